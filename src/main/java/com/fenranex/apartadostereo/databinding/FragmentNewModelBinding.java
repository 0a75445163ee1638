/*
 * Binds the fragment_new_model layout: a CoordinatorLayout root plus seven views looked up inside
 * it, namely a ConstraintLayout, a nested CoordinatorLayout, an ImageView and four TextViews. The
 * inflate overloads build the tree with LayoutInflater, attach it to a parent only when asked, and
 * delegate to bind. bind resolves the ids in a fixed order and constructs the binding only when
 * every one is found. After construction the references never change.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

public final class FragmentNewModelBinding implements ViewBinding {
    /**
     * This is whatever view bind received; bind checks only the ids inside it, never the root's
     * own id.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout constraintRegresar;

    /**
     * A separate field from the root, though both are CoordinatorLayouts; because findViewById
     * also tests the view it is called on, the root itself would be returned here if it carried
     * this id.
     */
    @NonNull
    public final CoordinatorLayout containerNewModel;

    @NonNull
    public final ImageView imagePod;

    @NonNull
    public final TextView textChatNewModel;

    @NonNull
    public final TextView textHomeNewModel;

    @NonNull
    public final TextView textPlayerNewModel;

    @NonNull
    public final TextView textPod;

    private FragmentNewModelBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout constraintRegresar, @NonNull CoordinatorLayout containerNewModel,
            @NonNull ImageView imagePod, @NonNull TextView textChatNewModel, @NonNull TextView textHomeNewModel,
            @NonNull TextView textPlayerNewModel, @NonNull TextView textPod) {
        this.rootView = rootView;
        this.constraintRegresar = constraintRegresar;
        this.containerNewModel = containerNewModel;
        this.imagePod = imagePod;
        this.textChatNewModel = textChatNewModel;
        this.textHomeNewModel = textHomeNewModel;
        this.textPlayerNewModel = textPlayerNewModel;
        this.textPod = textPod;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies only layout params; when attachToParent is true it must be non-null,
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_new_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewModelBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and is reported by its resource name.
        int id;
        // Example: if imagePod is missing, constraintRegresar and containerNewModel are found
        // first, id is left at R.id.imagePod, and the four TextView lookups after it are skipped.
        missingId:
        {
            id = R.id.constraintRegresar;
            // The ConstraintLayout local casts the result, so a view of another class under this
            // id throws ClassCastException instead of reaching the missing-view message.
            ConstraintLayout constraintRegresar = rootView.findViewById(id);
            if (constraintRegresar == null) {
                break missingId;
            }

            id = R.id.containerNewModel;
            CoordinatorLayout containerNewModel = rootView.findViewById(id);
            if (containerNewModel == null) {
                break missingId;
            }

            id = R.id.imagePod;
            ImageView imagePod = rootView.findViewById(id);
            if (imagePod == null) {
                break missingId;
            }

            id = R.id.textChatNewModel;
            TextView textChatNewModel = rootView.findViewById(id);
            if (textChatNewModel == null) {
                break missingId;
            }

            id = R.id.textHomeNewModel;
            TextView textHomeNewModel = rootView.findViewById(id);
            if (textHomeNewModel == null) {
                break missingId;
            }

            id = R.id.textPlayerNewModel;
            TextView textPlayerNewModel = rootView.findViewById(id);
            if (textPlayerNewModel == null) {
                break missingId;
            }

            id = R.id.textPod;
            TextView textPod = rootView.findViewById(id);
            if (textPod == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; casting rootView throws
            // ClassCastException if the view given to bind is not a CoordinatorLayout.
            return new FragmentNewModelBinding((CoordinatorLayout) rootView, constraintRegresar,
                    containerNewModel, imagePod, textChatNewModel, textHomeNewModel, textPlayerNewModel,
                    textPod);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no caller can hold a binding with an absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
