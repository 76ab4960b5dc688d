/*
 * A plain View whose background is a rounded, semi-transparent PaintDrawable with a colour that
 * can be changed.
 */
package puzzle.heartblockpuzzle.games.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;

public class RoundView extends View {
    public int color = Color.BLACK;
    PaintDrawable drawable = new PaintDrawable();

    public RoundView(Context context, int radius) {
        super(context);
        drawable.getPaint().setColor(color);
        // 102 of 255 gives 40% opacity.
        drawable.setAlpha(102);    //takes value from 0(transparent) to 255(opaque)
        // The constructor halves its radius (40 gives corners of 20), while setRadius uses its
        // argument unchanged.
        drawable.setCornerRadius((float) (radius / 2.0));
        setBackgroundDrawable(drawable);
    }

    public void setRadius(float rad) {
        drawable.setCornerRadius(rad);
    }

    public void setColor(int color) {
        this.color = color;
        drawable.getPaint().setColor(color);
    }
}
