/*
 * Shows thirteen level buttons for levels 66 to 78 and launches the game when one is tapped. When
 * its view is created, it inflates the layout and applies one font to the text views under the
 * root. It then parses the JSON level map saved under "level" and uses each level's number to set
 * the button background, label and enabled state, plus a star background for levels with 1 to 3
 * stars. Two parallel lists pair each button with its star view by index. Every button opens
 * GameActivity with a fixed board size between 5x5 and 9x9, and onResume restarts music when sound
 * is on.
 */
package puzzle.heartblockpuzzle.games.Level_Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import puzzle.heartblockpuzzle.games.BackgroundSoundService;
import puzzle.heartblockpuzzle.games.LoginPreferenceManager;
import puzzle.heartblockpuzzle.games.R;
import puzzle.heartblockpuzzle.games.pack.GameActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import unnamed.AdHelper;
import unnamed.SoundSettings;

/**
 * Holds no progress of its own; the level map is parsed again from preferences on each
 * onCreateView.
 */
public class Sixth_Fragment extends Fragment {

    /**
     * Rebuilt from the host activity on each onCreateView; the listeners play their sound through
     * the static AdHelper method instead of this object.
     */
    AdHelper adHelper;


    /**
     * Stores the text argument in a Bundle under "msg" and sets it as the fragment's arguments,
     * which the framework restores if it recreates the fragment.
     */
    public static Sixth_Fragment newInstance(String text) {

        Sixth_Fragment f = new Sixth_Fragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Recursive font pass. Containers recurse into their children in index order. Text views,
     * including button subclasses, get Montserrat-Regular.otf from the assets, created anew for
     * each view. Because every recursive call wraps its own body in try, an error on one child is
     * caught at that level and its siblings are still visited.
     */
    private void applyTypeface(Context context, View view) {
        try {
            // A TextView is not a ViewGroup, so checking ViewGroup first sends containers down the
            // recursion and lets only leaves reach the font branch.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;

                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    applyTypeface(context, childView);
                }
            } else if (view instanceof TextView) {

                ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.otf"));
            }
        } catch (Exception e) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // there.
        View v = inflater.inflate(R.layout.frag_six, container, false);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Only views under the RelativeLayout with id main get the font.
        RelativeLayout ll = (RelativeLayout) v.findViewById(R.id.main);
        applyTypeface(getActivity(), ll);

        adHelper = new AdHelper(getActivity());

        // Button n of this group shows level 65 + n when unlocked: txt_one is 66 and txt_thirteen
        // is 78.
        final TextView txt_one, txt_two, txt_three, txt_four, txt_five, txt_six, txt_seven, txt_eight, txt_nine, txt_ten, txt_eleven, txt_twl, txt_thirteen;

        // Each star view receives a new background only for a level value of 1, 2 or 3; for other
        // values it stays as the layout drew it.
        final TextView star_one, star_two, star_three, star_four, star_five, star_six, star_seven, star_eight, star_nine, star_ten, star_eleven, star_twl, star_thirteen;

        final ArrayList<TextView> starList = new ArrayList<>();
        final ArrayList<TextView> txtarr = new ArrayList<>();

        txt_one = (TextView) v.findViewById(R.id.txt_onee);
        txt_two = (TextView) v.findViewById(R.id.txt_twoo);
        txt_three = (TextView) v.findViewById(R.id.txt_threee);
        txt_four = (TextView) v.findViewById(R.id.txt_fourr);
        txt_five = (TextView) v.findViewById(R.id.txt_fivee);
        txt_six = (TextView) v.findViewById(R.id.txt_sixx);
        txt_seven = (TextView) v.findViewById(R.id.txt_sevenn);
        txt_eight = (TextView) v.findViewById(R.id.txt_eightt);
        txt_nine = (TextView) v.findViewById(R.id.txt_ninee);
        txt_ten = (TextView) v.findViewById(R.id.txt_tenn);
        txt_eleven = (TextView) v.findViewById(R.id.txt_elevenn);
        txt_twl = (TextView) v.findViewById(R.id.txt_twell);
        txt_thirteen = (TextView) v.findViewById(R.id.txt_thirtenn);


        star_one = (TextView) v.findViewById(R.id.star_one);
        star_two = (TextView) v.findViewById(R.id.star_two);
        star_three = (TextView) v.findViewById(R.id.star_three);
        star_four = (TextView) v.findViewById(R.id.star_four);
        star_five = (TextView) v.findViewById(R.id.star_five);
        star_six = (TextView) v.findViewById(R.id.star_six);
        star_seven = (TextView) v.findViewById(R.id.star_seven);
        star_eight = (TextView) v.findViewById(R.id.star_eight);
        star_nine = (TextView) v.findViewById(R.id.star_nine);
        star_ten = (TextView) v.findViewById(R.id.star_ten);
        star_eleven = (TextView) v.findViewById(R.id.star_eleven);
        star_twl = (TextView) v.findViewById(R.id.star_twel);
        star_thirteen = (TextView) v.findViewById(R.id.star_thirteen);

