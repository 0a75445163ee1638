/*
 * Gives typed access to the item_videos layout: a CardView, an inner ConstraintLayout, two
 * ImageViews, two TextViews and two plain Views, all under a ConstraintLayout root. Callers get an
 * instance from inflate, which inflates item_videos and optionally attaches it, or from bind on a
 * tree they already have. bind checks all eight ids in turn; the first absent one ends the search
 * and becomes the id in the thrown NullPointerException. The fields are public and final, so code
 * holding the binding reads the views directly but cannot swap them.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

public final class ItemVideosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardItemVideo;

    @NonNull
    public final ConstraintLayout constraintVideos;

    @NonNull
    public final ImageView imageItemVideo;

    @NonNull
    public final ImageView imagePlayVideo;

    @NonNull
    public final TextView textAutorVideos;

    @NonNull
    public final TextView textTitleVideos;

    /**
     * Typed as plain View, so the lookup accepts whatever view class carries this id.
     */
    @NonNull
    public final View viewAuxVideos;

    /**
     * Also a plain View; any class under this id satisfies the lookup.
     */
    @NonNull
    public final View viewItemVideo;

    /**
     * Private; bind is the only caller and has checked every argument for null.
     */
    private ItemVideosBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardItemVideo,
            @NonNull ConstraintLayout constraintVideos, @NonNull ImageView imageItemVideo,
            @NonNull ImageView imagePlayVideo, @NonNull TextView textAutorVideos,
            @NonNull TextView textTitleVideos, @NonNull View viewAuxVideos,
            @NonNull View viewItemVideo) {
        this.rootView = rootView;
        this.cardItemVideo = cardItemVideo;
        this.constraintVideos = constraintVideos;
        this.imageItemVideo = imageItemVideo;
        this.imagePlayVideo = imagePlayVideo;
        this.textAutorVideos = textAutorVideos;
        this.textTitleVideos = textTitleVideos;
        this.viewAuxVideos = viewAuxVideos;
        this.viewItemVideo = viewItemVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideosBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so nothing is attached and no parent-derived layout params
        // are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; passing false makes inflate return the new
        // root, so bind searches it.
        View root = inflater.inflate(R.layout.item_videos, parent, false);
        // attachToParent true with a null parent fails with a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideosBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Eight lookups run in a fixed order. If cardItemVideo is present but constraintVideos and
        // viewItemVideo are absent, id stops at constraintVideos and that name goes into the
        // message.
        missingId: {
            id = R.id.cardItemVideo;
            CardView cardItemVideo = rootView.findViewById(id);
            if (cardItemVideo == null) {
                break missingId;
            }

            id = R.id.constraintVideos;
            ConstraintLayout constraintVideos = rootView.findViewById(id);
            if (constraintVideos == null) {
                break missingId;
            }

            id = R.id.imageItemVideo;
            ImageView imageItemVideo = rootView.findViewById(id);
            if (imageItemVideo == null) {
                break missingId;
            }

            id = R.id.imagePlayVideo;
            ImageView imagePlayVideo = rootView.findViewById(id);
            if (imagePlayVideo == null) {
                break missingId;
            }

            id = R.id.textAutorVideos;
            TextView textAutorVideos = rootView.findViewById(id);
            if (textAutorVideos == null) {
                break missingId;
            }

            id = R.id.textTitleVideos;
            TextView textTitleVideos = rootView.findViewById(id);
            if (textTitleVideos == null) {
                break missingId;
            }

            id = R.id.viewAuxVideos;
            View viewAuxVideos = rootView.findViewById(id);
            if (viewAuxVideos == null) {
                break missingId;
            }

            // This is the last check; only after it passes does control reach the constructor
            // call.
            id = R.id.viewItemVideo;
            View viewItemVideo = rootView.findViewById(id);
            if (viewItemVideo == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException for a root of another type,
            // even though every child was found.
            return new ItemVideosBinding((ConstraintLayout) rootView, cardItemVideo,
                    constraintVideos, imageItemVideo, imagePlayVideo, textAutorVideos,
                    textTitleVideos, viewAuxVideos, viewItemVideo);
        }
        // getResourceName maps the int id back to the package:type/entry string shown in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
