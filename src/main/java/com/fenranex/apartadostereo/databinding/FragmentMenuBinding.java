/*
 * Holds a CoordinatorLayout root from the fragment_menu layout and seven TextViews found inside
 * it. inflate builds the tree without attaching, adds it to the parent only on request, and passes
 * the root to bind. bind tries the seven ids in declaration order and builds the instance only if
 * all are present, otherwise throwing with the name of the first absent id.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

/**
 * Unlike the ConstraintLayout-rooted bindings, getRoot here returns a CoordinatorLayout, so the
 * layout's root element must be one for bind to succeed.
 */
public final class FragmentMenuBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView textMenuCom;

    @NonNull
    public final TextView textMenuDj;

    @NonNull
    public final TextView textMenuMusica;

    @NonNull
    public final TextView textMenuProg;

    @NonNull
    public final TextView textMenuPubli;

    @NonNull
    public final TextView textMenuTv;

    @NonNull
    public final TextView textMenuVideo;

    private FragmentMenuBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView textMenuCom,
            @NonNull TextView textMenuDj, @NonNull TextView textMenuMusica, @NonNull TextView textMenuProg,
            @NonNull TextView textMenuPubli, @NonNull TextView textMenuTv, @NonNull TextView textMenuVideo) {
        this.rootView = rootView;
        this.textMenuCom = textMenuCom;
        this.textMenuDj = textMenuDj;
        this.textMenuMusica = textMenuMusica;
        this.textMenuProg = textMenuProg;
        this.textMenuPubli = textMenuPubli;
        this.textMenuTv = textMenuTv;
        this.textMenuVideo = textMenuVideo;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent contributes only layout params; passing true for attachToParent with a null
        // parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and is reported by its resource name.
        int id;
        // Field names are camel case but the ids are snake case, so errors use the resource form:
        // with text_menu_prog absent, the first three lookups succeed, the message ends in
        // id/text_menu_prog, and text_menu_publi, text_menu_tv and text_menu_video are never
        // checked.
        missingId:
        {
            id = R.id.text_menu_com;
            // Assigning to a TextView local casts the found view, so a non-TextView under this id
            // throws ClassCastException instead of taking the missing-view path.
            TextView textMenuCom = rootView.findViewById(id);
            if (textMenuCom == null) {
                break missingId;
            }

            id = R.id.text_menu_dj;
            TextView textMenuDj = rootView.findViewById(id);
            if (textMenuDj == null) {
                break missingId;
            }

            id = R.id.text_menu_musica;
            TextView textMenuMusica = rootView.findViewById(id);
            if (textMenuMusica == null) {
                break missingId;
            }

            id = R.id.text_menu_prog;
            TextView textMenuProg = rootView.findViewById(id);
            if (textMenuProg == null) {
                break missingId;
            }

            id = R.id.text_menu_publi;
            TextView textMenuPubli = rootView.findViewById(id);
            if (textMenuPubli == null) {
                break missingId;
            }

            id = R.id.text_menu_tv;
            TextView textMenuTv = rootView.findViewById(id);
            if (textMenuTv == null) {
                break missingId;
            }

            id = R.id.text_menu_video;
            TextView textMenuVideo = rootView.findViewById(id);
            if (textMenuVideo == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null; the cast of rootView still
            // throws if the view given to bind is not a CoordinatorLayout.
            return new FragmentMenuBinding((CoordinatorLayout) rootView, textMenuCom, textMenuDj, textMenuMusica,
                    textMenuProg, textMenuPubli, textMenuTv, textMenuVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
