/*
 * Wraps the item_rankings layout, whose ConstraintLayout root holds a play/pause ImageView and a
 * RoundedImageView found by id. inflate creates the tree and passes it to bind, and only bind
 * builds instances, after checking that both views exist.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRankingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnPlayPause;

    @NonNull
    public final RoundedImageView img;

    private ItemRankingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPlayPause,
            @NonNull RoundedImageView img) {
        this.rootView = rootView;
        this.btnPlayPause = btnPlayPause;
        this.img = img;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRankingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is not left to the inflater, so that the inflated root, not the parent,
        // reaches bind.
        View root = inflater.inflate(R.layout.item_rankings, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankingsBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // btn_play_pause is checked before img, so if both are missing the error names
        // btn_play_pause.
        missingId: {
            id = R.id.btn_play_pause;
            ImageView btnPlayPause = rootView.findViewById(id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.img;
            RoundedImageView img = rootView.findViewById(id);
            if (img == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new ItemRankingsBinding((ConstraintLayout) rootView, btnPlayPause, img);
        }
        // Only reached via a break from the block above, with id set to the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
