/*
 * Grants hints when a newly installed package matches a game in the list that MoreGameActivity
 * stored through PreferenceHelper. The list is parsed from JSON, and the reward depends on where
 * the match sits in that stored list.
 */
package puzzle.heartblockpuzzle.games.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.GameData;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import unnamed.PreferenceHelper;
import unnamed.SoundSettings;

public class AppInstallNotifyReceiver extends BroadcastReceiver {
    Context context;

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;
        Gson gson = new Gson();

        ArrayList<GameData> savedApps;
        SoundSettings soundSettings = new SoundSettings(context);

        // Updates carry EXTRA_REPLACING as true and are ignored, so only fresh installs count.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // For a "package:" data URI the scheme-specific part is the package name.
            String packageName = intent.getData().getEncodedSchemeSpecificPart();

            // checking if app is present in appcenter
            Type savedApps_type = new TypeToken<List<GameData>>() {
            }.getType();

            if (!PreferenceHelper.getPackages(context).equals(""))
                savedApps = gson.fromJson(PreferenceHelper.getPackages(context), savedApps_type);
            else
                savedApps = new ArrayList<>();

            for (int j = 0; j < savedApps.size(); j++) {
                if (savedApps.get(j).getId().equals(packageName)) {
                    int currentHint = soundSettings.getHint();
                    // Stored index 0–2 adds 5, 3–6 adds 3, and 7 or more adds 2; for example, a
                    // current hint of 10 with a match at index 5 becomes 13. The loop does not
                    // stop at the first match, so each matching entry adds.
                    if (j < 3)
                        soundSettings.setHint(currentHint + 5);
                    else if (j >= 3 && j < 7)
                        soundSettings.setHint(currentHint + 3);
                    else
                        soundSettings.setHint(currentHint + 2);
                }
            }
        }
    }
}
