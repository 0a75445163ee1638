// Stand-in for the EqualizerView library: a row of still vertical bars in the theme's accent colour.
package eu.gsottbauer.equalizerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EqualizerView extends View {
    /** Bar heights as fractions of the view height, left to right. */
    private static final float[] HEIGHTS = {0.55f, 0.9f, 0.4f, 0.75f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EqualizerView(@NonNull Context context) {
        this(context, null);
    }

    public EqualizerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        paint.setColor(found ? value.data : Color.WHITE);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - left - getPaddingRight();
        float height = bottom - getPaddingTop();
        if (width <= 0 || height <= 0) return;
        // each bar takes 2/3 of its slot, the rest is the gap
        float slot = width / HEIGHTS.length;
        // Bar heights come from the fixed HEIGHTS table and nothing ever changes them, so the bars
        // stay still here, unlike the library's view, which animates its bars.
        for (int i = 0; i < HEIGHTS.length; i++) {
            float x = left + i * slot;
            canvas.drawRect(x, bottom - height * HEIGHTS[i], x + slot * 2 / 3, bottom, paint);
        }
    }
}
