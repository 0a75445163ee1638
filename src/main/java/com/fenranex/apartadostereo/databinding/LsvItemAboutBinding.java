/*
 * Holds the views of the lsv_item_about layout, whose root is a RelativeLayout rather than a
 * ConstraintLayout. Eight children are looked up by id: an ImageView, two TextViews, a
 * LinearLayout, three RelativeLayouts and a MaterialRippleLayout. Both inflate paths end in bind.
 * bind builds the binding only when every id resolves, and otherwise throws a NullPointerException
 * naming the first missing one.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;
import com.balysv.materialripple.MaterialRippleLayout;

public final class LsvItemAboutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * The field named linearLayout holds a RelativeLayout, because the view with id linearLayout
     * is looked up as that type.
     */
    @NonNull
    public final RelativeLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayoutText;

    @NonNull
    public final RelativeLayout lytParent;

    @NonNull
    public final RelativeLayout relativeLayoutImage;

    @NonNull
    public final MaterialRippleLayout ripple;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, after each view has been found.
     */
    private LsvItemAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
            @NonNull RelativeLayout linearLayout, @NonNull LinearLayout linearLayoutText,
            @NonNull RelativeLayout lytParent, @NonNull RelativeLayout relativeLayoutImage,
            @NonNull MaterialRippleLayout ripple, @NonNull TextView subTitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.linearLayout = linearLayout;
        this.linearLayoutText = linearLayoutText;
        this.lytParent = lytParent;
        this.relativeLayoutImage = relativeLayoutImage;
        this.ripple = ripple;
        this.subTitle = subTitle;
        this.title = title;
    }

    /**
     * Returns RelativeLayout, matching the cast bind applies to the root.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LsvItemAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LsvItemAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the returned view is the layout root even when a
        // parent is supplied.
        View root = inflater.inflate(R.layout.lsv_item_about, parent, false);
        // Requires a non-null parent when attaching, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LsvItemAboutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Lookups go image, linearLayout, linearLayout_text, lyt_parent, relativeLayout_image,
        // ripple, sub_title, then title. The first null in this order decides the reported id, so
        // a missing title is reported only when the other seven exist.
        missingId: {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            // findViewById is generic, so a view of another class under this id gives a
            // ClassCastException at this assignment rather than taking the null path.
            RelativeLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout_text;
            LinearLayout linearLayoutText = rootView.findViewById(id);
            if (linearLayoutText == null) {
                break missingId;
            }

            id = R.id.lyt_parent;
            RelativeLayout lytParent = rootView.findViewById(id);
            if (lytParent == null) {
                break missingId;
            }

            id = R.id.relativeLayout_image;
            RelativeLayout relativeLayoutImage = rootView.findViewById(id);
            if (relativeLayoutImage == null) {
                break missingId;
            }

            id = R.id.ripple;
            MaterialRippleLayout ripple = rootView.findViewById(id);
            if (ripple == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException.
            return new LsvItemAboutBinding((RelativeLayout) rootView, image, linearLayout,
                    linearLayoutText, lytParent, relativeLayoutImage, ripple, subTitle, title);
        }
        // Reached only by a break; the message names the resource behind id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
