/*
 * Builds a leaderboard from data stored on the device, without any network call. The
 * "static_board" preference holds a Gson-serialized map from index to LeaderboardUser. GetArray
 * keeps the users whose ids appear as the second "/"-separated part of the keys of
 * GameActivity.numberMap. It shows them in a list and scrolls to the stored player's entry. The OK
 * button and the close icon both finish with result code GameActivity.STATIC_BOARD, and back
 * presses are ignored.
 */
package puzzle.heartblockpuzzle.games;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import puzzle.heartblockpuzzle.games.pack.GameActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import unnamed.LeaderboardUser;

public class Activity_LeaderBoard_Static extends Activity {
    RecyclerView mRecyclerView;
    ArrayList<LeaderboardUser> mDatas = new ArrayList<>();
    Recycler_Static_LeaderBoard_Adapter mAdapter;
    RelativeLayout main;
    Button ok;
    ImageView close;
    String userID;
    public String PACKAGE_NAME;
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

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * h_map supplies only the loop count, while the keys are read from GameActivity.numberMap.
     * onCreate passes that same map, so the two agree. Every key must contain "/", and at least
     * one id must match, or get(0) below throws. Example: keys "a/7" and "b/3", stored ids 3 and
     * 7, and stored player id "3" give rows [7, 3] and position 1.
     */
    public ArrayList<LeaderboardUser> GetArray(HashMap<String, String> h_map) {
        ArrayList<LeaderboardUser> usersToShow = new ArrayList<>();
        HashMap<Integer, LeaderboardUser> m_map = new HashMap<>();
        Type type = new TypeToken<HashMap<Integer, LeaderboardUser>>(){}.getType();
        String staticBoard= LoginPreferenceManager.GetStringData(getApplicationContext(), "static_board");
        // "static_board" must hold a serialized map. If it is absent, fromJson returns null and
        // the toString call below throws.
        m_map=new Gson().fromJson(staticBoard,type);
        System.out.println("number_hashmap =====> : " + m_map.toString());
        String user_id=LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id");
        int position=0;
        for (int i = 0; i < h_map.size(); i++)
        {
            // The second "/"-separated part of each key is a user id
            String number = GameActivity.numberMap.keySet().toArray()[i].toString();
            String[] separated = number.split("/");
            System.out.println("number =====> : " + separated[1]);
            // Looks entries up by the Integer keys 0..size-1, so the stored map's keys must be
            // exactly that consecutive range. A gap makes get return null.
            for(int j = 0 ; j < m_map.size() ; j++){
                LeaderboardUser static_data= m_map.get(j);
                userID=static_data.userId;
                System.out.println("user_id =====> 123: " + LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id"));
                System.out.println("no_id =====> : " + separated[1]+"   id===>"+userID);
                if(separated[1].equals(static_data.userId.toString())){
                    // A repeated id in numberMap finds the same deserialized object again, so
                    // contains keeps it only once.
                    if(!usersToShow.contains(static_data)){
                        usersToShow.add(static_data);
                        System.out.println("user_id =====>1 : " + user_id+"===>"+userID);
                        if(user_id.equals(userID)){
                            System.out.println("user_id =====>pos : " + i);
                            // Stores the outer index i. This equals the row index in usersToShow
                            // only when every earlier key added a row.
                            position=i;
                        }

                    }
                    break;
                }
            }
        }
        System.out.println("user_id =====>2 : " + usersToShow.get(0));
        mAdapter = new Recycler_Static_LeaderBoard_Adapter(usersToShow,LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id"),getApplicationContext());
        // LinearLayoutManager keeps the requested position and applies it at the first layout
        // after the adapter is attached.
        mRecyclerView.scrollToPosition(position);
        mRecyclerView.setAdapter(mAdapter);

        return usersToShow;


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.static_user_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        main=(RelativeLayout) findViewById(R.id.main);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        System.out.println("h_map =====> place : " + GameActivity.numberMap);
        ok=(Button)findViewById(R.id.bdialogNext);
        close=(ImageView)findViewById(R.id.close);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons return the same result code, so the caller cannot tell which one
                // closed the board.
                setResult(GameActivity.STATIC_BOARD);
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(GameActivity.STATIC_BOARD);
                finish();
            }
        });
        overrideFonts(getApplicationContext(), main);
        GetArray(GameActivity.numberMap);

    }
}
