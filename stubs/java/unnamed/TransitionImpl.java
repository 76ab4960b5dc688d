package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * Part of the replacement for the support library's transition port (not part of this
 * build): what a platform or legacy transition does for its PortableTransition.
 */
interface TransitionImpl {
    void captureStartValues(CapturedValues values);

    void captureEndValues(CapturedValues values);

    Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues);
}
