/*
 * Runs one puzzle level on screen and records the result. onCreate sizes a square DotsView below
 * an 80dp strip and wires the hint button, then loadLevel reads the level to play from the
 * "level_line" preference and resets the counters. DotsView calls back into refreshMoves,
 * refreshProgress, onPathConnected and onLevelSolved through its activity field. onLevelSolved
 * updates the stored star table and best level, then sendLevel either posts the best level and
 * shows the static board, or goes straight to nextLevel, which loads the following level or
 * finishes after the last one.
 */
package puzzle.heartblockpuzzle.games.pack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

import cz.msebera.android.httpclient.Header;
import puzzle.heartblockpuzzle.games.Activity_LeaderBoard_Static;
import puzzle.heartblockpuzzle.games.LoginPreferenceManager;
import puzzle.heartblockpuzzle.games.R;

import unnamed.AdHelper;
import unnamed.LeaderboardUser;
import unnamed.LevelRepository;
import unnamed.SoundSettings;

public class GameActivity extends AppCompatActivity {
    public String URL = "https://games.example/leaderboard/Api_leaderboard/add_user_level";
    /**
     * Used as the request code for the static board and also compared with the result code in
     * onActivityResult, so the board must finish with this value for play to go on.
     */
    public static final int STATIC_BOARD = 58;

    // "rank/userId" -> level of the players on the static board, in rank order
    public static HashMap<String, String> numberMap = new LinkedHashMap<>();

