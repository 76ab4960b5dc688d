/*
 * Fills a level-select page for the thirteen levels 131 through 143 using the progress map saved
 * as a JSON string in preferences. The view is inflated, a single font is pushed onto all its text
 * views, and level buttons and star views are placed in two lists whose shared index stands for
 * one level. A loop decodes each level's status and sets star images, labels, lock or circle
 * backgrounds and enabled state. Each button opens GameActivity with a fixed pack name chosen by
 * its position, not by its level number. When resumed with sound enabled, the page asks
 * BackgroundSoundService to play.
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
 * A level-picker page whose level range comes only from the offset 131 in its loop and the
 * frag_eleven layout.
 */
public class Eleventh_Fragment extends Fragment {

    /**
     * Set during onCreateView from the host activity. The pop sound on tap goes through the static
     * AdHelper.playPopin, not through this instance.
     */
    AdHelper adHelper;

    /**
     * Builds the fragment with "msg" in its arguments. Nothing in onCreateView reads that value
     * back.
     */
    public static Eleventh_Fragment newInstance(String text) {

        Eleventh_Fragment f = new Eleventh_Fragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Recurses through every ViewGroup's children in index order and gives each TextView (and so
     * each Button) the Montserrat font from assets. A ViewGroup is checked first, so a view
     * matching both tests is only recursed into. Each call catches its own exceptions, so one
     * failed font load leaves that view unchanged and the walk continues with the next sibling.
     * Every TextView receives its own newly created Typeface.
     */
    private void applyTypeface(Context context,View v) {
        try {

            if (v instanceof ViewGroup) {

                ViewGroup vg = (ViewGroup) v;

                for (int i = 0; i < vg.getChildCount(); i++) {

                    View child = vg.getChildAt(i);

                    applyTypeface(context,child);

                }

            } else if (v instanceof TextView) {

                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.otf"));

            }

        } catch (Exception e) {} // ignore
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // Passing false keeps the inflater from attaching the view to container, which the
        // fragment manager does once onCreateView returns.
        View view = inflater.inflate(R.layout.frag_eleven, container, false);



        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels ;
        int width = displayMetrics.widthPixels ;
        // Only text views under the layout with id "main" get the font, because the walk starts
        // there.
        RelativeLayout rl_fragContainer = (RelativeLayout) view.findViewById(R.id.main);
        this.applyTypeface(getActivity(),rl_fragContainer);

        adHelper = new AdHelper(getActivity());

        // The sequence of these lookups is what the add calls below must follow. Position i in
        // levelvalue becomes level 131 + i, so reordering one list without the other pairs wrong
        // buttons with levels.
        final TextView txt_levelone = (TextView) view.findViewById(R.id.txt_onee);
        final TextView txt_leveltwo = (TextView)view.findViewById(R.id.txt_twoo);
        final TextView txt_levelthree= (TextView) view.findViewById(R.id.txt_threee);
        final TextView txt_levelfour= (TextView) view.findViewById(R.id.txt_fourr);
        final TextView txt_levelfive= (TextView) view.findViewById(R.id.txt_fivee);
        final TextView txt_levelsix= (TextView) view.findViewById(R.id.txt_sixx);
        final TextView txt_levelseven= (TextView) view.findViewById(R.id.txt_sevenn);
        final TextView txt_leveleight= (TextView) view.findViewById(R.id.txt_eightt);
        final TextView txt_levelnine= (TextView) view.findViewById(R.id.txt_ninee);
        final TextView txt_leveltenn= (TextView) view.findViewById(R.id.txt_tenn);
        final TextView txt_levelelevenn= (TextView) view.findViewById(R.id.txt_elevenn);
        final TextView txt_leveltwelve= (TextView) view.findViewById(R.id.txt_twell);
        final TextView txt_levelthirteen= (TextView) view.findViewById(R.id.txt_thirtenn);

        // These views carry the star image for a level. The loop gives them a background only for
        // statuses 1 to 3.
        final TextView txt_starone= (TextView) view.findViewById(R.id.star_one);
        final TextView txt_startwo= (TextView) view.findViewById(R.id.star_two);
        final TextView txt_starthree= (TextView) view.findViewById(R.id.star_three);
        final TextView txt_starfour= (TextView) view.findViewById(R.id.star_four);
        final TextView txt_starfive= (TextView) view.findViewById(R.id.star_five);
        final TextView txt_starsix= (TextView) view.findViewById(R.id.star_six);
        final TextView txt_starseven= (TextView) view.findViewById(R.id.star_seven);
        final TextView txt_stareight= (TextView) view.findViewById(R.id.star_eight);
        final TextView txt_starnine= (TextView) view.findViewById(R.id.star_nine);
        final TextView txt_starten= (TextView) view.findViewById(R.id.star_ten);
        final TextView txt_stareleven= (TextView) view.findViewById(R.id.star_eleven);
        final TextView txt_startwelve= (TextView) view.findViewById(R.id.star_twel);
        final TextView txt_starthirteen= (TextView) view.findViewById(R.id.star_thirteen);

        // Two parallel lists of thirteen views each. The loop below indexes both with the same i
        // from 0 to 12, so neither list may be shorter.
        ArrayList<TextView> levelvalue=new ArrayList<>();
        ArrayList<TextView> starvalue=new ArrayList<>();
        starvalue.add(txt_starone);
        starvalue.add(txt_startwo);
        starvalue.add(txt_starthree);
        starvalue.add(txt_starfour);
        starvalue.add(txt_starfive);
        starvalue.add(txt_starsix);
        starvalue.add(txt_starseven);
        starvalue.add(txt_stareight);
        starvalue.add(txt_starnine);
        starvalue.add(txt_starten);
        starvalue.add(txt_stareleven);
        starvalue.add(txt_startwelve);
        starvalue.add(txt_starthirteen);

        levelvalue.add(txt_levelone);
        levelvalue.add(txt_leveltwo);
        levelvalue.add(txt_levelthree);
        levelvalue.add(txt_levelfour);
        levelvalue.add(txt_levelfive);
        levelvalue.add(txt_levelsix);
        levelvalue.add(txt_levelseven);
        levelvalue.add(txt_leveleight);
        levelvalue.add(txt_levelnine);
        levelvalue.add(txt_leveltenn);
        levelvalue.add(txt_levelelevenn);
        levelvalue.add(txt_leveltwelve);
        levelvalue.add(txt_levelthirteen);



        // The initial empty map is discarded when fromJson's result is assigned. The generic
        // fromJson signature lets its result fit the HashMap<String,Object> declaration.
        HashMap<String,Object> level = new HashMap<>();

        // Writes the stored JSON to the error log with an empty tag. The next statements read the
        // same preference a second time to decode it.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(),"level"));

        // The TypeToken captures HashMap<String, Integer> at runtime, so values come back as
        // Integer. Without it, Gson would produce Double values for plain numbers.
        Type type = new TypeToken<HashMap<String, Integer>>(){}.getType();
        // The stored object needs keys "level131" through "level143" with integer statuses. A
        // missing key makes get return null, and the toString call in the loop then throws
        // NullPointerException.
        level = new Gson().fromJson( LoginPreferenceManager.GetStringData(getActivity(),"level"),type);
        // this page shows levels 131 to 143; 3..1 = stars earned, 0 = locked, -1 = unlocked without stars
        for (int i=0;i<13;i++){


            // Example: i = 0 reads "level131" and i = 12 reads "level143". A stored 3 round-trips
            // through toString and parseInt to val 3. A status not in -1 to 3 hits no branch and
            // leaves the views as inflated.
            int val=  Integer.parseInt( level.get("level"+(i+131)).toString());
            // Statuses 3, 2 and 1 share the same button handling: set the text to the level number
            // and enable it. They differ only in which fill image the star view gets.
            if(val==3)
            {
                starvalue.get(i).setBackgroundResource(R.drawable.fill_three);
                levelvalue.get(i).setText((i+131)+"");
                // Enabling matters because Android does not deliver clicks to a disabled view,
                // even when a listener is set.
                levelvalue.get(i).setEnabled(true);

            }
            else  if(val==2)
            {
                starvalue.get(i).setBackgroundResource(R.drawable.fill_two);
                levelvalue.get(i).setText((i+131)+"");
                levelvalue.get(i).setEnabled(true);
            }
            else  if(val==1)
            {
                starvalue.get(i).setBackgroundResource(R.drawable.fill_one);
                levelvalue.get(i).setText((i+131)+"");
                levelvalue.get(i).setEnabled(true);
            }
            else  if(val==0)
            {
                // Status 0 only swaps the button background to the lock image. The button's text,
                // enabled state and star view keep their layout defaults.
                levelvalue.get(i).setBackgroundResource(R.drawable.lock);
                // Writes a constant marker and the list size, 13, to standard output. Nothing
                // about the level itself is printed.
                System.out.print("=====----->"+"1"+" "+levelvalue.size());
            }
            else if(val==-1){
                // Status -1 gets the number and a circle background and is enabled, but no star
                // image is set.
                levelvalue.get(i).setText((i+131)+"");
                levelvalue.get(i).setBackgroundResource(R.drawable.circle);
                levelvalue.get(i).setEnabled(true);
            }
        }



        // Listeners are added to every button whatever its status. Each builds an intent for
        // GameActivity with a board-size "packname" and "packDisplayName" "BASIC", plays the pop
        // sound, then starts the activity. The level number is not passed, so levels at different
        // positions that share a pack name start with identical extras.
        txt_levelone.setOnClickListener(
                new View.OnClickListener() {@Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","5x5");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 2 (level 132) sends "6x6".
        txt_leveltwo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","6x6");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 3 (level 133) sends "9x9".
        txt_levelthree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","9x9");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 4 (level 134) sends "7x7".
        txt_levelfour.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","7x7");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });
        // Position 5 (level 135) sends "8x8".
        txt_levelfive.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","8x8");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 6 (level 136) sends the same "5x5" as position 1, so the two launches cannot be
        // told apart by their extras.
        txt_levelsix.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","5x5");
                intent.putExtra("packDisplayName","BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 7 sends "6x6" again, like position 2.
        txt_levelseven.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","6x6");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 8 sends "8x8", shared with positions 5 and 11.
        txt_leveleight.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","8x8");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 9 matches position 3 with "9x9".
        txt_levelnine.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","9x9");
                intent.putExtra("packDisplayName","BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 10 matches position 4 with "7x7".
        txt_leveltenn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","7x7");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        txt_levelelevenn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","8x8");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 12 sends "6x6", the third position to do so.
        txt_leveltwelve.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","6x6");
                intent.putExtra("packDisplayName","BASIC");
                AdHelper.playPopin();
                startActivity(intent);
            }

        });

        // Position 13 (level 143) sends "5x5", the same as positions 1 and 6.
        txt_levelthirteen.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra("packname","5x5");
                intent.putExtra("packDisplayName","BASIC");

                AdHelper.playPopin();
                startActivity(intent);
            }

        });








        // The anonymous listeners keep references to the final TextView locals, so each one refers
        // to the views of this inflation.
        return view;
    }

    /**
     * The host coming back to the foreground, for example after GameActivity finishes, runs this
     * again and re-requests music. If sound is disabled, nothing is started.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(SoundSettings.isSound())
        {
            // A service that is already running receives another start request instead of a new
            // instance, each time with isPlay set to true.
            Intent i= new Intent(getActivity(),BackgroundSoundService.class);
            i.putExtra("isPlay", true);
            getActivity().startService(i);
        } }
}
