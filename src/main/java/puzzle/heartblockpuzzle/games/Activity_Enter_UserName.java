/*
 * Asks the player for a leaderboard name and stores it under "lb_user_Name". It then opens the
 * online leaderboard and posts the name, the stored level and the app package to the
 * add_user_level endpoint. When the post succeeds, the response handler saves the returned token
 * and the player's id, name, level and rank into preferences under "token" and the "uniq_user_*"
 * keys. When it fails, the stored name is cleared so it will be asked for again. Back presses do
 * nothing on this screen.
 */
package puzzle.heartblockpuzzle.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

public class Activity_Enter_UserName extends AppCompatActivity {
    public String URL="https://games.example/leaderboard/Api_leaderboard/add_user_level";
    EditText et_userName;
    Button button_rate;
    public String PACKAGE_NAME;
    RelativeLayout main;
    String et_Name;
    /**
     * Loaded in onCreate from the "current_level" preference and sent as the "level" parameter.
     */
    private int currentLevel;

    /**
     * Walks the view tree recursively and sets the asset font on every TextView it finds. Buttons
     * and EditTexts are TextView subclasses, so they change too. Any exception, such as a missing
     * font asset, is swallowed, and the views keep their default font.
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
     * Reads et_Name and currentLevel from fields, so it must run after the click handler has set
     * et_Name. The request is asynchronous, waits up to 60000 ms, and its outcome is handled by
     * AsynchronouseRegistrationData.
     */
    public void SendData() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);

        params.put("package_name", PACKAGE_NAME);
        params.put("username", et_Name);
        params.put("level", currentLevel);

        Log.e("===>>>", params.toString());

        // The callbacks may run after this activity has finished. They only write preferences
        // through the application context and never touch views.
        client.post(URL, params, new Activity_Enter_UserName.AsynchronouseRegistrationData());
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.username_dialogue);
        et_userName=(EditText)findViewById(R.id.et_userName);
        button_rate=(Button)findViewById(R.id.button_rate);
        main=(RelativeLayout)findViewById(R.id.main);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        currentLevel = LoginPreferenceManager.GetIntData(getApplicationContext(), "current_level");
        System.out.println("-----=>"+currentLevel);
        button_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             et_Name=et_userName.getText().toString();
             // Only an empty field is rejected. A name made only of spaces has a nonzero length
             // and is accepted.
             if(et_userName.getText().toString().length()<=0){
                 Toast.makeText(getApplicationContext(),"Please Enter Your Name",Toast.LENGTH_LONG).show();
             }else{
                 // The name is saved before the request is sent. onFailure resets it to an empty
                 // string if the post does not go through.
                 LoginPreferenceManager.SaveStringData(getApplicationContext(), "lb_user_Name", et_Name);
                 // The leaderboard screen starts before the post is sent, so its own requests and
                 // preference reads are not ordered against this one.
                 Intent intent = new Intent(getApplicationContext(), Activity_Leaderboard.class);
                 startActivity(intent);
                 SendData();
                 finish();
             }

            }
        });
        overrideFonts(getApplicationContext(), main);
    }
    class AsynchronouseRegistrationData extends AsyncHttpResponseHandler {
        ArrayList<String> installedpkglist = null;

        @Override
        public void onStart() {
            super.onStart();
            installedpkglist = new ArrayList<String>();

        }
        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            // not signed up: ask for the name again next time
            LoginPreferenceManager.SaveStringData(getApplicationContext(), "lb_user_Name", "");
        }

        @Override
        public void onSuccess(int Statuscode, Header[] headers, byte[] responseBody) {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String str = new String(responseBody);

            JSONArray array = new JSONArray();

            try {
                JSONObject object = new JSONObject(str);
                // Read before the status check. If "token" is missing, getString throws and
                // nothing below runs, whatever the status code.
                String token=object.getString("token");
                LoginPreferenceManager.SaveStringData(getApplicationContext(), "token",token);

                if (object.getInt("status_code") == 1) {
                    JSONArray jsonArray = object.getJSONArray("leaderboar_info");
                    // The entries of "leaderboar_info" are only printed, and nothing from them is
                    // stored. The player's own record is saved only when the list is non-empty.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length() ; i++) {


                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String lb_username = jsonObject.getString("lb_auto_id");
                            System.out.println("===>>>>>>>>" + jsonObject.getString("lb_username")+"==="+jsonObject.getString("lb_level")+"=="+jsonObject.getString("lb_rank")+"=="+jsonObject.getString("lb_auto_id"));
                        }
                        JSONObject jsonObject1 = object.getJSONObject("current_user_rank");

                        System.out.println("===>>>"+jsonObject1.getString("lb_auto_id"));
                        // These "uniq_user_*" values are what the leaderboard screens read later.
                        // "uniq_user_id" is passed to their adapters.
                        LoginPreferenceManager.SaveStringData(getApplicationContext(), "uniq_user_id",jsonObject1.getString("lb_auto_id"));
                        LoginPreferenceManager.SaveStringData(getApplicationContext(), "uniq_user_username",jsonObject1.getString("lb_username"));
                        LoginPreferenceManager.SaveStringData(getApplicationContext(), "uniq_user_level",jsonObject1.getString("lb_level"));
                        LoginPreferenceManager.SaveStringData(getApplicationContext(),"uniq_user_rank",jsonObject1.getString("lb_rank"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
