/*
 * Builds one page of a level-select grid for levels 183 to 195. onCreateView inflates the layout,
 * sets one font on every text view, then reads a JSON map of level statuses saved under the
 * "level" preference and decodes it with Gson. Thirteen number buttons and thirteen star views sit
 * in two parallel lists, so index i of both belongs to level 183+i. Each status chooses the star
 * drawable, a lock or circle background, and whether the button is enabled. Each button then opens
 * GameActivity with a fixed board size, and onResume starts the background music again when sound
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

import unnamed.AdHelper;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import unnamed.SoundSettings;

public class Fifteenth_Fragment extends Fragment {

    /**
     * Created in onCreateView from the hosting activity; the click handlers below call AdHelper's
     * static playPopin, so they do not go through this instance.
     */
    AdHelper adManager;  /*------------ AdHelper class object declare---------------*/

    /**
     * Factory that stores text under the "msg" argument key; the level range on this page comes
     * from constants in onCreateView, not from this argument.
     */
    public static Fifteenth_Fragment newInstance(String text) {

        Fifteenth_Fragment f = new Fifteenth_Fragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        // Passing data through setArguments rather than a constructor lets the framework restore
        // it when it recreates the fragment with the no-argument constructor.
        f.setArguments(b);

        return f;
    }

    /*-----------------------
    setting font in whole screen
    ------------------------*/
    private void applyFont(final Context context, final View v) {
        // Walks the view tree depth first: a ViewGroup recurses into each child, and a TextView
        // (including subclasses such as Button) gets the font, loaded from assets again for each
        // view. Any exception, such as a missing font asset, is caught and ignored, so the screen
        // still shows with the default font.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyFont(context, vg.getChildAt(i));
                }
            } else if (v instanceof TextView)
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.otf"));
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would add it twice.
        View v = inflater.inflate(R.layout.frag_fifteen, container, false);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // The font pass starts at the root layout with id main, so only views inside that layout
        // get the font.
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.main);
        applyFont(getActivity(), layout);

        /*----Ads------*/
        adManager = new AdHelper(getActivity());

        // Number buttons in on-screen order one to thirteen; button k ends up showing level 182+k,
        // so txt_one is 183 and txt_thirteen is 195.
        final TextView txt_one = (TextView) v.findViewById(R.id.txt_onee);
        final TextView txt_two = (TextView) v.findViewById(R.id.txt_twoo);
        final TextView txt_three = (TextView) v.findViewById(R.id.txt_threee);
        final TextView txt_four = (TextView) v.findViewById(R.id.txt_fourr);
        final TextView txt_five = (TextView) v.findViewById(R.id.txt_fivee);
        final TextView txt_six = (TextView) v.findViewById(R.id.txt_sixx);
        final TextView txt_seven = (TextView) v.findViewById(R.id.txt_sevenn);
        final TextView txt_eight = (TextView) v.findViewById(R.id.txt_eightt);
        final TextView txt_nine = (TextView) v.findViewById(R.id.txt_ninee);
        final TextView txt_ten = (TextView) v.findViewById(R.id.txt_tenn);
        final TextView txt_eleven = (TextView) v.findViewById(R.id.txt_elevenn);
        final TextView txt_twelve = (TextView) v.findViewById(R.id.txt_twell);
        final TextView txt_thirteen = (TextView) v.findViewById(R.id.txt_thirtenn);

        /*-------3-Star View Bg------------*/

        final TextView star_one = (TextView) v.findViewById(R.id.star_one);
        final TextView star_two = (TextView) v.findViewById(R.id.star_two);
        final TextView star_three = (TextView) v.findViewById(R.id.star_three);
        final TextView star_four = (TextView) v.findViewById(R.id.star_four);
        final TextView star_five = (TextView) v.findViewById(R.id.star_five);
        final TextView star_six = (TextView) v.findViewById(R.id.star_six);
        final TextView star_seven = (TextView) v.findViewById(R.id.star_seven);
        final TextView star_eight = (TextView) v.findViewById(R.id.star_eight);
        final TextView star_nine = (TextView) v.findViewById(R.id.star_nine);
        final TextView star_ten = (TextView) v.findViewById(R.id.star_ten);
        final TextView star_eleven = (TextView) v.findViewById(R.id.star_eleven);
        final TextView star_twelve = (TextView) v.findViewById(R.id.star_twel);
        final TextView star_thirteen = (TextView) v.findViewById(R.id.star_thirteen);

