/*
 * Shows one page of thirteen level buttons for levels 79 to 91, each with a star view, and opens
 * GameActivity on a tap. onCreateView inflates the layout and applies a font. It then parses the
 * score map stored under "level" in LoginPreferenceManager and uses each level's score to choose a
 * number, a star fill, a circle or a lock for the buttons. onResume asks BackgroundSoundService to
 * play whenever SoundSettings has sound on.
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

/**
 * The handlers and lifecycle methods all call getActivity(), so they expect the fragment to be
 * attached to an activity at the time they run.
 */
public class Seventh_Fragment extends Fragment {

    AdHelper adHelper;

    // Creates the fragment with the message stored in its arguments
    public static Seventh_Fragment newInstance(String message) {
        Seventh_Fragment fragment = new Seventh_Fragment();
        Bundle args = new Bundle();
        args.putString("msg", message);
        // Arguments set here survive fragment re-creation, because the framework restores the
        // bundle onto the new instance.
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets the Montserrat asset typeface on every TextView in the tree under root, recursing into
     * each ViewGroup child. Each TextView makes its own createFromAsset call. The try/catch sits
     * inside each recursive call, so a failure on one view is swallowed there and the loop in its
     * parent goes on with the next child.
     */
    private void applyFont(final Context context, final View root) {
        try {
            if (root instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) root;
                // Group views are only recursed into. The else-if means only non-group TextViews
                // receive a typeface.
                for (int i = 0; i < viewGroup.getChildCount(); i++)
                    applyFont(context, viewGroup.getChildAt(i));
            } else if (root instanceof TextView)
                ((TextView) root).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.otf"));
        } catch (Exception e) {
            // ignore
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds what onCreateView returns to
        // the container.
        View view = inflater.inflate(R.layout.frag_seven, container, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        RelativeLayout main = (RelativeLayout) view.findViewById(R.id.main);
        // Fonts are set before the level numbers are written below. setText keeps the typeface, so
        // the later labels still use Montserrat.
        applyFont(getActivity(), main);
        adHelper = new AdHelper(getActivity());
        // Thirteen level buttons come first, then thirteen star views. Both are listed in the same
        // order so that index i refers to one level in each list.
        TextView txt_onee = (TextView) view.findViewById(R.id.txt_onee);
        TextView txt_twoo = (TextView) view.findViewById(R.id.txt_twoo);
        TextView txt_threee = (TextView) view.findViewById(R.id.txt_threee);
        TextView txt_fourr = (TextView) view.findViewById(R.id.txt_fourr);
        TextView txt_fivee = (TextView) view.findViewById(R.id.txt_fivee);
        TextView txt_sixx = (TextView) view.findViewById(R.id.txt_sixx);
        TextView txt_sevenn = (TextView) view.findViewById(R.id.txt_sevenn);
        TextView txt_eightt = (TextView) view.findViewById(R.id.txt_eightt);
        TextView txt_ninee = (TextView) view.findViewById(R.id.txt_ninee);
        TextView txt_tenn = (TextView) view.findViewById(R.id.txt_tenn);
        TextView txt_elevenn = (TextView) view.findViewById(R.id.txt_elevenn);
        TextView txt_twell = (TextView) view.findViewById(R.id.txt_twell);
        TextView txt_thirtenn = (TextView) view.findViewById(R.id.txt_thirtenn);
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

        // The loop reads this list and textViews_txt with one shared index, so both must keep
        // thirteen entries in matching order.
        ArrayList<TextView> textViews_star = new ArrayList<TextView>();
        textViews_star.add(star_one);
        textViews_star.add(star_two);
        textViews_star.add(star_three);
        textViews_star.add(star_four);
        textViews_star.add(star_five);
        textViews_star.add(star_six);
        textViews_star.add(star_seven);

        textViews_star.add(star_eight);
        textViews_star.add(star_nine);
        textViews_star.add(star_ten);
        textViews_star.add(star_eleven);
        textViews_star.add(star_twel);
        textViews_star.add(star_thirteen);


        ArrayList<TextView> textViews_txt = new ArrayList<TextView>();

        textViews_txt.add(txt_onee);
        textViews_txt.add(txt_twoo);
        textViews_txt.add(txt_threee);
        textViews_txt.add(txt_fourr);
        textViews_txt.add(txt_fivee);
        textViews_txt.add(txt_sixx);
        textViews_txt.add(txt_sevenn);

        textViews_txt.add(txt_eightt);
        textViews_txt.add(txt_ninee);
        textViews_txt.add(txt_tenn);
        textViews_txt.add(txt_elevenn);
        textViews_txt.add(txt_twell);
        textViews_txt.add(txt_thirtenn);

        HashMap<String, Integer> hashMap = new HashMap<>();

        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the HashMap<String, Integer> generic type for Gson, so the
        // values come back as Integer and not Double.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        // This overwrites the empty map above with one keyed "levelN", where each value is an
        // integer score.
        hashMap = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // Index i maps to level i + 79: i = 0 looks up "level79" and shows "79", and i = 12 looks
        // up "level91" and shows "91".
        for (int i = 0; i < 13; i++) {
            // This expects a value for every key from level79 through level91. The Integer is
            // converted to a string and parsed again, so the value 1 becomes score 1.
            int score = Integer.parseInt(hashMap.get("level" + (i + 79)).toString());
            // Any score from 1 to 3 writes the level number, enables the button and picks the star
            // background of that fill count.
            if (score == 3) {
                textViews_star.get(i).setBackgroundResource(R.drawable.fill_three);
                textViews_txt.get(i).setText("" + (i + 79));
                textViews_txt.get(i).setEnabled(true);

            } else if (score == 2) {
                textViews_star.get(i).setBackgroundResource(R.drawable.fill_two);
                textViews_txt.get(i).setText("" + (i + 79));
                textViews_txt.get(i).setEnabled(true);

            } else if (score == 1) {
                textViews_star.get(i).setBackgroundResource(R.drawable.fill_one);
                textViews_txt.get(i).setText("" + (i + 79));
                textViews_txt.get(i).setEnabled(true);

            } else if (score == 0) {
                // For score 0, only the lock background is set: no number, no star change, and no
                // setEnabled call.
                textViews_txt.get(i).setBackgroundResource(R.drawable.lock);
                System.out.print("=====----->1 " + textViews_txt.size());
            } else if (score ==-1) {
                // For score -1, the number is shown on a circle background and the button is
                // enabled, while the star view is left as inflated. Scores outside -1 to 3 change
                // nothing.
                textViews_txt.get(i).setText("" + (i + 79));
                textViews_txt.get(i).setBackgroundResource(R.drawable.circle);
                textViews_txt.get(i).setEnabled(true);
            }
        }

        // Every button gets a listener, locked or not. In button order the pack names are 5x5,
        // 6x6, 9x9, 7x7, 8x8, 5x5, 6x6, 8x8, 9x9, 7x7, 8x8, 6x6, 5x5.
        txt_onee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only "packname" and "packDisplayName" are put in the intent, and the display
                // name is "BASIC" for every button.
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");
                // AdHelper.playPopin is a static call made just before the activity starts. It
                // does not go through the adHelper field.
                AdHelper.playPopin();
                startActivity(intent);

            }
        });
        txt_twoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_threee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "9x9");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_fourr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "7x7");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_fivee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_sixx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_sevenn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_eightt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_ninee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "9x9");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_tenn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "7x7");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_elevenn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "8x8");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_twell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "6x6");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });
        txt_thirtenn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname", "5x5");
                intent.putExtra("packDisplayName", "BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }
        });

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // This is checked on each resume, including the return from GameActivity. Each time sound
        // is on, a new start request with isPlay = true reaches the service's onStartCommand, even
        // if the service is already running.
        if (SoundSettings.isSound()) {
            Intent intent = new Intent(getActivity(), BackgroundSoundService.class);
            intent.putExtra("isPlay", true);
            getActivity().startService(intent);
        }
    }
}
