/*
 * Binds item_slide, a layout with one ImageView, imageItemSlide, under a ConstraintLayout root.
 * inflate builds the view tree and forwards it to bind, which looks up that single view and throws
 * a NullPointerException naming its id if it is missing.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

public final class ItemSlideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageItemSlide;

    private ItemSlideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageItemSlide) {
        this.rootView = rootView;
        this.imageItemSlide = imageItemSlide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSlideBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent-derived layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSlideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout's own root; a given
        // parent only shapes the layout params.
        View root = inflater.inflate(R.layout.item_slide, parent, false);
        // A true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSlideBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // With one lookup, any failure here always reports imageItemSlide.
        missingId: {
            id = R.id.imageItemSlide;
            ImageView imageItemSlide = rootView.findViewById(id);
            if (imageItemSlide == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new ItemSlideBinding((ConstraintLayout) rootView, imageItemSlide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
