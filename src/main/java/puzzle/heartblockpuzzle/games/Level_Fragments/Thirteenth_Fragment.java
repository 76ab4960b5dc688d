/*
 * Builds the page of thirteen level cells for levels 157 to 169 from saved progress and makes each
 * cell start the game. onCreateView inflates the layout and applies one asset font to every
 * TextView under the root layout. It then parses the JSON map stored under the "level" preference
 * into level-key-to-score pairs. A single loop pairs the i-th number cell with the i-th star cell
 * and styles both from the score of level 157 + i. Every cell gets a listener that opens
 * GameActivity with a fixed grid-size pack name, and onResume starts background music when sound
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
import java.util.Map;

import puzzle.heartblockpuzzle.games.BackgroundSoundService;
import puzzle.heartblockpuzzle.games.LoginPreferenceManager;
import puzzle.heartblockpuzzle.games.R;
import puzzle.heartblockpuzzle.games.pack.GameActivity;

import unnamed.AdHelper;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import unnamed.SoundSettings;

public class Thirteenth_Fragment extends Fragment {
    /**
     * Replaced by a new helper bound to the hosting activity each time the view is created; the
     * click handlers call the static playPopin rather than going through this instance.
     */
    AdHelper adHelper;

    public Thirteenth_Fragment() {
    }

    /**
     * Puts sampleText in the argument bundle under "msg" before the fragment is attached;
     * onCreateView builds the page without reading it.
     */
    public static Thirteenth_Fragment newInstance(String sampleText) {
        Thirteenth_Fragment pane = new Thirteenth_Fragment();
        Bundle args = new Bundle();
        args.putString("msg", sampleText);
        pane.setArguments(args);
        return pane;
    }

    /**
     * Walks the view tree depth first and sets the Montserrat asset typeface on each TextView
     * leaf, including TextView subclasses such as buttons, creating a fresh Typeface per view. The
     * try sits inside every call, so an exception for one child is caught in that child's call and
     * the parent's loop goes on to the next sibling.
     */
    private void applyFont(final Context context, final View v) {
        try {
            // Containers are tested first, so a ViewGroup is only descended into and never gets
            // the font itself.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyFont(context, vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.otf"));
            }
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Runs each time the fragment's view is created, so the cells show the scores saved at that
     * moment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_thirteen, container, false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        RelativeLayout relativeLayout;
        relativeLayout = (RelativeLayout) view.findViewById(R.id.main);
        applyFont(getActivity(), relativeLayout);
        adHelper = new AdHelper(getActivity());
        final TextView txt_one = (TextView) view.findViewById(R.id.txt_onee);
        final TextView txt_two = (TextView) view.findViewById(R.id.txt_twoo);
        final TextView txt_three = (TextView) view.findViewById(R.id.txt_threee);
        final TextView txt_four = (TextView) view.findViewById(R.id.txt_fourr);
        final TextView txt_five = (TextView) view.findViewById(R.id.txt_fivee);
        final TextView txt_six = (TextView) view.findViewById(R.id.txt_sixx);
        final TextView txt_seven = (TextView) view.findViewById(R.id.txt_sevenn);
        final TextView txt_eight = (TextView) view.findViewById(R.id.txt_eightt);
        final TextView txt_nine = (TextView) view.findViewById(R.id.txt_ninee);
        final TextView txt_ten = (TextView) view.findViewById(R.id.txt_tenn);
        final TextView txt_eleven = (TextView) view.findViewById(R.id.txt_elevenn);
        final TextView txt_twel = (TextView) view.findViewById(R.id.txt_twell);
        final TextView txt_thirteen = (TextView) view.findViewById(R.id.txt_thirtenn);
        TextView star_one = (TextView) view.findViewById(R.id.star_one);
        TextView star_two = (TextView) view.findViewById(R.id.star_two);
        TextView star_three = (TextView) view.findViewById(R.id.star_three);
        TextView star_four = (TextView) view.findViewById(R.id.star_four);
        TextView star_five = (TextView) view.findViewById(R.id.star_five);
        TextView star_six = (TextView) view.findViewById(R.id.star_six);
        TextView star_seven = (TextView) view.findViewById(R.id.star_seven);
        TextView star_eight = (TextView) view.findViewById(R.id.star_eight);
        TextView star_nine = (TextView) view.findViewById(R.id.star_nine);
        TextView star_ten = (TextView) view.findViewById(R.id.star_ten);
        TextView star_eleven = (TextView) view.findViewById(R.id.star_eleven);
        TextView star_twel = (TextView) view.findViewById(R.id.star_twel);
        TextView star_thirteen = (TextView) view.findViewById(R.id.star_thirteen);
        // Index i here must match index i in txtArrayList, because the loop styles both from one
        // score; reordering only one list puts stars under the wrong number.
        final ArrayList<TextView> starArrayList = new ArrayList<>();
        starArrayList.add(star_one);
        starArrayList.add(star_two);
        starArrayList.add(star_three);
        starArrayList.add(star_four);
        starArrayList.add(star_five);
        starArrayList.add(star_six);
        starArrayList.add(star_seven);
        starArrayList.add(star_eight);
        starArrayList.add(star_nine);
        starArrayList.add(star_ten);
        starArrayList.add(star_eleven);
        starArrayList.add(star_twel);
        starArrayList.add(star_thirteen);
        final ArrayList<TextView> txtArrayList = new ArrayList<>();
        txtArrayList.add(txt_one);
        txtArrayList.add(txt_two);
        txtArrayList.add(txt_three);
        txtArrayList.add(txt_four);
        txtArrayList.add(txt_five);
        txtArrayList.add(txt_six);
        txtArrayList.add(txt_seven);
        txtArrayList.add(txt_eight);
        txtArrayList.add(txt_nine);
        txtArrayList.add(txt_ten);
        txtArrayList.add(txt_eleven);
        txtArrayList.add(txt_twel);
        txtArrayList.add(txt_thirteen);
        Map<String, Integer> levelMap = new HashMap<>();
        // Logs the raw JSON stored under "level" at error level with an empty tag every time the
        // view is created.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the HashMap<String, Integer> type at runtime, so
        // Gson builds Integer values; an erased generic type would not carry that.
        Type typeOfHashMap = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // Replaces the empty map created above with the parsed one; the stored JSON must be an
        // object mapping level names to integers.
        levelMap = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), typeOfHashMap);
        // Thirteen passes cover the thirteen cells in both lists; i runs from 0 to 12, which maps
        // to levels 157 to 169.
        for (int i = 0; i < 13; i++) {
            // The key is "level" plus i + 157, e.g. i = 4 gives "level161". Every key from
            // level157 to level169 must be present, because get returns null for a missing key and
            // calling toString on null throws NullPointerException, which ends view creation.
            int score = Integer.parseInt(levelMap.get("level" + (i + 157)).toString());

            // Scores 3, 2 and 1 choose the matching star drawable, write the level number and
            // enable the cell. For example, i = 0 with score 2 shows "157" with the two-star
            // image.
            if (score == 3) {
                starArrayList.get(i).setBackgroundResource(R.drawable.fill_three);
                txtArrayList.get(i).setText("" + (i + 157));
                txtArrayList.get(i).setEnabled(true);
            } else if (score == 2) {
                starArrayList.get(i).setBackgroundResource(R.drawable.fill_two);
                txtArrayList.get(i).setText("" + (i + 157));
                txtArrayList.get(i).setEnabled(true);
            } else if (score == 1) {
                starArrayList.get(i).setBackgroundResource(R.drawable.fill_one);
                txtArrayList.get(i).setText("" + (i + 157));
                txtArrayList.get(i).setEnabled(true);
            } else if (score == 0) {
                // A score of 0 sets only the lock background. No number is written and setEnabled
                // is not called, so the cell keeps the text and enabled state from the layout, and
                // its star cell is untouched.
                txtArrayList.get(i).setBackgroundResource(R.drawable.lock);
                System.out.print("=====----->1 " + txtArrayList.size());
            } else if (score == -1) {
                // A score of -1 shows the number on the circle background and enables the cell,
                // but leaves its star cell unchanged. A score outside -1 to 3 matches no branch
                // and leaves both cells as inflated.
                txtArrayList.get(i).setText("" + (i + 157));
                txtArrayList.get(i).setBackgroundResource(R.drawable.circle);
                txtArrayList.get(i).setEnabled(true);
            }
        }

        // Android does not deliver clicks to a disabled view, so each listener fires only on a
        // cell enabled above or by the layout. The intent carries the pack name and "BASIC" but no
        // level number, so cells with the same pack name start identical activities.
        txt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "5x5");
                dintent.putExtra("packDisplayName", "BASIC");
                // The sound goes through the static method, not the adHelper field, and plays just
                // before the activity is started.
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        // Pack names by cell position are 5x5, 6x6, 9x9, 7x7, 8x8, 5x5, 6x6, 8x8, 9x9, 7x7, 8x8,
        // 6x6 and 5x5; editing one changes only that cell's grid.
        txt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "6x6");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        txt_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "9x9");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        txt_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "7x7");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        txt_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "8x8");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        txt_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "5x5");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        txt_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "6x6");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        txt_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "8x8");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });

        txt_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "9x9");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });

        txt_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "7x7");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });

        txt_eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "8x8");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        txt_twel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "6x6");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });
        txt_thirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dintent = new Intent(getActivity(), GameActivity.class);
                dintent.putExtra("packname", "5x5");
                dintent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(dintent);
            }
        });

        // The returned view is the inflated layout with fonts, scores and all thirteen listeners
        // applied.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service is started only when sound is enabled, so this method never stops music.
        if (SoundSettings.isSound()) {
            Intent intent = new Intent(getActivity(), BackgroundSoundService.class);
            intent.putExtra("isPlay", true);
            // startService on a service that is already running creates no second instance; it
            // delivers another start command with this intent.
            getActivity().startService(intent);
        }
    }

}
