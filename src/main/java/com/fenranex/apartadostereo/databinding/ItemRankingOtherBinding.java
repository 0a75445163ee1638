/*
 * Binds the item_ranking_other layout: five child views found by id under a ConstraintLayout root.
 * Compared with the item_ranking binding, it adds textPosItemRanking and has neither the play
 * button nor the line view. Both inflate methods feed into bind, which checks the views in
 * declaration order and throws on the first absent id. The resulting object only holds references;
 * it sets no text or images itself.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRankingOtherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintItemRanking;

    @NonNull
    public final RoundedImageView imageItemRanking;

    @NonNull
    public final TextView textAutorItemRanking;

    @NonNull
    public final TextView textPosItemRanking;

    @NonNull
    public final TextView textTitItemRanking;

    /**
     * Reachable only from bind, so each reference is known to be non-null when stored.
     */
    private ItemRankingOtherBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintItemRanking,
            @NonNull RoundedImageView imageItemRanking, @NonNull TextView textAutorItemRanking,
            @NonNull TextView textPosItemRanking, @NonNull TextView textTitItemRanking) {
        this.rootView = rootView;
        this.constraintItemRanking = constraintItemRanking;
        this.imageItemRanking = imageItemRanking;
        this.textAutorItemRanking = textAutorItemRanking;
        this.textPosItemRanking = textPosItemRanking;
        this.textTitItemRanking = textTitItemRanking;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRankingOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller adds the returned
        // root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankingOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false keeps the return value as the inflated root rather than
        // the parent, so bind below searches the right tree.
        View root = inflater.inflate(R.layout.item_ranking_other, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankingOtherBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Each break leaves id at the value of the failing lookup. With all five present, the
        // return inside the block skips the throw below.
        missingId: {
            id = R.id.constraintItemRanking;
            ConstraintLayout constraintItemRanking = rootView.findViewById(id);
            if (constraintItemRanking == null) {
                break missingId;
            }

            id = R.id.imageItemRanking;
            RoundedImageView imageItemRanking = rootView.findViewById(id);
            if (imageItemRanking == null) {
                break missingId;
            }

            id = R.id.textAutorItemRanking;
            TextView textAutorItemRanking = rootView.findViewById(id);
            if (textAutorItemRanking == null) {
                break missingId;
            }

            id = R.id.textPosItemRanking;
            TextView textPosItemRanking = rootView.findViewById(id);
            if (textPosItemRanking == null) {
                break missingId;
            }

            id = R.id.textTitItemRanking;
            TextView textTitItemRanking = rootView.findViewById(id);
            if (textTitItemRanking == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other root type fails this cast with
            // ClassCastException.
            return new ItemRankingOtherBinding((ConstraintLayout) rootView, constraintItemRanking,
                    imageItemRanking, textAutorItemRanking, textPosItemRanking, textTitItemRanking);
        }
        // The message carries the resource name, for example the entry textPosItemRanking if that
        // view is missing, rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
