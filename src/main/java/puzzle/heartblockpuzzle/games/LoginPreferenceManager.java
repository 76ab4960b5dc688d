/*
 * Static helpers read and write strings and ints in one private preferences file. Writes use
 * commit, which finishes before returning. A missing key reads back as "" or 0.
 */
package puzzle.heartblockpuzzle.games;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPreferenceManager {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("LOGIN_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static void SaveStringData(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static String GetStringData(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void SaveIntData(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public static int GetIntData(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }
}
