/*
 * Checks the more-games screen against a catalogue replaced by nine games in group "6" and one in
 * group "2". The list shows only group-6 games that are not installed, while every group-6 game is
 * stored with a hint count; tapping a row opens its store page. Without a network a connection
 * alert shows instead. Delivering PACKAGE_ADDED for a stored game adds that game's hints, while an
 * unknown package adds nothing.
 */
package puzzle.heartblockpuzzle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import puzzle.heartblockpuzzle.games.pack.MoreGameActivity;
import unnamed.PreferenceHelper;
import unnamed.SoundSettings;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest extends AppTest {

    @Override
    protected List<Map<String, Object>> games() {
        List<Map<String, Object>> games = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Map.of gives fixed maps; groupId is a string, as it would arrive in JSON.
            games.add(Map.of("id", "com.example.game" + i, "title", "Game " + i, "devName", "Dev " + i, "groupId", "6"));
        }
        games.add(Map.of("id", "com.example.other", "title", "Other", "devName", "Dev", "groupId", "2"));
        return games;
    }

    static MoreGameActivity openMoreGames() {
        MainActivity main = start();
        main.findViewById(R.id.button_more_games).performClick();
        return next(main, MoreGameActivity.class);
    }

    @Test
    public void listsTheGroupLessInstalledGamesAndStoresTheirHints() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game1";
        // Installing game1 keeps it off the list.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        MoreGameActivity more = openMoreGames();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.recyclerview_more_games);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // 9 group-6 games minus the installed one give 8 rows; the group-2 game is not listed.
        assertEquals(8, list.getAdapter().getItemCount());
        // Position 1 holds game2 because game1 is skipped: game0 sits at 0.
        RecyclerMoreGamesAdapter.Holder first = (RecyclerMoreGamesAdapter.Holder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Game 2 Dev 2", first.title.getText() + " " + first.developer.getText());

        String stored = PreferenceHelper.getPackages(more);
        for (int i = 0; i < 9; i++) {
            // Hints by index: games 0 to 2 get 5, 3 to 6 get 3, 7 and 8 get 2, the installed game
            // included.
            int hint = i < 3 ? 5 : i < 7 ? 3 : 2;
            assertTrue(stored, stored.contains("\"id\":\"com.example.game" + i + "\"") && stored.matches(
                    ".*\"id\":\"com.example.game" + i + "\"[^}]*\"hint\":" + hint + "}.*"));
        }
        assertTrue(!stored.contains("com.example.other"));

        first.itemView.performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market scheme opens the store page for the tapped package.
        assertEquals(Uri.parse("market://details?id=com.example.game2"), store.getData());
    }

    @Test
    public void withoutNetworkTheConnectionErrorShows() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkChecker.isConnected false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openMoreGames();
        assertEquals("Connection Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void installingAListedGameAddsItsHints() throws Exception {
        MoreGameActivity more = openMoreGames();
        // The last game, game8, is awaited so the whole list is stored before hints are counted.
        waitFor(() -> !PreferenceHelper.getPackages(more).equals("")
                && PreferenceHelper.getPackages(more).contains("com.example.game8"));
        int hints = SoundSettings.getHint();

        packageAdded(more, "com.example.nothere");
        // A package outside the stored list leaves the count unchanged; game0 then adds its stored
        // 5.
        assertEquals(hints, SoundSettings.getHint());
        packageAdded(more, "com.example.game0");
        assertEquals(hints + 5, SoundSettings.getHint());
    }

    /** Delivers PACKAGE_ADDED to the receivers the manifest declares for it, as the host does. */
    static void packageAdded(Context context, String packageName) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        // Exactly one manifest receiver must handle PACKAGE_ADDED; it is built by reflection and
        // called directly, with no asynchronous broadcast.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(context, intent);
    }
}
