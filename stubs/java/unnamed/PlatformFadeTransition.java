package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Fade;

/**
 * Part of the replacement for the support library's transition port (not part of this
 * build): the platform's Fade, in and out or in the given fading mode.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class PlatformFadeTransition extends PlatformTransitionBase {

    PlatformFadeTransition(TransitionHost host) {
        init(host, new Fade());
    }

    PlatformFadeTransition(TransitionHost host, int fadingMode) {
        init(host, new Fade(fadingMode));
    }
}
