/*
 * Lazily created singleton whose one flag, connectFeedbackDisabled, starts false and lives only in
 * memory.
 */
package unnamed;

import android.content.Context;

public class AppPreferences {
    private static AppPreferences instance;

    public boolean connectFeedbackDisabled = false;

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }
}
