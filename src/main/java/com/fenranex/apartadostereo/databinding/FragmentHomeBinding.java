/*
 * Gives a fragment typed, final references to the root ConstraintLayout of the fragment_home
 * layout and to twelve views inside it, among them a ViewPager2 paired with an IndicatorView, a
 * RecyclerView, four ImageButtons and two TextViews. Control runs one way: either inflate overload
 * builds the view tree with LayoutInflater, attaches it only on request, then hands the root to
 * bind. bind looks up every id in a fixed order and calls the private constructor only when all of
 * them are found. bind can also be called directly on a tree inflated elsewhere, and an instance
 * holds no state beyond these references, each set once.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenranex.apartadostereo.R;
import com.zhpan.indicator.IndicatorView;

/**
 * Holding an instance keeps every referenced view reachable, so a binding kept after its view tree
 * is discarded also keeps that tree in memory.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the exact view passed to bind, cast there, so bind
     * throws ClassCastException unless that view is a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed ImageView rather than ImageButton like the previous and next controls, so bind accepts
     * any ImageView under this id.
     */
    @NonNull
    public final ImageView buttonPlayPauseHome;

    @NonNull
    public final CardView cardMinirepHome;

    @NonNull
    public final ImageView imageMinirepHome;

    @NonNull
    public final ImageButton imageNextHome;

    @NonNull
    public final ImageButton imagePrevHome;

    @NonNull
    public final ImageButton imageTimerHome;

    @NonNull
    public final ImageButton imageVolHome;

    @NonNull
    public final IndicatorView indicatorProgsHome;

    @NonNull
    public final RecyclerView recyclerNotHome;

    @NonNull
    public final TextView textArtMinirepHome;

    @NonNull
    public final TextView textTitMinirepHome;

    @NonNull
    public final ViewPager2 viewPager2ProgsHome;

    /**
     * Private, so bind is the only way to build an instance, and bind passes only views it has
     * already checked for null.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonPlayPauseHome,
                                @NonNull CardView cardMinirepHome, @NonNull ImageView imageMinirepHome,
                                @NonNull ImageButton imageNextHome, @NonNull ImageButton imagePrevHome,
                                @NonNull ImageButton imageTimerHome, @NonNull ImageButton imageVolHome,
                                @NonNull IndicatorView indicatorProgsHome, @NonNull RecyclerView recyclerNotHome,
                                @NonNull TextView textArtMinirepHome, @NonNull TextView textTitMinirepHome,
                                @NonNull ViewPager2 viewPager2ProgsHome) {
        this.rootView = rootView;
        this.buttonPlayPauseHome = buttonPlayPauseHome;
        this.cardMinirepHome = cardMinirepHome;
        this.imageMinirepHome = imageMinirepHome;
        this.imageNextHome = imageNextHome;
        this.imagePrevHome = imagePrevHome;
        this.imageTimerHome = imageTimerHome;
        this.imageVolHome = imageVolHome;
        this.indicatorProgsHome = indicatorProgsHome;
        this.recyclerNotHome = recyclerNotHome;
        this.textArtMinirepHome = textArtMinirepHome;
        this.textTitMinirepHome = textTitMinirepHome;
        this.viewPager2ProgsHome = viewPager2ProgsHome;
    }

    /**
     * Returns the same view bind received, never a child; the return type narrows ViewBinding's
     * View to ConstraintLayout so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no container supplies layout params while the root is inflated and
        // nothing is attached, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach; parent, when given, only supplies layout params
        // for the root.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // attachToParent may be true only with a non-null parent, since addView is called on it
        // and a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach on the same root, so the returned object refers to the
        // tree the parent now holds.
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and is reported by its resource name.
        int id;
        // id is written before each lookup, so after a break it still holds the id that failed;
        // for example, with imageNextHome absent, the three lookups before it succeed, id is left
        // at R.id.imageNextHome, and the eight lookups after it are never tried.
        missingId:
        {
            id = R.id.buttonPlayPauseHome;
            // findViewById searches rootView and its descendants and returns null when no view has
            // the id; assigning to a typed local also casts the result, so a view of another class
            // under this id throws ClassCastException instead of reaching the missing-view
            // message.
            ImageView buttonPlayPauseHome = rootView.findViewById(id);
            if (buttonPlayPauseHome == null) {
                break missingId;
            }

            id = R.id.cardMinirepHome;
            CardView cardMinirepHome = rootView.findViewById(id);
            if (cardMinirepHome == null) {
                break missingId;
            }

            id = R.id.imageMinirepHome;
            ImageView imageMinirepHome = rootView.findViewById(id);
            if (imageMinirepHome == null) {
                break missingId;
            }

            id = R.id.imageNextHome;
            ImageButton imageNextHome = rootView.findViewById(id);
            if (imageNextHome == null) {
                break missingId;
            }

            id = R.id.imagePrevHome;
            ImageButton imagePrevHome = rootView.findViewById(id);
            if (imagePrevHome == null) {
                break missingId;
            }

            id = R.id.imageTimerHome;
            ImageButton imageTimerHome = rootView.findViewById(id);
            if (imageTimerHome == null) {
                break missingId;
            }

            id = R.id.imageVolHome;
            ImageButton imageVolHome = rootView.findViewById(id);
            if (imageVolHome == null) {
                break missingId;
            }

            id = R.id.indicatorProgsHome;
            IndicatorView indicatorProgsHome = rootView.findViewById(id);
            if (indicatorProgsHome == null) {
                break missingId;
            }

            id = R.id.recyclerNotHome;
            RecyclerView recyclerNotHome = rootView.findViewById(id);
            if (recyclerNotHome == null) {
                break missingId;
            }

            id = R.id.textArtMinirepHome;
            TextView textArtMinirepHome = rootView.findViewById(id);
            if (textArtMinirepHome == null) {
                break missingId;
            }

            id = R.id.textTitMinirepHome;
            TextView textTitMinirepHome = rootView.findViewById(id);
            if (textTitMinirepHome == null) {
                break missingId;
            }

            id = R.id.viewPager2ProgsHome;
            ViewPager2 viewPager2ProgsHome = rootView.findViewById(id);
            if (viewPager2ProgsHome == null) {
                break missingId;
            }

            // The only normal exit from the block, reached only after all twelve lookups returned
            // non-null.
            return new FragmentHomeBinding((ConstraintLayout) rootView, buttonPlayPauseHome, cardMinirepHome,
                    imageMinirepHome, imageNextHome, imagePrevHome, imageTimerHome, imageVolHome,
                    indicatorProgsHome, recyclerNotHome, textArtMinirepHome, textTitMinirepHome,
                    viewPager2ProgsHome);
        }
        // getResourceName returns the package:type/entry form, so the imageNextHome case above
        // yields a message ending in id/imageNextHome.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
