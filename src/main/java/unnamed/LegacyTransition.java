package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

class LegacyTransition extends LegacyTransitionBase implements VisibilityHandler {

    public LegacyTransition(TransitionHost legacy) {
        init(legacy, new LegacyFadeTransition());
    }

    public LegacyTransition(TransitionHost legacy, int in) {
        init(legacy, new LegacyFadeTransition(in));
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, CapturedValues view,
                      int visibility, CapturedValues startValues, int endVisibility) {
        return ((LegacyFadeTransition) transition).onAppear(sceneRoot, view, visibility, startValues, endVisibility);
    }

    @Override
    public boolean isVisible(CapturedValues transitionValues) {
        return ((LegacyFadeTransition) transition).isVisible(transitionValues);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot,
                          CapturedValues view, int i, CapturedValues values, int percentLeft) {
        return ((LegacyFadeTransition) transition).onDisappear(sceneRoot, view, i, values, percentLeft);
    }

}
