/*
 * Binds lyt_dialog_select_time: a LinearLayout root holding a FrameLayout and the txt_minutes
 * TextView. inflate creates the tree and passes it to bind. bind stores both children after
 * confirming they exist, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

public final class LytDialogSelectTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView txtMinutes;

    private LytDialogSelectTimeBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frameLayout, @NonNull TextView txtMinutes) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.txtMinutes = txtMinutes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LytDialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no attachment and no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LytDialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root, so bind searches the new tree.
        View root = inflater.inflate(R.layout.lyt_dialog_select_time, parent, false);
        // A null parent with attachToParent true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LytDialogSelectTimeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // frameLayout is checked first, so it is the one named when both views are missing.
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.txt_minutes;
            TextView txtMinutes = rootView.findViewById(id);
            if (txtMinutes == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast.
            return new LytDialogSelectTimeBinding((LinearLayout) rootView, frameLayout,
                    txtMinutes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
