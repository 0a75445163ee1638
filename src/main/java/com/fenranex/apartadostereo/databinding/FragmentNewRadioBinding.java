/*
 * Binds the fragment_new_radio layout: a CoordinatorLayout root and twenty views inside it,
 * including a CardView, two ConstraintLayouts, nine ImageViews, four TextViews, an IndicatorView,
 * a ViewPager2 and two views typed only as View. Data and control follow one line: an inflate
 * overload inflates the layout without attaching, adds the root to the parent only on request, and
 * hands it to bind. bind looks up all twenty ids in declaration order. The private constructor
 * runs only when every lookup succeeds, so each public field is non-null and fixed for the life of
 * the instance.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenranex.apartadostereo.R;
import com.zhpan.indicator.IndicatorView;

/**
 * Because the binding keeps references to all twenty views, keeping it after the view tree is
 * discarded keeps that tree reachable too.
 */
public final class FragmentNewRadioBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CardView cardTvNewRadio;

    @NonNull
    public final ConstraintLayout constraintRedesNewRadio;

    @NonNull
    public final ImageView imageChat;

    @NonNull
    public final ImageView imageDownRadio;

    @NonNull
    public final ImageView imageFacebookNewRadio;

    @NonNull
    public final ImageView imageInstagramNewRadio;

    @NonNull
    public final ImageView imageOnliveNewRadio;

    @NonNull
    public final ImageView imageTvNewRadio;

    @NonNull
    public final ImageView imageWebNewRadio;

    @NonNull
    public final ImageView imageWhatsappNewRadio;

    @NonNull
    public final ImageView imageYoutubeNewRadio;

    /**
     * Its id is R.id.indicator_view rather than a camel-case name like the other ids, so a failure
     * message names it as indicator_view.
     */
    @NonNull
    public final IndicatorView indicatorView;

    /**
     * Typed ConstraintLayout despite the text prefix; the view with this id must be a
     * ConstraintLayout or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout textAppName;

    @NonNull
    public final TextView textDescNewRadio;

    @NonNull
    public final TextView textEnDirecto;

    @NonNull
    public final TextView textTitNewRadio;

    @NonNull
    public final TextView textTvNewRadio;

    /**
     * This field and viewLineRadio are typed as plain View, so any view class under their ids
     * passes, and only an absent view makes bind fail for them.
     */
    @NonNull
    public final View viewAuxNewRadio;

    @NonNull
    public final View viewLineRadio;

    @NonNull
    public final ViewPager2 viewPager2NewRadio;

    /**
     * Private; bind is its only caller and passes views already checked non-null, in the same
     * order as the fields.
     */
    private FragmentNewRadioBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView cardTvNewRadio,
            @NonNull ConstraintLayout constraintRedesNewRadio, @NonNull ImageView imageChat,
            @NonNull ImageView imageDownRadio, @NonNull ImageView imageFacebookNewRadio,
            @NonNull ImageView imageInstagramNewRadio, @NonNull ImageView imageOnliveNewRadio,
            @NonNull ImageView imageTvNewRadio, @NonNull ImageView imageWebNewRadio,
            @NonNull ImageView imageWhatsappNewRadio, @NonNull ImageView imageYoutubeNewRadio,
            @NonNull IndicatorView indicatorView, @NonNull ConstraintLayout textAppName,
            @NonNull TextView textDescNewRadio, @NonNull TextView textEnDirecto,
            @NonNull TextView textTitNewRadio, @NonNull TextView textTvNewRadio,
            @NonNull View viewAuxNewRadio, @NonNull View viewLineRadio,
            @NonNull ViewPager2 viewPager2NewRadio) {
        this.rootView = rootView;
        this.cardTvNewRadio = cardTvNewRadio;
        this.constraintRedesNewRadio = constraintRedesNewRadio;
        this.imageChat = imageChat;
        this.imageDownRadio = imageDownRadio;
        this.imageFacebookNewRadio = imageFacebookNewRadio;
        this.imageInstagramNewRadio = imageInstagramNewRadio;
        this.imageOnliveNewRadio = imageOnliveNewRadio;
        this.imageTvNewRadio = imageTvNewRadio;
        this.imageWebNewRadio = imageWebNewRadio;
        this.imageWhatsappNewRadio = imageWhatsappNewRadio;
        this.imageYoutubeNewRadio = imageYoutubeNewRadio;
        this.indicatorView = indicatorView;
        this.textAppName = textAppName;
        this.textDescNewRadio = textDescNewRadio;
        this.textEnDirecto = textEnDirecto;
        this.textTitNewRadio = textTitNewRadio;
        this.textTvNewRadio = textTvNewRadio;
        this.viewAuxNewRadio = viewAuxNewRadio;
        this.viewLineRadio = viewLineRadio;
        this.viewPager2NewRadio = viewPager2NewRadio;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewRadioBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing supplies layout params during inflation and the root stays
        // detached, so the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater never attaches; parent, if any, only provides
        // layout params.
        View root = inflater.inflate(R.layout.fragment_new_radio, parent, false);
        // Attaching needs a non-null parent; true with null calls addView on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, on the same root, so getRoot() on the result
        // returns the attached view.
        return bind(root);
    }

    @NonNull
    public static FragmentNewRadioBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and is reported by its resource name.
        int id;
        // Example: with viewLineRadio absent, all eighteen earlier lookups succeed, id ends as
        // R.id.viewLineRadio, and viewPager2NewRadio is never looked up.
        missingId:
        {
            id = R.id.cardTvNewRadio;
            // Each typed local casts what findViewById returns, so a view of the wrong class under
            // an id throws ClassCastException here rather than taking the missing-view path; the
            // same holds for every lookup below.
            CardView cardTvNewRadio = rootView.findViewById(id);
            if (cardTvNewRadio == null) {
                break missingId;
            }

            id = R.id.constraintRedesNewRadio;
            ConstraintLayout constraintRedesNewRadio = rootView.findViewById(id);
            if (constraintRedesNewRadio == null) {
                break missingId;
            }

            id = R.id.imageChat;
            ImageView imageChat = rootView.findViewById(id);
            if (imageChat == null) {
                break missingId;
            }

            id = R.id.imageDownRadio;
            ImageView imageDownRadio = rootView.findViewById(id);
            if (imageDownRadio == null) {
                break missingId;
            }

            id = R.id.imageFacebookNewRadio;
            ImageView imageFacebookNewRadio = rootView.findViewById(id);
            if (imageFacebookNewRadio == null) {
                break missingId;
            }

            id = R.id.imageInstagramNewRadio;
            ImageView imageInstagramNewRadio = rootView.findViewById(id);
            if (imageInstagramNewRadio == null) {
                break missingId;
            }

            id = R.id.imageOnliveNewRadio;
            ImageView imageOnliveNewRadio = rootView.findViewById(id);
            if (imageOnliveNewRadio == null) {
                break missingId;
            }

            id = R.id.imageTvNewRadio;
            ImageView imageTvNewRadio = rootView.findViewById(id);
            if (imageTvNewRadio == null) {
                break missingId;
            }

            id = R.id.imageWebNewRadio;
            ImageView imageWebNewRadio = rootView.findViewById(id);
            if (imageWebNewRadio == null) {
                break missingId;
            }

            id = R.id.imageWhatsappNewRadio;
            ImageView imageWhatsappNewRadio = rootView.findViewById(id);
            if (imageWhatsappNewRadio == null) {
                break missingId;
            }

            id = R.id.imageYoutubeNewRadio;
            ImageView imageYoutubeNewRadio = rootView.findViewById(id);
            if (imageYoutubeNewRadio == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            IndicatorView indicatorView = rootView.findViewById(id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.textAppName;
            ConstraintLayout textAppName = rootView.findViewById(id);
            if (textAppName == null) {
                break missingId;
            }

            id = R.id.textDescNewRadio;
            TextView textDescNewRadio = rootView.findViewById(id);
            if (textDescNewRadio == null) {
                break missingId;
            }

            id = R.id.textEnDirecto;
            TextView textEnDirecto = rootView.findViewById(id);
            if (textEnDirecto == null) {
                break missingId;
            }

            id = R.id.textTitNewRadio;
            TextView textTitNewRadio = rootView.findViewById(id);
            if (textTitNewRadio == null) {
                break missingId;
            }

            id = R.id.textTvNewRadio;
            TextView textTvNewRadio = rootView.findViewById(id);
            if (textTvNewRadio == null) {
                break missingId;
            }

            id = R.id.viewAuxNewRadio;
            View viewAuxNewRadio = rootView.findViewById(id);
            if (viewAuxNewRadio == null) {
                break missingId;
            }

            id = R.id.viewLineRadio;
            View viewLineRadio = rootView.findViewById(id);
            if (viewLineRadio == null) {
                break missingId;
            }

            id = R.id.viewPager2NewRadio;
            ViewPager2 viewPager2NewRadio = rootView.findViewById(id);
            if (viewPager2NewRadio == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned non-null; the cast still throws
            // ClassCastException if the view passed to bind is not a CoordinatorLayout.
            return new FragmentNewRadioBinding((CoordinatorLayout) rootView, cardTvNewRadio,
                    constraintRedesNewRadio, imageChat, imageDownRadio, imageFacebookNewRadio,
                    imageInstagramNewRadio, imageOnliveNewRadio, imageTvNewRadio, imageWebNewRadio,
                    imageWhatsappNewRadio, imageYoutubeNewRadio, indicatorView, textAppName,
                    textDescNewRadio, textEnDirecto, textTitNewRadio, textTvNewRadio, viewAuxNewRadio,
                    viewLineRadio, viewPager2NewRadio);
        }
        // getResourceName returns the package:type/entry form, so a missing indicator is reported
        // with a name ending in id/indicator_view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever gets a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
