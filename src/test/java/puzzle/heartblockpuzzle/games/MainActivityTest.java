/*
 * Checks first start and the main menu's routes, with a screenshot saved to target/screens. First
 * start writes the level table with level 1 at -1 (open), later levels up to 208 at 0, and
 * level_line 1. Play opens the level pages; the leaderboard button opens the name screen until a
 * name is stored and then the board; more games opens its own screen. The sound test runs the
 * music service the activities ask for, turns sound off with the button, and checks that the level
 * pages then no longer start the service.
 */
package puzzle.heartblockpuzzle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import puzzle.heartblockpuzzle.games.pack.MoreGameActivity;
import unnamed.AdHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {

    @Test
    public void startStoresLevelTableAndMenuLeadsOn() throws Exception {
        MainActivity main = start();
        screenshot(main, "main");
        String level = LoginPreferenceManager.GetStringData(main, "level");
        assertTrue(level.contains("\"level1\":-1") && level.contains("\"level2\":0") && level.contains("\"level208\":0"));
        assertEquals(1, LoginPreferenceManager.GetIntData(main, "level_line"));

        main.findViewById(R.id.button_play).performClick();
        next(main, Acivity_Fragment.class);
        main.findViewById(R.id.button_leaderboard).performClick();
        next(main, Activity_Enter_UserName.class);
        LoginPreferenceManager.SaveStringData(main, "lb_user_Name", "Ann");
        main.findViewById(R.id.button_leaderboard).performClick();
        // Only the started intent is checked, so the board screen itself is never built here.
        assertEquals(Activity_Leaderboard.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.button_more_games).performClick();
        next(main, MoreGameActivity.class);
    }

    @Test
    public void soundButtonPausesMusicAndPagesStopStartingIt() {
        MainActivity main = start();
        // Robolectric only records service starts; runService runs them so the background player
        // exists.
        runService(main);
        assertTrue(AdHelper.backgroundMusic.isPlaying());

        Acivity_Fragment pages = Robolectric.buildActivity(Acivity_Fragment.class).setup().get();
        runService(pages);
        assertTrue(AdHelper.backgroundMusic.isPlaying());

        main.findViewById(R.id.button_sound).performClick();
        runService(main);
        assertFalse(AdHelper.backgroundMusic.isPlaying());
        assertFalse(AdHelper.isPlaying);

        Acivity_Fragment again = Robolectric.buildActivity(Acivity_Fragment.class).setup().get();
        // With sound off, building the pages asks for no service start at all.
        assertNull(shadowOf(again).getNextStartedService());
    }

    /** Runs every start of BackgroundSoundService the activity asked for, as the host would. */
    static void runService(android.app.Activity activity) {
        Intent intent;
        // Each call pops one recorded start; every start is then created and given startCommand
        // with flags 0 and start id 1.
        while ((intent = shadowOf(activity).getNextStartedService()) != null) {
            Robolectric.buildService(BackgroundSoundService.class, intent).create().startCommand(0, 1);
        }
    }

    static void screenshot(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The folder is made if missing, and a screenshot of the same name is overwritten on each
        // run.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
