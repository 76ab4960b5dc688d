/*
 * Main menu screen. On first start it seeds the saved level map and a level_line of 1. It then
 * wires the play, leaderboard and more-games buttons and a sound toggle. The sound state is kept
 * in SoundSettings and saved through PreferenceHelper. It is applied by sending an isPlay extra to
 * BackgroundSoundService, and onResume sends it again whenever sound is on.
 */
package puzzle.heartblockpuzzle.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.HashMap;

import puzzle.heartblockpuzzle.games.pack.MoreGameActivity;

import unnamed.PreferenceHelper;
import unnamed.SoundSettings;

public class MainActivity extends AppCompatActivity {
    Button button_sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // first start: level 1 open (-1), every other level locked (0)
        if (LoginPreferenceManager.GetStringData(getApplicationContext(), "level").equals("")) {
            HashMap<String, Integer> levels = new HashMap<>();
            for (int i = 1; i <= 208; i++) {
                levels.put("level" + i, i == 1 ? -1 : 0);
            }
            // Gson writes the map as one JSON object string, such as {"level1":-1,"level2":0,...},
            // with keys in HashMap order rather than level order.
            LoginPreferenceManager.SaveStringData(getApplicationContext(), "level", new Gson().toJson(levels));
            LoginPreferenceManager.SaveIntData(getApplicationContext(), "level_line", 1);
        }
        new SoundSettings(getApplicationContext());

        findViewById(R.id.button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Acivity_Fragment.class));
            }
        });
        findViewById(R.id.button_leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name, which is also what a missing key returns, sends the player to
                // choose a user name before the leaderboard opens.
                if (LoginPreferenceManager.GetStringData(getApplicationContext(), "lb_user_Name").equals("")) {
                    startActivity(new Intent(MainActivity.this, Activity_Enter_UserName.class));
                } else {
                    startActivity(new Intent(MainActivity.this, Activity_Leaderboard.class));
                }
            }
        });
        findViewById(R.id.button_more_games).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreGameActivity.class));
            }
        });
        button_sound = (Button) findViewById(R.id.button_sound);
        button_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips the in-memory flag, saves it, and then tells the music service,
                // so the label and the music follow the new value.
                boolean sound = !SoundSettings.isSound();
                SoundSettings.setSound(sound);
                PreferenceHelper.setSound(getApplicationContext(), sound);
                playMusic(sound);
            }
        });
        showSound();
    }

    private void showSound() {
        button_sound.setText(SoundSettings.isSound() ? "Sound On" : "Sound Off");
    }

    private void playMusic(boolean play) {
        Intent intent = new Intent(MainActivity.this, BackgroundSoundService.class);
        intent.putExtra("isPlay", play);
        startService(intent);
        // The label is refreshed after each request to the service, so it always matches
        // SoundSettings.
        showSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When sound is off nothing is sent, so music paused by the toggle stays paused after
        // returning to this screen.
        if (SoundSettings.isSound()) {
            playMusic(true);
        }
    }
}
