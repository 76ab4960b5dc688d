/*
 * Loads the online leaderboard for this app's package and lists up to 100 entries, passing the
 * stored player id to the list adapter. Once a list with status 1 has been shown, it posts the
 * stored name, token and level to add_user_level. A progress bar stays visible while the fetch
 * runs, and a toast reports a failed connection. On resume, the background music is restarted when
 * sound is enabled.
 */
package puzzle.heartblockpuzzle.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import unnamed.LeaderboardUser;
import unnamed.AdHelper;
import unnamed.SoundSettings;

public class Activity_Leaderboard extends Activity {
    public String URL="https://games.example/leaderboard/Api_leaderboard/get_leaderboard_user_list";
    public String URL_Send="https://games.example/leaderboard/Api_leaderboard/add_user_level";
    RecyclerView mRecyclerView;
    RecyclerView_Adapter mAdapter;
    ArrayList<LeaderboardUser> mDatas = new ArrayList<>();
    ProgressBar mProgressBar;

    AdHelper music_manager;
    public String PACKAGE_NAME;
    RelativeLayout main;
    String name;
    String token;
    /**
     * Read in onCreate from the "level_no" preference. The name-entry screen sends its level from
     * "current_level" instead.
     */
    private int current_level;


    /**
     * Applies the asset font to every TextView in the tree and silently keeps the default font if
     * anything throws.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Light.otf"));
            }
        } catch (Exception e) {
        }
    }
    /**
     * Sends only the package name. The Data handler drives everything after this, including
     * SendData, so the score post happens only after a successful fetch with status_code 1.
     */
    public void ReciveData() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);

        params.put("package_name", PACKAGE_NAME);

        Log.e("===>>>", params.toString());

        client.post(URL, params, new Data());
    }
    /**
     * Name and token are read from preferences when this is called, not in onCreate.
     * SendDataHandler ignores both success and failure, so the result of this post is never
     * checked.
     */
    public void SendData() {
         name= LoginPreferenceManager.GetStringData(getApplicationContext(), "lb_user_Name");
         token = LoginPreferenceManager.GetStringData(getApplicationContext(), "token");
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        params.put("package_name", PACKAGE_NAME);
        params.put("username", name);
        params.put("level", current_level);
        params.put("token",token);

        client.post(URL_Send, params, new SendDataHandler());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        main=(RelativeLayout) findViewById(R.id.main);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        music_manager = new AdHelper(getApplicationContext());
        current_level = LoginPreferenceManager.GetIntData(getApplicationContext(), "level_no");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Callbacks run later on the main thread, so the font pass below finishes before any
        // response is handled.
        ReciveData();
        overrideFonts(getApplicationContext(), main);
    }
    class Data extends AsyncHttpResponseHandler {
        ArrayList<String> installedpkglist = null;

        @Override
        public void onStart() {
            super.onStart();
            // The progress bar is looked up here, and onFailure and onSuccess rely on it. The
            // library calls onStart before either of them.
            mProgressBar = (ProgressBar) findViewById(R.id.progress);
            mProgressBar.setVisibility(View.VISIBLE);
            installedpkglist = new ArrayList<String>();

        }
        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Connection Error!", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(int Statuscode, Header[] headers, byte[] responseBody) {
            String str = new String(responseBody);

                System.out.println("=>>>"+str);
            mProgressBar.setVisibility(View.GONE);
            JSONArray array = new JSONArray();

                try {

                    ArrayList<LeaderboardUser> list = new ArrayList<>();
                    JSONObject object = new JSONObject(str);

                    if (object.getInt("status_code") == 1) {
                        JSONArray jsonArray = object.getJSONArray("leaderboar_info");
                        // The cap is min(length, 100), and the loop bound below computes the same
                        // value. For example, 250 entries give 100 rows and 40 entries give 40
                        // rows.
                        int size = 0;
                        if (jsonArray.length() > 0) {
                            // Show at most the first 100 entries
                            if(jsonArray.length()<100) {
                                size = jsonArray.length();
                            }else{
                                size=100;
                            }
                            for (int i = 0; i < (100 > jsonArray.length() ? jsonArray.length() : size); i++) {


                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Rows are appended to the mDatas field without clearing it.
                                // onCreate fetches once, so each screen instance fills it only
                                // once.
                                mDatas.add(new LeaderboardUser(jsonObject.getString("lb_username"),
                                        jsonObject.getString("lb_level"),
                                        jsonObject.getString("lb_rank"),
                                        jsonObject.getString("lb_auto_id"))
                                );
                                System.out.println("=>>>" + jsonObject.getString("lb_username")+"==="+jsonObject.getString("lb_level")+"=="+jsonObject.getString("lb_rank")+"=="+jsonObject.getString("lb_auto_id"));
                            }
                        }

                        // The adapter is set whenever status_code is 1, even when the list came
                        // back empty.
                        mAdapter = new RecyclerView_Adapter(mDatas,LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id"),getApplicationContext());
                        mRecyclerView.setAdapter(mAdapter);
                        SendData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }
    class SendDataHandler extends AsyncHttpResponseHandler {
        ArrayList<String> installedpkglist = null;

        @Override
        public void onStart() {
            super.onStart();
            installedpkglist = new ArrayList<String>();

        }
        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        }

        @Override
        public void onSuccess(int Statuscode, Header[] headers, byte[] responseBody) {



        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sends isPlay=true to BackgroundSoundService each time the screen returns to the
        // foreground while sound is enabled.
        if (SoundSettings.isSound()) {
            Intent intent=new Intent(getApplicationContext(), BackgroundSoundService.class);
            intent.putExtra("isPlay",true);
            startService(intent);
        }
    }
}