/*---------Arraylist---declare---------*/

        final ArrayList<TextView> starList = new ArrayList<TextView>();
        // starList and textlist must be filled in the same order, because the status loop uses one
        // index i for both; swapping two adds here would put one level's stars beside another
        // level's button.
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
        starList.add(star_twelve);
        starList.add(star_thirteen);

        final ArrayList<TextView> textlist = new ArrayList<TextView>();
        textlist.add(txt_one);
        textlist.add(txt_two);
        textlist.add(txt_three);
        textlist.add(txt_four);
        textlist.add(txt_five);
        textlist.add(txt_six);
        textlist.add(txt_seven);
        textlist.add(txt_eight);
        textlist.add(txt_nine);
        textlist.add(txt_ten);
        textlist.add(txt_eleven);
        textlist.add(txt_twelve);
        textlist.add(txt_thirteen);

        HashMap<String, Integer> levelMap = new HashMap<>();
        // Writes the raw saved JSON to the error log under an empty tag before it is parsed.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, Integer> at
        // runtime, so Gson builds a map with Integer values instead of guessing a default type.
        Type typeOfObjectsHashMap = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // The empty HashMap created above is replaced by this result. The stored string must hold
        // keys level183 to level195; if one is missing, get returns null and the toString call in
        // the loop throws, ending onCreateView.
        levelMap = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), typeOfObjectsHashMap);

        // One pass per button. The key and the label both use 183 plus the index: for example, i =
        // 4 reads key "level187" and labels the fifth button 187.
        for (int i = 0; i < 13; i++) {

            // The map value is already an Integer, so the toString and parseInt round trip gives
            // back the same int.
            int levelStatus = Integer.parseInt(levelMap.get("level" + (183 + i)).toString());

            // Statuses 3, 2 and 1 pick the star image for that many stars, show the level number
            // and enable the button. A value outside 3 to -1 matches no branch, and both views
            // keep their layout defaults.
            if (levelStatus == 3) {
                starList.get(i).setBackgroundResource(R.drawable.fill_three);
                textlist.get(i).setText("" + (183 + i));
                textlist.get(i).setEnabled(true);
            } else if (levelStatus == 2) {
                starList.get(i).setBackgroundResource(R.drawable.fill_two);
                textlist.get(i).setText("" + (183 + i));
                textlist.get(i).setEnabled(true);
            } else if (levelStatus == 1) {
                starList.get(i).setBackgroundResource(R.drawable.fill_one);
                textlist.get(i).setText("" + (183 + i));
                textlist.get(i).setEnabled(true);
            } else if (levelStatus == 0) {
                // Status 0 sets only the lock background. No number is written and setEnabled is
                // not called, so the button keeps whatever enabled state the layout gives it.
                textlist.get(i).setBackgroundResource(R.drawable.lock);
                System.out.print("=====----->1 " + textlist.size());
            } else if (levelStatus == -1) {
                // Status -1 shows the number on a circle background and enables the button, but
                // leaves its star view as the layout has it.
                textlist.get(i).setText("" + (183 + i));
                textlist.get(i).setBackgroundResource(R.drawable.circle);
                textlist.get(i).setEnabled(true);

            }

        }

        // Each handler starts GameActivity with a board size in "packname" and "BASIC" as the
        // display name. The level number is not put in the intent, so buttons that share a size
        // send identical extras. Sizes from button one to thirteen: 5x5, 6x6, 9x9, 7x7, 8x8, 5x5,
        // 6x6, 8x8, 9x9, 7x7, 8x8, 6x6, 5x5.
        txt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");

                // The pop-in sound is triggered just before the new activity is started.
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "9x9");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "7x7");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "9x9");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "7x7");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_twelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_thirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        // Statuses are read once, when the view is created; the grid reflects the saved map as it
        // stood at inflation and is only refreshed when the view is built again.
        return v;
    }

    @Override
    public void onResume() {
        // Fragment requires super.onResume to be called, so it comes first.
        super.onResume();
        // Runs on every resume, including the return from GameActivity, so music is requested
        // again whenever sound is on; with sound off, nothing is stopped here.
        if (SoundSettings.isSound()) {
            // If the service is already running, startService delivers this intent to it again
            // instead of creating a second instance; the service reads the isPlay extra.
            Intent svc = new Intent(getActivity(), BackgroundSoundService.class);
            svc.putExtra("isPlay", true);
            getActivity().startService(svc);
        }
    }

}
