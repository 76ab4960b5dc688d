/*
 * Hosts the sixteen level pages in a swipeable ViewPager and opens it on the page index stored
 * under "page_value". The inner adapter maps each page position to its level fragment. Back
 * presses lead to MainActivity. While sound is enabled, pausing and resuming the screen send
 * BackgroundSoundService an "isPlay" flag to stop or start the music.
 */
package puzzle.heartblockpuzzle.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import puzzle.heartblockpuzzle.games.Level_Fragments.Eighth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Eleventh_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Fifteenth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Fifth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.First_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Forth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Fourteenth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Nineth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Second_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Seventh_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Sixteenth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Sixth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Tenth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Third_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Thirteenth_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Twelth_Fragment;

import unnamed.AdHelper;
import unnamed.SoundSettings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class Acivity_Fragment extends AppCompatActivity {
    AdHelper music_manager;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling finishes this screen, MainActivity is started
        // explicitly, so leaving the level pager always lands on the main screen.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        music_manager = new AdHelper(getApplicationContext());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is given the support FragmentManager, which also keeps the level fragments
        // it creates across page swipes.
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only the height is used, and only for logging; nothing here depends on the screen size.
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        System.out.println("==========>"+height);
        // The saved page index is read after the adapter is attached. With no adapter the pager
        // has zero items and cannot move to page i. ViewPager clamps an out-of-range index into
        // 0..15, so a bad stored value still opens a valid page.
        int i=LoginPreferenceManager.GetIntData(getApplicationContext(), "page_value");
        System.out.println("==========>"+i);
        viewPager.setCurrentItem(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each startService call hands the intent to the running service, so one service instance
        // is toggled with isPlay=false here and isPlay=true in onResume. Nothing is sent when
        // sound is off.
        if (SoundSettings.isSound()) {
            Intent intent=new Intent(Acivity_Fragment.this, BackgroundSoundService.class);
            intent.putExtra("isPlay",false);
            startService(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SoundSettings.isSound()) {
            Intent intent=new Intent(Acivity_Fragment.this, BackgroundSoundService.class);
            intent.putExtra("isPlay",true);
            startService(intent);
        }
    }
    /**
     * Supplies a fragment for each pager position. FragmentPagerAdapter calls getItem only the
     * first time a position is needed and then reuses that fragment.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            // Must match the cases 0..15 in getItem. Adding a level means raising this count and
            // adding a case.
            return 16;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Each position maps to exactly one level fragment, for example position 4 gives
            // Fifth_Fragment. The string passed to newInstance differs per case, but this class
            // never reads it back.
            switch (position) {
                case 0:
                    return First_Fragment.newInstance("First_Fragment, Instance 1");
                case 1:
                    return Second_Fragment.newInstance("Second_Fragment, Instance 1");
                case 2:
                    return Third_Fragment.newInstance("Third_Fragment, Instance 1");
                case 3:
                    return Forth_Fragment.newInstance("Forth_Fragment, Instance 2");
                case 4:
                    return Fifth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 5:
                    return Sixth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 6:
                    return Seventh_Fragment.newInstance("Third_Fragment, Instance 4");
                case 7:
                    return Eighth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 8:
                    return Nineth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 9:
                    return Tenth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 10:
                    return Eleventh_Fragment.newInstance("Third_Fragment, Instance 4");
                case 11:
                    return Twelth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 12:
                    return Thirteenth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 13:
                    return Fourteenth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 14:
                    return Fifteenth_Fragment.newInstance("Third_Fragment, Instance 4");
                case 15:
                    return Sixteenth_Fragment.newInstance("Third_Fragment, Instance 4");
                // Reached only for positions outside 0..15, which the pager never requests while
                // getCount returns 16.
                default:
                    return Forth_Fragment.newInstance("Forth_Fragment, Default");
            }
        }
    }
}
