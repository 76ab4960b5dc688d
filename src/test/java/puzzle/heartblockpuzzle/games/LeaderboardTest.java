/*
 * Tests the leaderboard against the GameServer that AppTest builds fresh for each test, so every
 * test starts with an empty board. post() writes form bodies straight to the server's API to seed
 * other players and read the stored list. One test signs up through the name screen and checks the
 * listed board and a later level update; the others solve a level as a signed-up player and check
 * the static board or, with the server stopped, the jump to the next level.
 * signedUpPlayerOnLevelOne writes the name, token and id preferences that GameActivity.sendLevel
 * checks before posting.
 */
package puzzle.heartblockpuzzle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import puzzle.heartblockpuzzle.games.pack.GameActivity;
import puzzle.heartblockpuzzle.games.pack.GameActivityTest;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest extends AppTest {

    /** Another player's device talking to the server. */
    static JSONObject post(String api, String form) throws Exception {
        // Same host and path as GameActivity.URL; setDoOutput makes the request a POST with the
        // form as its body.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://games.example/leaderboard/Api_leaderboard/" + api).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The whole answer is read as one JSON object; an error status makes getInputStream throw.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static JSONArray players() throws Exception {
        return post("get_leaderboard_user_list", "package_name=puzzle.heartblockpuzzle.games").getJSONArray("leaderboar_info");
    }

    static RecyclerView list(android.app.Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Idling the main looper lets the RecyclerView lay out and bind its rows; before that
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static String row(RecyclerView list, int position) {
        // Gives "rank name level", e.g. "29 P2 2"; the position must be laid out on screen or the
        // holder is null.
        RecyclerView_Adapter.Holder row = (RecyclerView_Adapter.Holder) list.findViewHolderForAdapterPosition(position);
        return row.rank.getText() + " " + row.name.getText() + " " + row.level.getText();
    }

    @Test
    public void signUpSavesThePlayerAndListsTheBoard() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.button_leaderboard).performClick();
        Activity_Enter_UserName enter = next(main, Activity_Enter_UserName.class);

        // With an empty name the click only shows the toast and starts nothing.
        enter.findViewById(R.id.button_rate).performClick();
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enter).getNextStartedActivity());

        ((EditText) enter.findViewById(R.id.et_userName)).setText("Ann");
        enter.findViewById(R.id.button_rate).performClick();
        assertTrue(enter.isFinishing());
        assertEquals("Ann", LoginPreferenceManager.GetStringData(main, "lb_user_Name"));
        // The id arrives with the server's answer, after the name screen has already finished.
        waitFor(() -> !LoginPreferenceManager.GetStringData(main, "uniq_user_id").equals(""));
        String token = LoginPreferenceManager.GetStringData(main, "token");
        assertEquals(1, players().length());

        // Another player at level 4 outranks the new one, and the stored best level 2 is what the
        // board later sends with the token.
        post("add_user_level", "package_name=puzzle.heartblockpuzzle.games&username=Bob&level=4");
        LoginPreferenceManager.SaveIntData(main, "level_no", 2);
        Activity_Leaderboard board = next(enter, Activity_Leaderboard.class);
        waitFor(() -> board.mAdapter != null);
        RecyclerView list = list(board);
        // Rows come in rank order; the new player still shows level 0 because the update has not
        // landed yet.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1 Bob 4", row(list, 0));
        assertEquals("2 Ann 0", row(list, 1));
        // Only the signed-up player's own row gets a visible colour; the other row's colour
        // drawable has alpha 0.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.getBackground() instanceof ColorDrawable);
        assertEquals(0, ((ColorDrawable) list.findViewHolderForAdapterPosition(0).itemView.getBackground()).getAlpha());

        // then Ann's level goes up with her token: still one Ann
        waitFor(() -> {
            try {
                return players().getJSONObject(1).getString("lb_level").equals("2");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Still two rows and the same token: the update changed the existing entry instead of
        // adding a player.
        assertEquals(2, players().length());
        assertEquals(token, LoginPreferenceManager.GetStringData(main, "token"));
    }

    static GameActivity signedUpPlayerOnLevelOne() throws Exception {
        GameActivity game = GameActivityTest.openLevel();
        // Each call removes one queued intent, so the loop empties whatever opening the level
        // queued.
        while (shadowOf(game).getNextStartedActivityForResult() != null) {
            // the pages' own starts are not what these tests look at
        }
        // Registered straight through the API at level 0; the answer carries the token and, under
        // current_user_rank, the id.
        JSONObject ann = post("add_user_level", "package_name=puzzle.heartblockpuzzle.games&username=Ann&level=0");
        LoginPreferenceManager.SaveStringData(game, "lb_user_Name", "Ann");
        LoginPreferenceManager.SaveStringData(game, "token", ann.getString("token"));
        LoginPreferenceManager.SaveStringData(game, "uniq_user_id", ann.getJSONObject("current_user_rank").getString("lb_auto_id"));
        return game;
    }

    @Test
    public void solvedLevelShowsTheStaticBoardThenTheNextLevel() throws Exception {
        // 29 players at levels 2 to 30 put the level-1 player last, at rank 30.
        for (int i = 2; i <= 30; i++) {
            post("add_user_level", "package_name=puzzle.heartblockpuzzle.games&username=P" + i + "&level=" + i);
        }
        GameActivity game = signedUpPlayerOnLevelOne();
        GameActivityTest.solve(game);

        // The board is only started once the asynchronous answer has been handled.
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent shown = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Activity_LeaderBoard_Static.class.getName(), shown.getComponent().getClassName());
        // One numberMap entry per returned row: 29 seeded players plus the signed-up one.
        assertEquals(30, GameActivity.numberMap.size());
        Activity_LeaderBoard_Static board = Robolectric.buildActivity(Activity_LeaderBoard_Static.class, shown).setup().get();
        RecyclerView list = list(board);
        assertEquals(30, list.getAdapter().getItemCount());
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The static board scrolls so the player's own last row (position 29) is visible and the
        // first row is not.
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        assertEquals(29, rows.findLastVisibleItemPosition());
        assertEquals("29 P2 2", row(list, 28));
        assertEquals("30 Ann 1", row(list, 29));

        board.findViewById(R.id.bdialogNext).performClick();
        assertTrue(board.isFinishing());
        // The board finishes with STATIC_BOARD as its result code; delivering it to the game runs
        // onActivityResult, which loads level 2.
        assertEquals(58, shadowOf(board).getResultCode());
        shadowOf(game).receiveResult(shown, 58, null);
        assertEquals("BASIC 2", ((TextView) game.findViewById(R.id.text_level)).getText().toString());
    }

    @Test
    public void failedRequestGoesStraightOnToTheNextLevel() throws Exception {
        GameActivity game = signedUpPlayerOnLevelOne();
        // With the server gone the post fails, so onFailure loads the next level and no board is
        // started.
        server.stop();
        GameActivityTest.solve(game);
        waitFor(() -> ((TextView) game.findViewById(R.id.text_level)).getText().toString().equals("BASIC 2"));
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }
}
