/*
 * Plays short effects from a singleton SoundPool. init must run first: it stores the context,
 * creates a pool of up to four streams on the music stream, loads the click resource under key 1
 * and fetches the AudioManager. playSound maps the caller's key to the loaded sound id.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.frozenplay.gol.R;

import java.util.HashMap;

public class SoundManager {
    private static final String TAG = SoundManager.class.toString();

    private static final SoundManager instance = new SoundManager();

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;
    private Context context;
    private AudioManager audioManager;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        return instance;
    }

    public void playSound(int sound) {
        if (PreferenceHelper.isSound(context)) {
            AudioManager mgr = audioManager;
            float streamVolumeCurrent = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax = (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Scales playback to the current music volume, so 6 of a maximum 15 gives 0.4. The
            // sound plays once at normal rate with priority 1, and nothing plays when the sound
            // preference is off.
            float volume = streamVolumeCurrent / streamVolumeMax;
            int soundId = soundIds.get(sound);
            soundPool.play(soundId, volume, volume, 1, 0, 1f);
        }
    }

    public void init(final Context context) {
        this.context = context;
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<Integer, Integer>();
        soundIds.put(1, soundPool.load(context, R.raw.click, 1));
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

}
