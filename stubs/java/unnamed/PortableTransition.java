package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * Replacement for the support library's portable transition (not part of this build):
 * it hands its work to impl, a platform transition from API 19 on, a legacy one below.
 */
public abstract class PortableTransition implements TransitionHost {
    TransitionImpl impl;

    // deferred: the subclass sets impl itself
    public PortableTransition(boolean deferred) {
    }

    public abstract void captureStartValues(CapturedValues transitionValues);

    public abstract void captureEndValues(CapturedValues transitionValues);

    public abstract Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues);
}
