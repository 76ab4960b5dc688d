/*
 * Shows one page of thirteen level cells, numbered 118 to 130, and opens a puzzle when a cell is
 * tapped. onCreateView inflates the layout and applies the Montserrat font to each text view under
 * the root. It then reads the JSON string stored under the preference key "level" and parses it
 * with Gson into a map from "levelN" keys to integer scores. Each score styles one cell and its
 * star view, and each cell gets a click listener that starts GameActivity with a fixed grid-size
 * pack name. onResume asks the background sound service to play whenever sound is switched on.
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

public class Tenth_Fragment extends Fragment {

    /**
     * Factory that stores the message under "msg" in the arguments bundle. The framework keeps
     * arguments when it re-creates a fragment through its no-argument constructor, which
     * constructor parameters would not survive.
     */
    public static Tenth_Fragment newInstance(String message) {
        Tenth_Fragment f = new Tenth_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Ad helper bound to the host activity; each run of onCreateView replaces this field with a
     * new instance.
     */
    AdHelper adManager;

    /**
     * Walks the tree depth-first: a ViewGroup recurses into each child, and a TextView leaf gets
     * the font loaded afresh from assets. TextView subclasses such as Button and EditText match
     * too. The try sits inside every recursive frame, so if one leaf throws, for instance when the
     * asset cannot be opened, only that call is abandoned and the parent loop goes on to the next
     * sibling.
     */
    private void setTypefaceRecursive(Context context, View view) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setTypefaceRecursive(context, viewGroup.getChildAt(i));
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.otf"));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would make that later add fail.
        final View view = inflater.inflate(R.layout.frag_ten, container, false);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // The font pass runs on the root layout before any cell lookups, so every text view
        // fetched below already carries the typeface.
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.main);
        setTypefaceRecursive(getActivity(), mainLayout);
        adManager = new AdHelper(getActivity());

        // Level cells, in slot order one to thirteen.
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
        final TextView txt_twelve = (TextView) view.findViewById(R.id.txt_twell);
        final TextView txt_thirteen = (TextView) view.findViewById(R.id.txt_thirtenn);

        // Star indicators, one per level cell, listed in the same slot order.
        final TextView star_one = (TextView) view.findViewById(R.id.star_one);
        final TextView star_two = (TextView) view.findViewById(R.id.star_two);
        final TextView star_three = (TextView) view.findViewById(R.id.star_three);
        final TextView star_four = (TextView) view.findViewById(R.id.star_four);
        final TextView star_five = (TextView) view.findViewById(R.id.star_five);
        final TextView star_six = (TextView) view.findViewById(R.id.star_six);
        final TextView star_seven = (TextView) view.findViewById(R.id.star_seven);
        final TextView star_eight = (TextView) view.findViewById(R.id.star_eight);
        final TextView star_nine = (TextView) view.findViewById(R.id.star_nine);
        final TextView star_ten = (TextView) view.findViewById(R.id.star_ten);
        final TextView star_eleven = (TextView) view.findViewById(R.id.star_eleven);
        final TextView star_twel = (TextView) view.findViewById(R.id.star_twel);
        final TextView star_thirteen = (TextView) view.findViewById(R.id.star_thirteen);

        // stars and levels are filled in matching order so that index i names the star and the
        // cell of the same slot. The scoring loop relies on this pairing, and reordering one list
        // alone would put stars under the wrong numbers.
        final ArrayList<TextView> stars = new ArrayList<>();
        stars.add(star_one);
        stars.add(star_two);
        stars.add(star_three);
        stars.add(star_four);
        stars.add(star_five);
        stars.add(star_six);
        stars.add(star_seven);
        stars.add(star_eight);
        stars.add(star_nine);
        stars.add(star_ten);
        stars.add(star_eleven);
        stars.add(star_twel);
        stars.add(star_thirteen);

        final ArrayList<TextView> levels = new ArrayList<>();
        levels.add(txt_one);
        levels.add(txt_two);
        levels.add(txt_three);
        levels.add(txt_four);
        levels.add(txt_five);
        levels.add(txt_six);
        levels.add(txt_seven);
        levels.add(txt_eight);
        levels.add(txt_nine);
        levels.add(txt_ten);
        levels.add(txt_eleven);
        levels.add(txt_twelve);
        levels.add(txt_thirteen);

        // Placeholder only; the Gson result below replaces it wholesale, so its contents never
        // matter.
        HashMap<String, Integer> level_map = new HashMap<>();
        // Logs the raw stored JSON at error level with an empty tag, before any parsing.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));

        // The anonymous TypeToken subclass keeps the generic type HashMap<String, Integer> at
        // runtime, so Gson builds a HashMap with Integer values instead of a generic map holding
        // Double numbers.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        // The stored string must be a JSON object with integer values for the keys level118
        // through level130. Gson returns null for a null or empty string, and the first get in the
        // loop then throws NullPointerException.
        level_map = new Gson().fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // Slot i reads key "level" + (i + 118): i = 0 reads "level118" and i = 12 reads
        // "level130", and the same sum is the number written on the cell. A key absent from the
        // map yields null, so the toString call throws and no later slot is styled.
        for (int i = 0; i < 13; i++) {
            // The value is already an Integer; toString followed by parseInt turns it into a
            // primitive int, e.g. Integer 2 -> "2" -> 2.
            final int score = Integer.parseInt(level_map.get("level" + (i + 118)).toString());
            // Scores 3, 2 and 1 each put the matching filled-star image on the star view, show the
            // level number and enable the cell; the three branches differ only in the drawable.
            if (score == 3) {
                stars.get(i).setBackgroundResource(R.drawable.fill_three);
                levels.get(i).setText("" + (i + 118));
                levels.get(i).setEnabled(true);
            } else if (score == 2) {
                stars.get(i).setBackgroundResource(R.drawable.fill_two);
                levels.get(i).setText("" + (i + 118));
                levels.get(i).setEnabled(true);
            } else if (score == 1) {
                stars.get(i).setBackgroundResource(R.drawable.fill_one);
                levels.get(i).setText("" + (i + 118));
                levels.get(i).setEnabled(true);
            } else if (score == 0) {
                // Score 0 puts the lock image on the cell itself, writes no number and leaves the
                // enabled state as the layout set it. The print only writes the list size, 13, to
                // standard output.
                levels.get(i).setBackgroundResource(R.drawable.lock);
                System.out.print("=====----->1 " + levels.size());
            } else if (score == -1) {
                // Score -1 shows the number on a circle background and enables the cell, while its
                // star view keeps the layout's background. A score outside -1 to 3 matches no
                // branch and leaves both views as inflated.
                levels.get(i).setText("" + (i + 118));
                levels.get(i).setBackgroundResource(R.drawable.circle);
                levels.get(i).setEnabled(true);
            }
        }

        // Every cell gets a listener whatever its score, but a tap reaches it only when the cell
        // is enabled, since a disabled view does not run its click listener. Each handler plays
        // the pop sound through the static AdHelper call, then starts GameActivity with a pack
        // name and the display name "BASIC".
        txt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "5x5");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);

            }
        });
        txt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "6x6");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "9x9");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "7x7");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        // The pack name is a fixed choice per slot and is not derived from the level number. Slots
        // one to five open 5x5, 6x6, 9x9, 7x7 and 8x8, and slots six to thirteen follow a sequence
        // of their own.
        txt_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "8x8");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "5x5");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "6x6");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "8x8");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "9x9");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "7x7");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "8x8");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        txt_twelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "6x6");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        // The last slot, level 130 by the loop's numbering, opens the 5x5 pack like slots one and
        // six.
        txt_thirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.putExtra("packname", "5x5");
                i.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(i);
            }
        });
        // The anonymous listeners hold a reference to this fragment, and getActivity and
        // startActivity are resolved through it at click time, not when the view is built.
        return view;

    }

    /**
     * Runs on every resume, including the return from GameActivity. When SoundSettings.isSound()
     * is true it sends the service an intent with isPlay set to true. startService on a service
     * that is already running creates no second copy; it delivers the new intent to the existing
     * one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SoundSettings.isSound()) {
            Intent i = new Intent(getActivity(), BackgroundSoundService.class);
            i.putExtra("isPlay", true);
            getActivity().startService(i);
        }
    }
}
