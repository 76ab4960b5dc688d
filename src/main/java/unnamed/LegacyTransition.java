/*
 * Adapts the legacy fade transition to the VisibilityHandler interface. Both constructors hand a
 * LegacyFadeTransition, with or without a fading mode, to the base class's init, and each override
 * forwards its arguments unchanged to that object.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

class LegacyTransition extends LegacyTransitionBase implements VisibilityHandler {

    public LegacyTransition(TransitionHost host) {
        init(host, new LegacyFadeTransition());
    }

    public LegacyTransition(TransitionHost host, int fadingMode) {
        init(host, new LegacyFadeTransition(fadingMode));
    }

    /**
     * Each override casts the inherited transition field, so it relies on that field holding the
     * LegacyFadeTransition the constructors passed to init.
     */
    @Override
    public Animator onAppear(ViewGroup sceneRoot, CapturedValues startValues,
                      int startVisibility, CapturedValues endValues, int endVisibility) {
        return ((LegacyFadeTransition) transition).onAppear(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

    @Override
    public boolean isVisible(CapturedValues transitionValues) {
        return ((LegacyFadeTransition) transition).isVisible(transitionValues);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot,
                          CapturedValues startValues, int startVisibility, CapturedValues endValues, int endVisibility) {
        return ((LegacyFadeTransition) transition).onDisappear(sceneRoot, startValues, startVisibility, endValues, endVisibility);
    }

}
