/*
 * Retrofit turns each method here into an HTTP GET that returns an RxJava Observable of the parsed
 * response model. The path is resolved against the Retrofit base URL. Each annotated argument is
 * appended as a query parameter. The methods share no state.
 */
package free.music.musicdownloader.mp3.download.inters;

import free.music.musicdownloader.mp3.download.models.TopLevel;
import free.music.musicdownloader.mp3.download.models.VideoModel;
import free.music.musicdownloader.mp3.download.models.playlist.PlayListModel;
import free.music.musicdownloader.mp3.download.models.radio.Radio;
import free.music.musicdownloader.mp3.download.models.trending.Trending;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetDataVideo {
    /**
     * Lists chart videos for a region. Retrofit leaves out any query parameter whose argument is
     * null.
     */
    @GET("youtube/v3/videos")
    Observable<Trending> getTrending(@Query("part")String part, @Query("maxResults")String maxResults,
                                     @Query("type")String type, @Query("chart")String chart, @Query("regionCode")String regionCode, @Query("key")String key );

    /**
     * Searches by the text in q and returns matches as a VideoModel.
     */
    @GET("youtube/v3/search")
    Observable<VideoModel> getVideos(@Query("part")String part, @Query("maxResults")String maxResults,
                                     @Query("q")String q, @Query("type")String type, @Query("key")String key );
    /**
     * Fetches the entries of the playlist named by playlistId.
     */
    @GET("youtube/v3/playlistItems")
    Observable<PlayListModel> getPlayListVideos(@Query("part")String part, @Query("maxResults")String maxResults,
                                                @Query("type")String type, @Query("playlistId")String playlistId, @Query("key")String key );

    /**
     * The leading slash resolves against the host root and ignores any base URL path.
     */
    @GET("/complete/search")
    Observable<TopLevel> getSugestQuery(@Query("output")String output, @Query("hl")String hl,
                                        @Query("q")String q);

    /**
     * The fixed compat query rides inside the path, and without a leading slash it keeps the base
     * URL path.
     */
    @GET("api/v1/radios/?compat=android-v3")
    Observable<Radio> getRadioSugest();

}
