package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * Part of the replacement for the support library's transition port (not part of this
 * build): below API 19, hands capture and animation on to a bundled transition.
 */
abstract class LegacyTransitionBase implements TransitionImpl {
    TransitionHost host;
    TransitionImpl transition;

    void init(TransitionHost host, TransitionImpl transition) {
        this.host = host;
        this.transition = transition;
    }

    @Override
    public void captureStartValues(CapturedValues values) {
        transition.captureStartValues(values);
    }

    @Override
    public void captureEndValues(CapturedValues values) {
        transition.captureEndValues(values);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues) {
        return transition.createAnimator(sceneRoot, startValues, endValues);
    }
}
