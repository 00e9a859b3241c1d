package free.music.musicdownloader.mp3.download.utils;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the Retrofit clients: JSON for the video API and other JSON services, XML for the
 * suggestion service, each returning RxJava 2 Observables.
 *
 * When the system property musicdownloader.server is set (a base URL ending with '/'), it replaces
 * every base URL given here, so all requests go to that server. Unset, the hosts stay as named.
 */
public class RetrofitClient {
    public static final String SERVER_PROPERTY = "musicdownloader.server";

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    public static Retrofit getInstance() {
        return build(Vari.BASE_URL, GsonConverterFactory.create());
    }

    public static Retrofit getInstanceSearch() {
        return build(Vari.BASE_URL_SEARCH, SimpleXmlConverterFactory.create());
    }

    public static Retrofit getClient(String baseUrl) {
        return build(baseUrl, GsonConverterFactory.create());
    }

    private static Retrofit build(String baseUrl, Converter.Factory converter) {
        String server = System.getProperty(SERVER_PROPERTY);
        return new Retrofit.Builder()
                .baseUrl(server != null && !server.isEmpty() ? server : baseUrl)
                .client(HTTP_CLIENT)
                .addConverterFactory(converter)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
