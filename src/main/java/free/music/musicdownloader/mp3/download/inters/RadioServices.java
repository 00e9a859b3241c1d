/*
 * Retrofit interface whose single GET call, with the same path as IGetDataVideo.getRadioSugest,
 * returns an Observable of Radio.
 */
package free.music.musicdownloader.mp3.download.inters;

import free.music.musicdownloader.mp3.download.models.radio.Radio;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface RadioServices {
    @GET("api/v1/radios/?compat=android-v3")
    Observable<Radio> getRadioSugest();
}
