/*
 * Wraps lyt_dialog_time, a LinearLayout root with a single TextView, txt_time. inflate produces
 * the tree, and bind looks up txt_time, returning the binding or throwing a NullPointerException
 * that names that id.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

public final class LytDialogTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtTime;

    private LytDialogTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTime) {
        this.rootView = rootView;
        this.txtTime = txtTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LytDialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent: no attachment and no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LytDialogTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only informs the layout params; attaching happens below so that
        // bind receives the new root.
        View root = inflater.inflate(R.layout.lyt_dialog_time, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LytDialogTimeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // The block has one lookup, so the only id a failure can report is txt_time.
        missingId: {
            id = R.id.txt_time;
            TextView txtTime = rootView.findViewById(id);
            if (txtTime == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new LytDialogTimeBinding((LinearLayout) rootView, txtTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
