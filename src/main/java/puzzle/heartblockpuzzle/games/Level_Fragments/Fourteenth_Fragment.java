/*
 * Builds a level-select page of thirteen numbered buttons for levels 170 to 182, each paired with
 * a star view at the same list position. On view creation it reads the JSON string saved under
 * "level" through LoginPreferenceManager and parses it with Gson into a map from "levelN" to an
 * integer. That integer decides each button's drawable, text and enabled state. Every button then
 * gets a listener that calls AdHelper.playPopin and opens GameActivity with a grid-size pack name
 * fixed for that slot. Each resume starts BackgroundSoundService when SoundSettings reports sound
 * on.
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

public class Fourteenth_Fragment extends Fragment {
    /**
     * Stores the given text in the arguments bundle under "msg". Arguments set this way are kept
     * by the fragment framework when it recreates the fragment, which constructor parameters would
     * not be.
     */
    public static Fourteenth_Fragment newInstance(String text) {
        Fourteenth_Fragment f = new Fourteenth_Fragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    /**
     * Walks the view tree depth first and sets the Montserrat-Regular.otf asset font on every
     * TextView leaf. A ViewGroup is only recursed into, never styled itself, and each leaf loads
     * the font again. Because every call has its own try, a failure on one leaf is swallowed there
     * and its siblings are still visited.
     */
    private void applyTypeface(Context mContext, View mView) {
        try {
            if (mView instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) mView;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyTypeface(mContext, vg.getChildAt(i));
                }
            } else if (mView instanceof TextView) {
                ((TextView) mView).setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Montserrat-Regular.otf"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Built in onCreateView from the host activity, so it stays null until the view has been
     * created once.
     */
    AdHelper helper;

    /**
     * Inflates the layout, fills two parallel lists of buttons and stars, applies each level's
     * saved value and then attaches the launch listeners. The saved map must hold every key from
     * "level170" to "level182". A missing key makes get return null, and the toString call then
     * throws and aborts view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_fourteen, container, false);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // The font walk starts at the RelativeLayout with id main, so only views inside it get the
        // Montserrat face.
        RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);
        applyTypeface(getActivity(), main);

        helper = new AdHelper(getActivity());


        // The layout ids have doubled final letters (txt_onee, txt_thirtenn), which the variable
        // names drop.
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
        final TextView txt_twel = (TextView) v.findViewById(R.id.txt_twell);
        final TextView txt_thirteen = (TextView) v.findViewById(R.id.txt_thirtenn);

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
        final TextView star_twel = (TextView) v.findViewById(R.id.star_twel);
        final TextView star_thirteen = (TextView) v.findViewById(R.id.star_thirteen);


        // Star views in display order. Position i here must match position i in textViews, because
        // the loop below pairs the two lists by index.
        ArrayList<TextView> star_level = new ArrayList<TextView>();
        star_level.add(star_one);
        star_level.add(star_two);
        star_level.add(star_three);
        star_level.add(star_four);
        star_level.add(star_five);
        star_level.add(star_six);
        star_level.add(star_seven);
        star_level.add(star_eight);
        star_level.add(star_nine);
        star_level.add(star_ten);
        star_level.add(star_eleven);
        star_level.add(star_twel);
        star_level.add(star_thirteen);


        // Buttons in display order. Position i stands for level 170 + i, and the list size of
        // thirteen bounds the loop.
        final ArrayList<TextView> textViews = new ArrayList<TextView>();
        textViews.add(txt_one);
        textViews.add(txt_two);
        textViews.add(txt_three);
        textViews.add(txt_four);
        textViews.add(txt_five);

        textViews.add(txt_six);
        textViews.add(txt_seven);
        textViews.add(txt_eight);
        textViews.add(txt_nine);
        textViews.add(txt_ten);

        textViews.add(txt_eleven);
        textViews.add(txt_twel);
        textViews.add(txt_thirteen);


        HashMap<String, Integer> levelindex = new HashMap<String, Integer>();
        // Logs the raw saved JSON at error level with an empty tag before it is parsed.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Integer> type at
        // runtime, so Gson builds the map with Integer values.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        String element = LoginPreferenceManager.GetStringData(getActivity(), "level");

        levelindex = new Gson().fromJson(element, type);
        for (int i = 0; i < textViews.size(); i++)
        {
        // Turns the slot into a level: i = 0 gives the key "level170" and i = 12 gives "level182".
        int index = i + 170;
        // Converts the boxed value to text and parses it back to an int. Example: a stored 2 under
        // "level171" at i = 1 puts fill_two on star_two, sets the text "171" and enables txt_two.
        int value = Integer.parseInt(levelindex.get("level" + index).toString());
        // Values 3, 2 and 1 each put the matching fill drawable on the star, show the level number
        // and enable the button.
        if (value == 3) {
            star_level.get(i).setBackgroundResource(R.drawable.fill_three);
            textViews.get(i).setText("" + (i + 170));
            textViews.get(i).setEnabled(true);
        } else if (value == 2) {
            star_level.get(i).setBackgroundResource(R.drawable.fill_two);
            textViews.get(i).setText("" + (i + 170));
            textViews.get(i).setEnabled(true);
        } else if (value == 1) {
            star_level.get(i).setBackgroundResource(R.drawable.fill_one);
            textViews.get(i).setText("" + (i + 170));
            textViews.get(i).setEnabled(true);
        } else if (value == 0) {
            // Value 0 puts the lock drawable on the button itself. Its text and enabled state stay
            // as the layout set them, and the star is not touched.
            textViews.get(i).setBackgroundResource(R.drawable.lock);
            System.out.print("=====----->1 " + textViews.size());
        } else if (value == -1) {
            // Value -1 shows the number on the circle drawable and enables the button, with no
            // star fill. A value outside -1 to 3 matches no branch, so that slot keeps its layout
            // look.
            textViews.get(i).setText("" + (i + 170));
            textViews.get(i).setBackgroundResource(R.drawable.circle);
            textViews.get(i).setEnabled(true);
        }
        }


        // Each listener puts a fixed "packname" and the display name "BASIC" in the intent but no
        // level number, so the pack depends only on slot position. Sizes repeat across slots; for
        // example, the first, sixth and thirteenth buttons all open 5x5.
        txt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");
                // playPopin is called statically on AdHelper, so it does not go through the helper
                // field.
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        // The third and ninth buttons are the only ones that open 9x9.
        txt_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "9x9");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "7x7");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "9x9");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "7x7");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_twel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        txt_thirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });


        // Because inflate was passed false, the view is not attached to container here; the
        // fragment framework adds it as this fragment's root.
        return v;
    }

    /**
     * Runs on every resume, including a return from GameActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Sends isPlay as true each time sound is on. Calling startService on a service that is
        // already running delivers another start command rather than creating a second instance.
        // Nothing is started when sound is off.
        if (SoundSettings.isSound()) {
            Intent i = new Intent(getActivity(), BackgroundSoundService.class);
            i.putExtra("isPlay", true);
            getActivity().startService(i);
        }
    }

}
