package unnamed;

import android.transition.TransitionValues;
import android.view.View;

import java.util.Map;

/**
 * Part of the replacement for the support library's transition port (not part of this
 * build): the values captured for one view, kept in the platform's TransitionValues.
 */
public class CapturedValues {
    final TransitionValues platform;
    public final View view;
    public final Map<String, Object> values;

    public CapturedValues(View view) {
        platform = new TransitionValues(view);
        this.view = view;
        this.values = platform.values;
    }
}
