package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * Part of the replacement for the support library's transition port (not part of this
 * build): a transition that animates views turning visible or invisible.
 */
interface VisibilityHandler {
    boolean isVisible(CapturedValues values);

    Animator onAppear(ViewGroup sceneRoot, CapturedValues startValues, int startVisibility,
                      CapturedValues endValues, int endVisibility);

    Animator onDisappear(ViewGroup sceneRoot, CapturedValues startValues, int startVisibility,
                         CapturedValues endValues, int endVisibility);
}
