/*
 * Stores sound, hint, file and level values in the private SETTINGS preferences through static
 * methods. The constructor fills the static context and preferences fields, so one instance must
 * exist before any static call. Each setter commits at once, and unset values default to 5 hints,
 * file 1 and sound on.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SoundSettings {
    private static Context context;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor  editor;

    public SoundSettings(Context context){
        this.context = context;
        preferences = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    }

    public static int getHint(){
        int hint = preferences.getInt("HINT", 5);
        return hint;
    }
    /**
     * setLevel and getLevel must keep the same key spelling, LEVEl, for a stored level to be
     * found.
     */
    public static void setLevel(String lvl){
        editor =preferences.edit();
        editor.putString("LEVEl", lvl);
        editor.commit();
    }
    public static void setSound(boolean isSound){
        editor =preferences.edit();
        editor.putBoolean("SOUND", isSound);
        editor.commit();
    }

    public static void setHint(int hint){
        editor =preferences.edit();
        editor.putInt("HINT",hint);
        editor.commit();
    }
    public static int getFile(){
        int lvl = preferences.getInt("FILE",1);
        return lvl;
    }
    public static void setFile(int lvl){
        editor =preferences.edit();
        editor.putInt("FILE",lvl);
        editor.commit();
    }
    public static boolean isSound(){
        boolean isSound = preferences.getBoolean("SOUND", true);
        return isSound;
    }
    public static String getLevel(){
        String lvl = preferences.getString("LEVEl", "");
        return lvl;
    }
}
