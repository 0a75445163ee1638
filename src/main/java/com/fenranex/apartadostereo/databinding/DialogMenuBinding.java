/*
 * Binds the dialog_menu layout to typed, final references for its views, rooted at a
 * CoordinatorLayout. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required id under that root in a fixed order and builds the binding only once all are found. The
 * first absent id stops the lookup and is reported by name in a NullPointerException. After
 * construction the object does no further work, so each field keeps pointing at the view found
 * during that single bind call.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

/**
 * Holds one reference per required view of dialog_menu; the constructor is private, so instances
 * come only from bind and every field has passed a null check before it is set.
 */
public final class DialogMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout for callers.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintFootter;

  @NonNull
  public final ConstraintLayout constraintMenu;

  @NonNull
  public final ConstraintLayout constraintRedesMenu;

  @NonNull
  public final ImageView imageFacebookMenu;

  @NonNull
  public final ImageView imageInstagramMenu;

  @NonNull
  public final ImageView imageLogoMenu;

  @NonNull
  public final ImageView imageMenuMenu;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageWebMenu;

  @NonNull
  public final ImageView imageWhatsappMenu;

  @NonNull
  public final ImageView imageYoutubeMenu;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final NestedScrollView nestedMenu;

  @NonNull
  public final TextView textInicioMenu;

  @NonNull
  public final TextView txtAnuncios;

  @NonNull
  public final TextView txtNoticias;

  @NonNull
  public final TextView txtProgramacion;

  @NonNull
  public final TextView txtRankings;

  @NonNull
  public final TextView txtVideos;

  @NonNull
  public final View viewLineMenu;

  /**
   * Only stores its arguments; all checking happens in bind before this runs.
   */
  private DialogMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintFootter, @NonNull ConstraintLayout constraintMenu,
      @NonNull ConstraintLayout constraintRedesMenu, @NonNull ImageView imageFacebookMenu,
      @NonNull ImageView imageInstagramMenu, @NonNull ImageView imageLogoMenu,
      @NonNull ImageView imageMenuMenu, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageWebMenu,
      @NonNull ImageView imageWhatsappMenu, @NonNull ImageView imageYoutubeMenu,
      @NonNull ImageView imgBack, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull NestedScrollView nestedMenu,
      @NonNull TextView textInicioMenu, @NonNull TextView txtAnuncios, @NonNull TextView txtNoticias,
      @NonNull TextView txtProgramacion, @NonNull TextView txtRankings, @NonNull TextView txtVideos,
      @NonNull View viewLineMenu) {
    this.rootView = rootView;
    this.constraintFootter = constraintFootter;
    this.constraintMenu = constraintMenu;
    this.constraintRedesMenu = constraintRedesMenu;
    this.imageFacebookMenu = imageFacebookMenu;
    this.imageInstagramMenu = imageInstagramMenu;
    this.imageLogoMenu = imageLogoMenu;
    this.imageMenuMenu = imageMenuMenu;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageWebMenu = imageWebMenu;
    this.imageWhatsappMenu = imageWhatsappMenu;
    this.imageYoutubeMenu = imageYoutubeMenu;
    this.imgBack = imgBack;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.nestedMenu = nestedMenu;
    this.textInicioMenu = textInicioMenu;
    this.txtAnuncios = txtAnuncios;
    this.txtNoticias = txtNoticias;
    this.txtProgramacion = txtProgramacion;
    this.txtRankings = txtRankings;
    this.txtVideos = txtVideos;
    this.viewLineMenu = viewLineMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Use this form when there is no parent: it passes null and false, so the inflated root gets no
   * parent-derived layout params and is not added anywhere.
   */
  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since addView is called
   * on it.
   */
  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root for its cast; passing parent still lets the inflater build layout params
    // that fit that parent.
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    // Adding the view after inflation keeps root referring to the inflated view, yet ends in the
    // same tree as attaching during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, for example a root inflated elsewhere;
   * rootView must itself be a CoordinatorLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    // Set to each id just before its check, so after a break it still names the view that was not
    // found.
    int id;
    // Breaking out of this labeled block is the only way to reach the error path below; a run that
    // finds every view returns from inside it.
    missingId: {
      id = R.id.constraintFootter;
      // findViewById searches rootView and its descendants, so a view with this id anywhere under
      // the root satisfies the check.
      ConstraintLayout constraintFootter = rootView.findViewById(id);
      if (constraintFootter == null) {
        break missingId;
      }

      id = R.id.constraintMenu;
      ConstraintLayout constraintMenu = rootView.findViewById(id);
      if (constraintMenu == null) {
        break missingId;
      }

      id = R.id.constraintRedesMenu;
      ConstraintLayout constraintRedesMenu = rootView.findViewById(id);
      if (constraintRedesMenu == null) {
        break missingId;
      }

      id = R.id.imageFacebookMenu;
      ImageView imageFacebookMenu = rootView.findViewById(id);
      if (imageFacebookMenu == null) {
        break missingId;
      }

      id = R.id.imageInstagramMenu;
      ImageView imageInstagramMenu = rootView.findViewById(id);
      if (imageInstagramMenu == null) {
        break missingId;
      }

      id = R.id.imageLogoMenu;
      ImageView imageLogoMenu = rootView.findViewById(id);
      if (imageLogoMenu == null) {
        break missingId;
      }

      id = R.id.imageMenuMenu;
      ImageView imageMenuMenu = rootView.findViewById(id);
      if (imageMenuMenu == null) {
        break missingId;
      }

      // The lookups follow the field order, so when several ids are missing only the earliest is
      // reported; with imageView4 and txtVideos both absent, the message names imageView4.
      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageWebMenu;
      ImageView imageWebMenu = rootView.findViewById(id);
      if (imageWebMenu == null) {
        break missingId;
      }

      id = R.id.imageWhatsappMenu;
      ImageView imageWhatsappMenu = rootView.findViewById(id);
      if (imageWhatsappMenu == null) {
        break missingId;
      }

      id = R.id.imageYoutubeMenu;
      ImageView imageYoutubeMenu = rootView.findViewById(id);
      if (imageYoutubeMenu == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.nestedMenu;
      NestedScrollView nestedMenu = rootView.findViewById(id);
      if (nestedMenu == null) {
        break missingId;
      }

      id = R.id.textInicioMenu;
      TextView textInicioMenu = rootView.findViewById(id);
      if (textInicioMenu == null) {
        break missingId;
      }

      id = R.id.txtAnuncios;
      TextView txtAnuncios = rootView.findViewById(id);
      if (txtAnuncios == null) {
        break missingId;
      }

      id = R.id.txtNoticias;
      TextView txtNoticias = rootView.findViewById(id);
      if (txtNoticias == null) {
        break missingId;
      }

      id = R.id.txtProgramacion;
      TextView txtProgramacion = rootView.findViewById(id);
      if (txtProgramacion == null) {
        break missingId;
      }

      id = R.id.txtRankings;
      TextView txtRankings = rootView.findViewById(id);
      if (txtRankings == null) {
        break missingId;
      }

      id = R.id.txtVideos;
      TextView txtVideos = rootView.findViewById(id);
      if (txtVideos == null) {
        break missingId;
      }

      id = R.id.viewLineMenu;
      // Typed as plain View, so a view of any class with this id passes; the typed lookups above
      // throw ClassCastException instead of breaking when the view found has an unexpected class.
      View viewLineMenu = rootView.findViewById(id);
      if (viewLineMenu == null) {
        break missingId;
      }

      // Reached only when every check passed, so each argument is non-null here, matching the
      // constructor's @NonNull parameters.
      return new DialogMenuBinding((CoordinatorLayout) rootView, constraintFootter, constraintMenu,
          constraintRedesMenu, imageFacebookMenu, imageInstagramMenu, imageLogoMenu, imageMenuMenu,
          imageView4, imageView5, imageView6, imageWebMenu, imageWhatsappMenu, imageYoutubeMenu,
          imgBack, linearLayout5, linearLayout6, nestedMenu, textInicioMenu, txtAnuncios,
          txtNoticias, txtProgramacion, txtRankings, txtVideos, viewLineMenu);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" form, e.g.
    // "com.fenranex.apartadostereo:id/txtVideos" if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind or of either inflate overload get this exception when the layout lacks a
    // required id; no binding is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
