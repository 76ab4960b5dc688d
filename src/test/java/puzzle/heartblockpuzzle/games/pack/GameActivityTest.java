/*
 * Drives GameActivity with touch events from the start screen onward. openLevel goes main menu,
 * level pages, level 1; solution splits DotsView.pathsText into paths of "r:c" points, and draw
 * turns one path into down, move and up events. The tests cover solving and moving on, a finger
 * lifted past the edge, dot and path colours, the star rule with the best kept, hints, the pair
 * sound, and all 208 levels solved in turn. No player is signed up, so each solve loads the next
 * level at once.
 */
package puzzle.heartblockpuzzle.games.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import puzzle.heartblockpuzzle.games.Acivity_Fragment;
import puzzle.heartblockpuzzle.games.AppTest;
import puzzle.heartblockpuzzle.games.Level_Fragments.First_Fragment;
import puzzle.heartblockpuzzle.games.LevelPagesTest;
import puzzle.heartblockpuzzle.games.LoginPreferenceManager;
import puzzle.heartblockpuzzle.games.MainActivity;
import puzzle.heartblockpuzzle.games.R;
import unnamed.AdHelper;
import unnamed.PreferenceHelper;
import unnamed.SoundSettings;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends AppTest {

    /** From the start to the open level on the game screen, as a player goes. */
    public static GameActivity openLevel() {
        MainActivity main = start();
        main.findViewById(R.id.button_play).performClick();
        Acivity_Fragment pages = next(main, Acivity_Fragment.class);
        LevelPagesTest.text(LevelPagesTest.page(pages, First_Fragment.class), R.id.txt_one).performClick();
        return next(pages, GameActivity.class);
    }

    static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    static String[] solution(GameActivity game) {
        // pathsText holds the level's solution paths separated by "|".
        return game.dotsView.pathsText.split("\\|");
    }

    /** Draws a path "r:c;r:c;..." with touch events in screen coordinates. */
    static void draw(DotsView dots, String path) {
        AbsoluteLayout.LayoutParams board = (AbsoluteLayout.LayoutParams) dots.getLayoutParams();
        // Cell size in pixels, e.g. a 1080 px board with gridSize 5 gives 216.
        int cell = board.width / dots.gridSize;
        String[] points = path.split(";");
        for (int i = 0; i < points.length; i++) {
            String[] rowCol = points[i].split(":");
            // Row and column are taken as 1-based: column 1 with cell 216 and board.x 0 gives x =
            // 108, the middle of the first column.
            float x = board.x + (Integer.parseInt(rowCol[1]) - 0.5f) * cell;
            float y = board.y + (Integer.parseInt(rowCol[0]) - 0.5f) * cell;
            // The first point is ACTION_DOWN, the rest ACTION_MOVE, and an ACTION_UP follows at
            // the last point.
            dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Draws every path of the level's solution. */
    public static void solve(GameActivity game) {
        for (String path : solution(game)) {
            draw(game.dotsView, path);
        }
    }

    static int stars(GameActivity game, int level) {
        String levels = LoginPreferenceManager.GetStringData(game, "level");
        // Including the quote and colon keeps "level1" from matching "level10"; the number runs up
        // to the next comma or brace, e.g. "level1":3, gives 3.
        int at = levels.indexOf("\"level" + level + "\":") + ("\"level" + level + "\":").length();
        return Integer.parseInt(levels.substring(at).split("[,}]")[0]);
    }

    @Test
    public void drawingEveryPathSolvesLevelOneAndGoesOnToLevelTwo() {
        GameActivity game = openLevel();
        assertEquals("BASIC 1", text(game, R.id.text_level));
        String[] paths = solution(game);

        draw(game.dotsView, paths[0]);
        assertEquals("Moves 1", text(game, R.id.text_moves));
        assertEquals("Pairs 1/" + paths.length, text(game, R.id.text_progress));
        for (int i = 1; i < paths.length; i++) {
            draw(game.dotsView, paths[i]);
        }

        // One move per pair gives 3 stars, level 2 opens at -1, and the new level shows with
        // counters back at 0.
        assertEquals(3, stars(game, 1));
        assertEquals(-1, stars(game, 2));
        assertEquals(2, LoginPreferenceManager.GetIntData(game, "level_line"));
        assertEquals(1, LoginPreferenceManager.GetIntData(game, "level_no"));
        assertEquals("BASIC 2", text(game, R.id.text_level));
        assertEquals("Moves 0", text(game, R.id.text_moves));
        assertEquals("Pairs 0/" + game.dotsView.getDotCount(), text(game, R.id.text_progress));
    }

    @Test
    public void liftingTheFingerBeyondTheEdgeStillEndsThePath() {
        GameActivity game = openLevel();
        String[] paths = solution(game);
        // the finger goes on past the bottom edge and is lifted there
        draw(game.dotsView, paths[0] + ";" + (game.dotsView.gridSize + 1) + ":1");

        assertEquals("Moves 1", text(game, R.id.text_moves));
        assertEquals("Pairs 1/" + paths.length, text(game, R.id.text_progress));
        // A finished path hides the marker and clears the points being drawn.
        assertEquals(View.INVISIBLE, game.dotsView.marker.getVisibility());
        assertTrue(game.dotsView.pathPoints.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dotsShowInTheirColourAndACompletedPathTintsItsCells() {
        GameActivity game = openLevel();
        DotsView dots = game.dotsView;
        String[] paths = solution(game);
        Point dot = dots.parsePath(paths[0]).get(0);
        Point cell = dots.parsePath(paths[0]).get(1);
        int size = ((AbsoluteLayout.LayoutParams) dots.getLayoutParams()).width / dots.gridSize;
        // Sampled at the cell centre, the dot shows the colour at index cell value minus one.
        assertEquals(dots.colorAt(dots.cellValues[dot.x][dot.y] - 1), pixel(dots, dot.x * size + size / 2, dot.y * size + size / 2));
        // Sampled a fifth of a cell in from the corner, away from the dot, so only the cell's tint
        // is measured.
        int before = pixel(dots, cell.x * size + size / 5, cell.y * size + size / 5);

        draw(dots, paths[0]);
        assertNotEquals(before, pixel(dots, cell.x * size + size / 5, cell.y * size + size / 5));
    }

    static int pixel(DotsView dots, int x, int y) {
        int width = ((AbsoluteLayout.LayoutParams) dots.getLayoutParams()).width;
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void starsFollowMovesAgainstPairsAndTheBestIsKept() {
        GameActivity game = openLevel();
        int pairs = game.dotsView.getDotCount();
        // Each pair is {total moves, expected stars}; the last pair shows a worse result keeping
        // the 3 stars already stored.
        int[][] movesToStars = {{2 * pairs + 1, 1}, {2 * pairs, 2}, {pairs + 1, 2}, {pairs, 3}, {2 * pairs + 1, 3}};
        for (int[] rule : movesToStars) {
            // Solving advanced level_line, so it is reset and the level reloaded; loadLevel zeroes
            // moveCount, so the preset comes after it.
            LoginPreferenceManager.SaveIntData(game, "level_line", 1);
            game.loadLevel();
            // Solving adds one move per path, so the total ends at rule[0]; e.g. rule[0] = pairs +
            // 1 starts at 1 and ends at pairs + 1, giving 2 stars.
            game.moveCount = rule[0] - pairs;
            solve(game);
            assertEquals(rule[1], stars(game, 1));
        }
    }

    @Test
    public void hintDrawsOnePathWhileHintsAreLeft() {
        GameActivity game = openLevel();
        int hints = SoundSettings.getHint();
        game.findViewById(R.id.button_hint).performClick();
        assertEquals(1, game.dotsView.getFullDotCount());
        assertEquals(hints - 1, SoundSettings.getHint());
        assertEquals("Hint " + (hints - 1), text(game, R.id.button_hint));

        SoundSettings.setHint(0);
        game.findViewById(R.id.button_hint).performClick();
        // At zero hints the count stays 0 and no further path is drawn.
        assertEquals(1, game.dotsView.getFullDotCount());
        assertEquals(0, SoundSettings.getHint());
        assertEquals("No hints left", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectingAPairPlaysTheEffectOnlyWithSoundOn() {
        GameActivity game = openLevel();
        String[] paths = solution(game);
        draw(game.dotsView, paths[0]);
        assertTrue(AdHelper.effectPlayer.isPlaying());

        PreferenceHelper.setSound(game, false);
        // Cleared so that any new effect player would show up; with sound off it stays null while
        // the pair still counts.
        AdHelper.effectPlayer = null;
        draw(game.dotsView, paths[1]);
        assertEquals("Pairs 2/" + paths.length, text(game, R.id.text_progress));
        assertNull(AdHelper.effectPlayer);
    }

    @Test
    public void everyLevelLoadsAndItsSolutionSolvesIt() {
        GameActivity game = openLevel();
        // Each solve loads the next level, so game.level is checked against the loop counter; the
        // pairs from playBestSolution complete the level with 3 stars.
        for (int level = 1; level <= 208; level++) {
            assertEquals(level, game.level);
            int pairs = game.dotsView.getDotCount();
            assertTrue(pairs <= 17);
            for (int i = 0; i < pairs; i++) {
                game.dotsView.playBestSolution();
            }
            assertEquals(3, stars(game, level));
        }
        // After level 208 there is no next level, so the activity finishes and level_no ends at
        // 208.
        assertTrue(game.isFinishing());
        assertEquals(208, LoginPreferenceManager.GetIntData(game, "level_no"));
    }
}
