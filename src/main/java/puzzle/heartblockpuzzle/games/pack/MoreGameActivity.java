/*
 * Shows a list of other games fetched from a remote service and hides any whose package is already
 * installed on the device. onCreate sets up sound, the font, the back button and a vertical
 * RecyclerView. It then sends one asynchronous GET, but only when NetworkChecker reports a
 * connection; otherwise it shows an alert and the list stays empty. On a "200" response each
 * returned game is merged into a JSON list kept by PreferenceHelper and given a hint reward based
 * on its position. The merged list, minus installed packages, goes to RecyclerMoreGamesAdapter,
 * and AppInstallNotifyReceiver reads the same stored list when a package is installed.
 */
package puzzle.heartblockpuzzle.games.pack;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import puzzle.heartblockpuzzle.games.R;
import puzzle.heartblockpuzzle.games.RecyclerMoreGamesAdapter;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import unnamed.DividerItemDecoration;
import unnamed.GameConfig;
import unnamed.GameData;
import com.google.gson.reflect.TypeToken;
import cz.msebera.android.httpclient.Header;
import com.google.gson.Gson;
import unnamed.MoreGameResponse;
import unnamed.NetworkChecker;
import unnamed.PreferenceHelper;
import unnamed.SoundManager;

public class MoreGameActivity extends AppCompatActivity {
    private RecyclerView recyclerView;  // RecyclerView instance

    /**
     * Created only on the connected path, and dismissed in both onSuccess and onFailure.
     */
    ProgressDialog progressDialog;

    private Typeface typeface;

    /**
     * One Gson instance parses the server response and also reads and writes the stored list.
     */
    Gson gson = new Gson();

    /**
     * moreApps holds the server list; savedApps is replaced from preferences on every loop pass
     * and ends up as the displayed list.
     */
    ArrayList<GameData> moreApps = new ArrayList<>(), savedApps = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_game);

        SoundManager.getInstance().init(getApplicationContext());
        typeface = GameConfig.loadTypeface(getApplicationContext());

        TextView text_title = (TextView) findViewById(R.id.text_pack);
        text_title.setTypeface(typeface);

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the SoundManager init call made earlier in onCreate.
                SoundManager.getInstance().playSound(1);
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_more_games);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Check for Internet Connection
        if (NetworkChecker.isConnected(getApplicationContext())) {
            String url = "http://games.example/lwp//index.php/c_psdata/get_psdata_new?group_id=6";

            progressDialog = new ProgressDialog(MoreGameActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            new AsyncHttpClient().get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    progressDialog.dismiss();

                    // The bytes are decoded with the platform default charset before Gson maps
                    // them.
                    MoreGameResponse response = gson.fromJson(new String(bytes), MoreGameResponse.class);

                    // Any other status sets no adapter, so the screen shows an empty list.
                    if (response.getStatusCode().equals("200")) {
                        moreApps = response.getData();

                        final PackageManager pm = getPackageManager();

                        // Fetched once and reused by the removal loop below.
                        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

                        for (int i1 = 0; i1 < response.getData().size(); i1++) {
                            // Each pass re-reads the stored JSON, so it sees what the previous
                            // pass wrote; an empty stored string starts a new list.
                            Type type = new TypeToken<List<GameData>>() {
                            }.getType();

                            if (!PreferenceHelper.getPackages(getApplicationContext()).equals(""))
                                savedApps = gson.fromJson(PreferenceHelper.getPackages(getApplicationContext()), type);
                            else
                                savedApps = new ArrayList<>();

                            // Copies eight fields into a fresh GameData; the hint is set below
                            // only for entries not yet stored.
                            GameData gameData = new GameData();
                            gameData.setId(moreApps.get(i1).getId());
                            gameData.setAutoId(moreApps.get(i1).getAutoId());
                            gameData.setDate(moreApps.get(i1).getDate());
                            gameData.setDescription(moreApps.get(i1).getDescription());
                            gameData.setDevName(moreApps.get(i1).getDevName());
                            gameData.setGroupId(moreApps.get(i1).getGroupId());
                            gameData.setIcon(moreApps.get(i1).getIcon());
                            gameData.setTitle(moreApps.get(i1).getTitle());

                            // contains uses GameData's equals, so an entry already stored keeps
                            // its earlier hint and position.
                            if (!savedApps.contains(gameData)) {
                                savedApps.add(gameData);
                                // Tiers by server position: 0–2 get 5, 3–6 get 3, 7 and up get 2;
                                // for example, the fifth entry (i1 = 4) gets 3. Setting the hint
                                // after add still counts, because the list holds this same object
                                // and is serialised afterwards.
                                if (i1 < 3)
                                    gameData.setHint(5);
                                else if (i1 >= 3 && i1 < 7)
                                    gameData.setHint(3);
                                else
                                    gameData.setHint(2);
                            }

                            // Saved on every pass and before installed apps are dropped, so the
                            // stored list keeps installed games and only the displayed list leaves
                            // them out.
                            PreferenceHelper.setPackages(getApplicationContext(), gson.toJson(savedApps));
                        }

                        // Drops every entry whose id equals an installed package name.
                        for (int l = 0; l < savedApps.size(); l++) {
                            for (ApplicationInfo applicationInfo : packages) {
                                if (savedApps.get(l).getId().equals(applicationInfo.packageName)) {
                                    savedApps.remove(l);
                                    // stay on this index, the next entry has moved into it
                                    l--;
                                    break;
                                }
                            }
                        }

                        // Calling adapter class
                        RecyclerMoreGamesAdapter myRecyclerViewAdapter = new RecyclerMoreGamesAdapter(
                                MoreGameActivity.this, savedApps);

                        // set RecyclerView
                        recyclerView.setAdapter(myRecyclerViewAdapter);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // On failure only the dialog is closed and no adapter is set.
                    progressDialog.dismiss();
                }
            });

        } else {

            // Offline path: no request is made and the button only closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("Connection Error!")
                    .setMessage("You are not connected to Internet.")
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
