/*
 * Holds the views of lyt_volume: two ImageViews and a VerticalSeekBar under a LinearLayout root.
 * Either inflate method inflates the layout and hands the root to bind. bind finds the three views
 * by id in order and either builds the binding or throws a NullPointerException for the first
 * absent one. The binding only stores references; reading or changing the seek bar is up to the
 * caller.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public final class LytVolumeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgVolumeMax;

    @NonNull
    public final ImageView imgVolumeMin;

    @NonNull
    public final VerticalSeekBar seekBarVolume;

    /**
     * Private; bind supplies the three views only after each lookup has returned non-null.
     */
    private LytVolumeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgVolumeMax,
            @NonNull ImageView imgVolumeMin, @NonNull VerticalSeekBar seekBarVolume) {
        this.rootView = rootView;
        this.imgVolumeMax = imgVolumeMax;
        this.imgVolumeMin = imgVolumeMin;
        this.seekBarVolume = seekBarVolume;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LytVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LytVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false means bind gets the layout root, not the parent.
        View root = inflater.inflate(R.layout.lyt_volume, parent, false);
        // attachToParent requires a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LytVolumeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // The order is img_volume_max, img_volume_min, seek_bar_volume; if only the seek bar is
        // missing, id ends as seek_bar_volume.
        missingId: {
            id = R.id.img_volume_max;
            ImageView imgVolumeMax = rootView.findViewById(id);
            if (imgVolumeMax == null) {
                break missingId;
            }

            id = R.id.img_volume_min;
            ImageView imgVolumeMin = rootView.findViewById(id);
            if (imgVolumeMin == null) {
                break missingId;
            }

            id = R.id.seek_bar_volume;
            // A view under this id that is not a VerticalSeekBar causes a ClassCastException at
            // this assignment instead of the null path.
            VerticalSeekBar seekBarVolume = rootView.findViewById(id);
            if (seekBarVolume == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root.
            return new LytVolumeBinding((LinearLayout) rootView, imgVolumeMax, imgVolumeMin,
                    seekBarVolume);
        }
        // Reached only by a break; the resource name of the failing id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
