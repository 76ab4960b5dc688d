package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.transition.ChangeBounds;

@TargetApi(19)
@SuppressLint("NewApi")
class ChangeBoundsTransition extends PlatformTransitionBase {

    public ChangeBoundsTransition(TransitionHost listener) {
        init(listener, new ChangeBounds());
    }

}
