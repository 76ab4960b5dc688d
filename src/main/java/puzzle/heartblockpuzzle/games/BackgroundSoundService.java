/*
 * Starts or pauses background music for each start request, switching to AdHelper's shared player
 * and pausing an older player still playing. The "isPlay" extra chooses play or pause, and the
 * outcome is copied into AdHelper.isPlaying.
 */
package puzzle.heartblockpuzzle.games;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import unnamed.AdHelper;

public class BackgroundSoundService extends Service {
    // the music this service started; every new AdHelper makes a new player
    static MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AdHelper.backgroundMusic == null) {
            new AdHelper(getApplicationContext());
        }
        // An older player left playing after AdHelper made a new one is paused here, so two tracks
        // never sound together.
        if (player != null && player != AdHelper.backgroundMusic && player.isPlaying()) {
            player.pause();
        }
        player = AdHelper.backgroundMusic;
        if (intent.getBooleanExtra("isPlay", false)) {
            player.start();
        } else if (player.isPlaying()) {
            player.pause();
        }
        AdHelper.isPlaying = player.isPlaying();
        // With START_NOT_STICKY the system does not restart this service on its own after killing
        // it.
        return START_NOT_STICKY;
    }
}
