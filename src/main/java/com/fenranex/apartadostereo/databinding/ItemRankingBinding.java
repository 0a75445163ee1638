/*
 * Holds typed references to the views of the item_ranking layout, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated tree to bind directly. bind looks up seven
 * child views by id under the given root. If any is absent it throws a NullPointerException naming
 * the first missing id; otherwise it hands all of them, plus the root, to the private constructor.
 * Every field is final, so a binding stays tied to the one view tree it was built from.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRankingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnPlayPause;

    @NonNull
    public final ConstraintLayout constraintItemRanking;

    @NonNull
    public final ConstraintLayout constraintItemRankingContent;

    @NonNull
    public final RoundedImageView imageItemRanking;

    @NonNull
    public final TextView textAutorItemRanking;

    @NonNull
    public final TextView textTitItemRanking;

    @NonNull
    public final View viewLineItemRanking;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private ItemRankingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPlayPause,
            @NonNull ConstraintLayout constraintItemRanking,
            @NonNull ConstraintLayout constraintItemRankingContent,
            @NonNull RoundedImageView imageItemRanking, @NonNull TextView textAutorItemRanking,
            @NonNull TextView textTitItemRanking, @NonNull View viewLineItemRanking) {
        this.rootView = rootView;
        this.btnPlayPause = btnPlayPause;
        this.constraintItemRanking = constraintItemRanking;
        this.constraintItemRankingContent = constraintItemRankingContent;
        this.imageItemRanking = imageItemRanking;
        this.textAutorItemRanking = textAutorItemRanking;
        this.textTitItemRanking = textTitItemRanking;
        this.viewLineItemRanking = viewLineItemRanking;
    }

    /**
     * Returns the root as a ConstraintLayout, narrower than the View the ViewBinding interface
     * declares, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so whoever
        // later adds the root to a container relies on that container's defaults.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here, so the parent only supplies layout params. When asked to
        // attach, LayoutInflater returns the parent instead of the new root, and bind would then
        // search the wrong tree.
        View root = inflater.inflate(R.layout.item_ranking, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankingBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // The labeled block lets each failed lookup skip the constructor call with one break.
        // Lookups run in a fixed order, so if both imageItemRanking and textTitItemRanking are
        // absent, id stops at imageItemRanking and only that one is reported.
        missingId: {
            id = R.id.btn_play_pause;
            ImageView btnPlayPause = rootView.findViewById(id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.constraintItemRanking;
            ConstraintLayout constraintItemRanking = rootView.findViewById(id);
            if (constraintItemRanking == null) {
                break missingId;
            }

            id = R.id.constraintItemRankingContent;
            ConstraintLayout constraintItemRankingContent = rootView.findViewById(id);
            if (constraintItemRankingContent == null) {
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

            id = R.id.textTitItemRanking;
            TextView textTitItemRanking = rootView.findViewById(id);
            if (textTitItemRanking == null) {
                break missingId;
            }

            id = R.id.viewLineItemRanking;
            View viewLineItemRanking = rootView.findViewById(id);
            if (viewLineItemRanking == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; a tree with another root
            // type throws ClassCastException here even after all seven lookups succeed.
            return new ItemRankingBinding((ConstraintLayout) rootView, btnPlayPause,
                    constraintItemRanking, constraintItemRankingContent, imageItemRanking,
                    textAutorItemRanking, textTitItemRanking, viewLineItemRanking);
        }
        // Reached only through a break; getResourceName turns the integer id into its readable
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
