/*
 * Picks a fade implementation by platform level and forwards transition work to it. On API 19 and
 * above the impl is a PlatformFadeTransition, and below that a LegacyTransition, each given this
 * object as host. The capture and createAnimator overrides delegate to that impl.
 */
package unnamed;

import android.animation.Animator;
import android.os.Build;
import android.view.ViewGroup;

public class TransitionCompat extends PortableTransition {

    /**
     * Uses the platform transition on API 19 and above and the bundled
     * legacy implementation below it.
     */
    public TransitionCompat() {
        this(-1);
    }

    public TransitionCompat(int fadingMode) {
        super(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only a positive fadingMode is passed on; zero, negative values and the default -1
            // all use the implementation's own default mode.
            if (fadingMode > 0) {
                impl = new PlatformFadeTransition(this, fadingMode);
            } else {
                impl = new PlatformFadeTransition(this);
            }
        } else {
            if (fadingMode > 0) {
                impl = new LegacyTransition(this, fadingMode);
            } else {
                impl = new LegacyTransition(this);
            }
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues,
                      CapturedValues endValues) {
        return impl.createAnimator(sceneRoot, startValues, endValues);
    }

    @Override
    public void captureStartValues(CapturedValues transitionValues) {
        impl.captureStartValues(transitionValues);
    }

    @Override
    public void captureEndValues(CapturedValues transitionValues) {
        impl.captureEndValues(transitionValues);
    }

}
