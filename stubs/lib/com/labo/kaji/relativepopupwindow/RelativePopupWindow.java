// Stand-in for the RelativePopupWindow library: a PopupWindow shown at a side of an anchor view.
package com.labo.kaji.relativepopupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

public class RelativePopupWindow extends android.widget.PopupWindow {
    public RelativePopupWindow(@NonNull Context context) {
        super(context);
    }

    /**
     * Positions: vertPos 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
     * horizPos 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned.
     */
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        if (content == null) throw new IllegalStateException("No content view set");
        content.measure(spec(getWidth()), spec(getHeight()));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        // showAsDropDown offsets count from the anchor's bottom-left corner
        int y;
        switch (vertPos) {
            case 0: y = -(anchor.getHeight() + h) / 2; break;
            case 1: y = -(anchor.getHeight() + h); break;
            case 2: y = 0; break;
            case 3: y = -anchor.getHeight(); break;
            case 4: y = -h; break;
            default: throw new IllegalArgumentException("Invalid vertPos " + vertPos);
        }
        int x;
        switch (horizPos) {
            case 0: x = (anchor.getWidth() - w) / 2; break;
            case 1: x = -w; break;
            case 2: x = anchor.getWidth(); break;
            case 3: x = 0; break;
            case 4: x = anchor.getWidth() - w; break;
            default: throw new IllegalArgumentException("Invalid horizPos " + horizPos);
        }
        // without clipping the window keeps the offsets even when it overlaps the anchor
        setClippingEnabled(false);
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    /** A measure spec for a popup size: exact pixels, or unbounded for MATCH/WRAP_CONTENT. */
    private static int spec(int size) {
        return size > 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
