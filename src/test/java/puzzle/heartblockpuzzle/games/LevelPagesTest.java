/*
 * Checks that the level pages draw each level from the stored "level" JSON and that tapping an
 * open level starts the game. The test rewrites the table by plain string replacement: level 1 to
 * 2 stars, level 2 to -1 (open), level 14 to 3 stars, and sets page_value to 1 so the pager opens
 * on its second page. Expected drawables follow the stored value: 2 stars give fill_two, -1 an
 * enabled circle, 0 a disabled lock, and level 14 shows on the second page. Pressing back finishes
 * the pages and starts MainActivity.
 */
package puzzle.heartblockpuzzle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import puzzle.heartblockpuzzle.games.Level_Fragments.First_Fragment;
import puzzle.heartblockpuzzle.games.Level_Fragments.Second_Fragment;
import puzzle.heartblockpuzzle.games.pack.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class LevelPagesTest extends AppTest {

    @Test
    public void pagesShowStoredLevelsAndOpenOneStartsTheGame() {
        MainActivity main = start();
        String level = LoginPreferenceManager.GetStringData(main, "level");
        // Each replace needs the exact serialized text such as "level1":-1; if that text is absent
        // the call changes nothing and the assertions below fail.
        LoginPreferenceManager.SaveStringData(main, "level", level.replace("\"level1\":-1", "\"level1\":2")
                .replace("\"level2\":0", "\"level2\":-1").replace("\"level14\":0", "\"level14\":3"));
        LoginPreferenceManager.SaveIntData(main, "page_value", 1);

        main.findViewById(R.id.button_play).performClick();
        Acivity_Fragment pages = next(main, Acivity_Fragment.class);
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.viewpager)).getCurrentItem());

        Fragment first = page(pages, First_Fragment.class);
        assertBackground(R.drawable.fill_two, first, R.id.star_one);
        assertEquals("1", text(first, R.id.txt_one).getText().toString());
        assertBackground(R.drawable.circle, first, R.id.txt_two);
        assertTrue(text(first, R.id.txt_two).isEnabled());
        assertBackground(R.drawable.lock, first, R.id.txt_three);
        assertFalse(text(first, R.id.txt_three).isEnabled());
        Fragment second = page(pages, Second_Fragment.class);
        assertBackground(R.drawable.fill_three, second, R.id.star_one);
        assertEquals("14", text(second, R.id.txt_onee).getText().toString());

        text(first, R.id.txt_two).performClick();
        next(pages, GameActivity.class);

        pages.onBackPressed();
        assertTrue(pages.isFinishing());
        next(pages, MainActivity.class);
    }

    public static Fragment page(Acivity_Fragment pages, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the given type; pages not yet created are not in
        // the list.
        for (Fragment fragment : pages.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    public static TextView text(Fragment page, int id) {
        return (TextView) page.getView().findViewById(id);
    }

    static void assertBackground(int drawable, Fragment page, int id) {
        // Compares the resource id the background was created from, as Robolectric's drawable
        // shadow records it.
        assertEquals(drawable, shadowOf(text(page, id).getBackground()).getCreatedFromResId());
    }
}