        // Position in this list is the loop index, so the order here must match txtarr below.
        starList.add(star_one);
        starList.add(star_two);
        starList.add(star_three);
        starList.add(star_four);
        starList.add(star_five);
        starList.add(star_six);
        starList.add(star_seven);
        starList.add(star_eight);
        starList.add(star_nine);
        starList.add(star_ten);
        starList.add(star_eleven);
        starList.add(star_twl);
        starList.add(star_thirteen);
        // Same order as starList, so both lists refer to one level at each index.
        txtarr.add(txt_one);
        txtarr.add(txt_two);
        txtarr.add(txt_three);
        txtarr.add(txt_four);
        txtarr.add(txt_five);
        txtarr.add(txt_six);
        txtarr.add(txt_seven);
        txtarr.add(txt_eight);
        txtarr.add(txt_nine);
        txtarr.add(txt_ten);
        txtarr.add(txt_eleven);
        txtarr.add(txt_twl);
        txtarr.add(txt_thirteen);


        HashMap<String, Integer> hm = new HashMap<String, Integer>();
        // This first read feeds only the log call; the value is read again for Gson below.
        String k = LoginPreferenceManager.GetStringData(getActivity(), "level");
        Log.e("", k);
        // The TypeToken subclass records HashMap<String, Integer> so Gson produces Integer values
        // rather than its default numeric type.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // Expects a JSON object with keys such as "level66"; the result replaces the empty map
        // built above.
        hm = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);
        // stored value per level: 1-3 stars earned, 0 locked, -1 open without stars
        for (int i = 0; i < 13; i++) {

            // Level number is 66 + i: i = 0 reads "level66", i = 4 reads "level70" and i = 12
            // reads "level78". All thirteen keys must exist, because a missing key gives null and
            // the toString call on it throws before any listener is attached. toString followed by
            // parseInt turns the boxed value back into an int.
            int starest = Integer.parseInt(hm.get("level" + (i + 66)).toString());

            // Star counts 3, 2 and 1 select fill_three, fill_two or fill_one for the star view,
            // write the level number and enable the button. Any value other than 3, 2, 1, 0 or -1
            // falls through every branch and changes nothing.
            if (starest == 3) {
                starList.get(i).setBackgroundResource(R.drawable.fill_three);
                txtarr.get(i).setText((i + 66) + "");
                txtarr.get(i).setEnabled(true);

            } else if (starest == 2) {
                starList.get(i).setBackgroundResource(R.drawable.fill_two);
                txtarr.get(i).setText((i+66) + "");
                txtarr.get(i).setEnabled(true);
            } else if (starest == 1) {
                starList.get(i).setBackgroundResource(R.drawable.fill_one);
                txtarr.get(i).setText((i + 66) + "");
                txtarr.get(i).setEnabled(true);
            } else if (starest == 0) {
                // Locked: only the lock background is set. There is no label and no setEnabled
                // call, so the layout's enabled state stands.
                txtarr.get(i).setBackgroundResource(R.drawable.lock);
                System.out.print("=====----->1 " + txtarr.size());

            } else if (starest == -1) {
                // A value of -1 shows the number on the circle background and enables the button,
                // without touching the star view.
                txtarr.get(i).setText((i + 66) + "");
                txtarr.get(i).setBackgroundResource(R.drawable.circle);
                txtarr.get(i).setEnabled(true);
            }

        }

        // Listeners are attached to all thirteen buttons. Clicks reach them only from buttons that
        // are enabled, either by the loop above or by the layout.
        txt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only packname and packDisplayName are passed, and the level number is not.
                // Levels 66, 71 and 78 (buttons one, six and thirteen) therefore all send the same
                // "5x5" extras.
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "5x5");
                gamepage.putExtra("packDisplayName", "BASIC");
                // The pop sound is played before the game screen is started.
                AdHelper.playPopin();
                startActivity(gamepage);

            }
        });

        // Levels 67, 72 and 77 (buttons two, seven and twelve) use the 6x6 pack.
        txt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "6x6");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);
            }
        });


        // Levels 68 and 74 (buttons three and nine) use the 9x9 pack.
        txt_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "9x9");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);


            }
        });


        // Levels 69 and 75 (buttons four and ten) use the 7x7 pack.
        txt_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "7x7");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);


            }
        });

        // Levels 70, 73 and 76 (buttons five, eight and eleven) use the 8x8 pack.
        txt_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "8x8");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);
            }
        });


        txt_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "5x5");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);


            }
        });

        txt_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "6x6");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);

            }
        });

        txt_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "8x8");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);


            }
        });


        txt_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "9x9");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);

            }
        });


        txt_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "7x7");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);
            }
        });

        txt_eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "8x8");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);
            }
        });


        txt_twl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "6x6");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);

            }
        });


        txt_thirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gamepage = new Intent(getActivity(), GameActivity.class);
                gamepage.putExtra("packname", "5x5");
                gamepage.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(gamepage);
            }
        });

        return v;
    }
    /**
     * Called on each resume, including when the player comes back from GameActivity. A play
     * request goes to BackgroundSoundService only while sound is enabled; with sound off no
     * request is sent, and music already playing is not stopped here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SoundSettings.isSound()){
            // When BackgroundSoundService is already running, startService passes this intent to
            // the existing instance rather than starting another one.
            Intent svc = new Intent(getActivity(), BackgroundSoundService.class);
            svc.putExtra("isPlay", true);
            getActivity().startService(svc);
        }
    }

}
