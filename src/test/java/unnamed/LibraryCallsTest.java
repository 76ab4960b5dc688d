/*
 * Checks, under Robolectric so an Activity and views can be built on the JVM, the package's
 * transition, to-string helper, joiner and list-divider classes by their results. Transitions must
 * return animators for a visibility change and a bounds change; the other test checks exact
 * strings, null-name rejection and divider offsets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.transition.Fade;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /**
     * Its simple name, X, is what the expected helper output begins with.
     */
    static class X {
    }

    @Test
    public void transitionsCaptureValuesAndBuildAnimators() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        root.addView(view);
        // Nothing measures or lays these views out, so bounds are set by hand; the view starts at
        // 0,0 to 10,10.
        root.layout(0, 0, 100, 100);
        view.layout(0, 0, 10, 10);

        // Both the no-argument transition and the Fade.IN one must animate this
        // INVISIBLE-to-VISIBLE change, where the view appears.
        for (TransitionCompat fade : new TransitionCompat[]{new TransitionCompat(), new TransitionCompat(Fade.IN)}) {
            view.setVisibility(View.INVISIBLE);
            CapturedValues start = new CapturedValues(view);
            fade.captureStartValues(start);
            view.setVisibility(View.VISIBLE);
            CapturedValues end = new CapturedValues(view);
            fade.captureEndValues(end);
            // This is the platform Visibility key, so the test fails if visibility is stored only
            // under another key.
            assertEquals(View.INVISIBLE, start.values.get("android:visibility:visibility"));
            assertNotNull(fade.createAnimator(root, start, end));
        }

        ChangeBoundsTransition bounds = new ChangeBoundsTransition(new TransitionCompat());
        CapturedValues start = new CapturedValues(view);
        bounds.captureStartValues(start);
        // Both place and size change, from 0,0-10,10 to 20,20-60,60, so the bounds transition has
        // something to animate.
        view.layout(20, 20, 60, 60);
        CapturedValues end = new CapturedValues(view);
        bounds.captureEndValues(end);
        assertNotNull(bounds.createAnimator(root, start, end));
    }

    @Test
    public void helperJoinerAndDividerRules() {
        assertEquals("X{a=1, b=null}", ObjectHelper.toStringHelper(new X()).addValue("a", 1).addValue("b", null).toString());
        try {
            ObjectHelper.toStringHelper(new X()).addValue(null, 1);
            fail("a null name was taken");
        } catch (NullPointerException expected) {
            // names are required
        }
        assertEquals("a, 1, b", Joiner.on(", ").join(Arrays.asList("a", 1, "b")));
        assertEquals("", Joiner.on(", ").join(Arrays.asList()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // One Rect serves both calls, so the horizontal check also needs the earlier bottom offset
        // reset to 0.
        Rect offsets = new Rect();
        new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST).getItemOffsets(offsets, 0, list);
        assertTrue(offsets.bottom > 0 && offsets.right == 0);
        new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL_LIST).getItemOffsets(offsets, 0, list);
        assertTrue(offsets.right > 0 && offsets.bottom == 0);
        try {
            new DividerItemDecoration(activity, 7);
            fail("an unknown orientation was taken");
        } catch (IllegalArgumentException expected) {
            // only the two list orientations
        }
    }
}
