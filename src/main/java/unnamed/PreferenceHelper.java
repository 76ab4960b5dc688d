/*
 * Reads and writes app flags and a packages string in the default SharedPreferences. Each setter
 * commits synchronously, so a following getter sees the new value. Unset keys fall back to sound
 * and music on and rate off. These keys are separate from the SETTINGS file that SoundSettings
 * uses, so pref_sound here and SOUND there can differ.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public static void setPackages(Context context, String packages) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("pref_packages", packages)
                .commit();
    }
    public static void setSound(Context context,boolean isSetSound) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_sound", isSetSound)
                .commit();
    }
    public static boolean isSound(Context context){
        boolean isSound= PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_sound", true);
        return isSound;
    }

    public static String getPackages(Context context) {
        String result = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_packages", "");
        return result;

    }

    /**
     * Returns the value it was given after committing it, so a caller can store and use the flag
     * in one expression.
     */
    public static boolean setMusic(Context context, boolean music) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_music", music)
                .commit();
        return music;
    }
    public static void setRate(Context context, boolean flag){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_rate", flag )
                .commit();
    }

    public static boolean isMusic(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_music", true);
    }
    public static boolean isRate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_rate", false);
    }
}
