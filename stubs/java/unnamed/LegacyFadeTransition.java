package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the replacement for the support library's transition port (not part of this
 * build): a plain alpha fade for views that turn visible (IN) or invisible (OUT).
 */
class LegacyFadeTransition implements TransitionImpl, VisibilityHandler {
    static final int IN = 1;
    static final int OUT = 2;
    private static final String VISIBILITY = "legacy:fade:visibility";

    private final int fadingMode;

    LegacyFadeTransition() {
        this(IN | OUT);
    }

    LegacyFadeTransition(int fadingMode) {
        this.fadingMode = fadingMode;
    }

    @Override
    public void captureStartValues(CapturedValues values) {
        values.values.put(VISIBILITY, values.view.getVisibility());
    }

    @Override
    public void captureEndValues(CapturedValues values) {
        values.values.put(VISIBILITY, values.view.getVisibility());
    }

    @Override
    public boolean isVisible(CapturedValues values) {
        return values != null && Integer.valueOf(View.VISIBLE).equals(values.values.get(VISIBILITY));
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues) {
        boolean startVisible = isVisible(startValues);
        boolean endVisible = isVisible(endValues);
        // Unlike the platform Visibility transition, this passes fixed INVISIBLE and VISIBLE
        // rather than the captured values (GONE too), and a removed view, whose end values are
        // null, gets no fade-out animator.
        if (!startVisible && endVisible) {
            return onAppear(sceneRoot, startValues, View.INVISIBLE, endValues, View.VISIBLE);
        } else if (startVisible && !endVisible && endValues != null) {
            return onDisappear(sceneRoot, startValues, View.VISIBLE, endValues, View.INVISIBLE);
        }
        return null;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, CapturedValues startValues, int startVisibility,
                             CapturedValues endValues, int endVisibility) {
        return (fadingMode & IN) == 0 ? null : ObjectAnimator.ofFloat(endValues.view, View.ALPHA, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, CapturedValues startValues, int startVisibility,
                                CapturedValues endValues, int endVisibility) {
        return (fadingMode & OUT) == 0 ? null : ObjectAnimator.ofFloat(startValues.view, View.ALPHA, 1f, 0f);
    }
}
