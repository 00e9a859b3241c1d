/*
 * Receives play/pause and cancel broadcasts and forwards them to the service held by RadioManager.
 * It does nothing when that service is null or when the action matches neither string.
 */
package free.music.musicdownloader.mp3.download.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import free.music.musicdownloader.mp3.download.radio.RadioManager;

public class PlayerControllerBroadcast extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        // Checked once up front, so both branches skip quietly when there is no service.
        boolean serviceBound = RadioManager.getService() != null;
        String action = intent.getAction();
        Log.e("onReceive: ", action);
        if (action.equals("free.music.musicdownloader.mp3.download.radio.INTENT_PLAYPAUSE") && serviceBound) {
            // Play/pause is a toggle: a playing service is stopped, otherwise it is resumed.
            if (RadioManager.getService().isPlaying()) {
                RadioManager.getService().stop();
            } else {
                RadioManager.getService().resume();
            }
        } else if (action.equals("free.music.musicdownloader.mp3.download.radio.INTENT_CANCEL") && serviceBound) {
            RadioManager.getService().stopFromNotification();
        }
    }
}
