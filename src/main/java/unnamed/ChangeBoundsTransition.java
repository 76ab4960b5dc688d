/*
 * Wraps the platform ChangeBounds transition for the given host, limited to KitKat and newer by
 * its API annotations.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;

@TargetApi(Build.VERSION_CODES.KITKAT)
@SuppressLint("NewApi")
class ChangeBoundsTransition extends PlatformTransitionBase {

    public ChangeBoundsTransition(TransitionHost listener) {
        init(listener, new ChangeBounds());
    }

}