    /**
     * Reset to 0 by loadLevel and compared with the pair count in onLevelSolved to pick the stars.
     */
    public int moveCount = 0;
    DotsView dotsView;
    TextView text_level, text_moves, text_progress;
    Button button_hint;
    int level;
    /**
     * Set by onLevelSolved and read by nextLevel, so nextLevel depends on a solve having run
     * first.
     */
    boolean lastLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        text_level = (TextView) findViewById(R.id.text_level);
        text_moves = (TextView) findViewById(R.id.text_moves);
        text_progress = (TextView) findViewById(R.id.text_progress);
        button_hint = (Button) findViewById(R.id.button_hint);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: density 2 gives top = 160 px, and on a 1080x1920 screen the board is min(1080,
        // 1760) = 1080 px square, placed at x 0, y 160.
        int top = (int) (80 * metrics.density);
        int size = Math.min(metrics.widthPixels, metrics.heightPixels - top);

        dotsView = new DotsView(this, false);
        // The view reaches this activity's public callbacks through this field, so it is set
        // before the view is added or given a level.
        dotsView.activity = this;
        AbsoluteLayout layout = (AbsoluteLayout) findViewById(R.id.mainGameLayout);
        layout.addView(dotsView, new AbsoluteLayout.LayoutParams(size, size, 0, top));
        dotsView.addMarker();

        button_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hint is spent before the solution is played; at 0 nothing is drawn and only
                // the toast shows.
                int hint = SoundSettings.getHint();
                if (hint > 0) {
                    SoundSettings.setHint(hint - 1);
                    refreshHint();
                    dotsView.playBestSolution();
                } else {
                    Toast.makeText(getApplicationContext(), "No hints left", Toast.LENGTH_SHORT).show();
                }
            }
        });
        loadLevel();
    }

    void loadLevel() {
        // "level_line" holds the level to play; onLevelSolved advances it, so calling loadLevel
        // after a solve opens the following level.
        level = LoginPreferenceManager.GetIntData(getApplicationContext(), "level_line");
        dotsView.loadLevelWithSolutions(LevelRepository.getInstance(getResources()).getCurrentLevel(this));
        dotsView.invalidate();
        // moveCount is reset here, so any preset count has to be set after loadLevel.
        moveCount = 0;
        // The pack name comes from the launching intent, e.g. "BASIC" and level 1 give "BASIC 1".
        text_level.setText(getIntent().getStringExtra("packDisplayName") + " " + level);
        refreshMoves();
        refreshProgress();
        refreshHint();
    }

    void refreshHint() {
        button_hint.setText("Hint " + SoundSettings.getHint());
    }

    public void refreshMoves() {
        text_moves.setText("Moves " + moveCount);
    }

    public void refreshProgress() {
        text_progress.setText("Pairs " + dotsView.getFullDotCount() + "/" + dotsView.getDotCount());
    }

    public void onPathConnected() {
        AdHelper.playPopin();
    }

    public void onLevelSolved() {
        int pairs = dotsView.getDotCount();
        // At most one move per pair gives 3 stars, at most two per pair gives 2, more gives 1;
        // e.g. 5 pairs and 7 moves: 7 > 5 but 7 <= 10, so 2 stars.
        int stars = moveCount <= pairs ? 3 : moveCount <= 2 * pairs ? 2 : 1;
        Gson gson = new Gson();
        // The preference maps "levelN" to a number; both the current and the next key are unboxed
        // below, so both must be present.
        HashMap<String, Integer> levels = gson.fromJson(LoginPreferenceManager.GetStringData(getApplicationContext(), "level"),
                new TypeToken<HashMap<String, Integer>>() {
                }.getType());
        // Math.max keeps the best result: a worse replay leaves the stored stars, and an open
        // level stored as -1 takes the new count.
        levels.put("level" + level, Math.max(stars, levels.get("level" + level)));
        // The level count of the "5x5" pack bounds the run; at or past it the level is not
        // advanced and nextLevel will finish the activity.
        lastLevel = level >= LevelRepository.getInstance(getResources()).getLevelCount("5x5");
        if (!lastLevel) {
            // 0 marks a locked level and -1 an open one without stars, as the level pages draw
            // them; only a locked next level is opened, so stars earned there stay.
            if (levels.get("level" + (level + 1)) == 0) {
                levels.put("level" + (level + 1), -1);
            }
            LoginPreferenceManager.SaveIntData(getApplicationContext(), "level_line", level + 1);
        }
        LoginPreferenceManager.SaveStringData(getApplicationContext(), "level", gson.toJson(levels));
        // The best level only grows: replaying level 3 after reaching 7 keeps 7, and that value
        // goes to both preferences and to the server.
        int best = Math.max(level, LoginPreferenceManager.GetIntData(getApplicationContext(), "level_no"));
        LoginPreferenceManager.SaveIntData(getApplicationContext(), "level_no", best);
        LoginPreferenceManager.SaveIntData(getApplicationContext(), "current_level", best);
        // Integer division picks the page the level list opens on, e.g. level 14 gives page 1.
        LoginPreferenceManager.SaveIntData(getApplicationContext(), "page_value", level / 13);
        sendLevel(best);
    }

    // a signed-up player sends the level and sees the board; then the next level
    void sendLevel(int best) {
        // Without a stored player id nothing is posted and play moves on at once.
        if (LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id").equals("")) {
            nextLevel();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("package_name", getApplicationContext().getPackageName());
        params.put("username", LoginPreferenceManager.GetStringData(getApplicationContext(), "lb_user_Name"));
        params.put("level", best);
        params.put("token", LoginPreferenceManager.GetStringData(getApplicationContext(), "token"));
        new AsyncHttpClient().post(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // "leaderboar_info" is the key as the server spells it; a missing key or field
                    // throws into the catch, which moves on to the next level.
                    JSONArray rows = new JSONObject(new String(responseBody)).getJSONArray("leaderboar_info");
                    HashMap<Integer, LeaderboardUser> board = new HashMap<>();
                    numberMap.clear();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        board.put(i, new LeaderboardUser(row.getString("lb_username"), row.getString("lb_level"),
                                row.getString("lb_rank"), row.getString("lb_auto_id")));
                        numberMap.put(row.getString("lb_rank") + "/" + row.getString("lb_auto_id"), row.getString("lb_level"));
                    }
                    // Rows are stored as JSON under "static_board", keyed by their position in the
                    // answer, for the static board screen to read.
                    LoginPreferenceManager.SaveStringData(getApplicationContext(), "static_board", new Gson().toJson(board));
                    // The next level is not loaded here; it waits for the board's result in
                    // onActivityResult.
                    startActivityForResult(new Intent(GameActivity.this, Activity_LeaderBoard_Static.class), STATIC_BOARD);
                } catch (Exception e) {
                    nextLevel();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failed request, such as an unreachable server, skips the board.
                nextLevel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code.
        if (resultCode == STATIC_BOARD) {
            nextLevel();
        }
    }

    void nextLevel() {
        if (lastLevel) {
            finish();
        } else {
            loadLevel();
        }
    }
}
