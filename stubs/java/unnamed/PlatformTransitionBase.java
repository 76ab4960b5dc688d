package unnamed;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;
import android.view.ViewGroup;

/**
 * Part of the replacement for the support library's transition port (not part of this
 * build): hands capture and animation on to an android.transition.Transition.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class PlatformTransitionBase implements TransitionImpl {
    TransitionHost host;
    Transition transition;

    void init(TransitionHost host, Transition transition) {
        this.host = host;
        this.transition = transition;
    }

    @Override
    public void captureStartValues(CapturedValues values) {
        transition.captureStartValues(values.platform);
    }

    @Override
    public void captureEndValues(CapturedValues values) {
        transition.captureEndValues(values.platform);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues) {
        return transition.createAnimator(sceneRoot, startValues == null ? null : startValues.platform,
                endValues == null ? null : endValues.platform);
    }
}
