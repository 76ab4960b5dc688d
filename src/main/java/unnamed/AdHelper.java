/*
 * Plays game audio through static state shared by all callers: the constructor stores the context
 * and prepares a looping background player, and playPopin plays a one-shot effect when the sound
 * preference is on. Build an instance before calling playPopin, which reads the static context.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import com.frozenplay.gol.R;

public class AdHelper  {



    static Context context;
    public AdHelper(Context context){
        this.context = context;
        backgroundMusic=MediaPlayer.create(context, R.raw.game);
        backgroundMusic.setLooping(true);
    }

    public static MediaPlayer backgroundMusic;
    public static MediaPlayer effectPlayer;
    public static Boolean isPlaying = false;

    public static void playPopin() {

        if(PreferenceHelper.isSound(context)) {
            PreferenceHelper.setSound(context, true);

            // Each call creates a new player, and the listener below stops and releases it once
            // the clip ends.
            effectPlayer = MediaPlayer.create(context, R.raw.popin);
            effectPlayer.start();
            effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                }
            });
        }
    }



}
