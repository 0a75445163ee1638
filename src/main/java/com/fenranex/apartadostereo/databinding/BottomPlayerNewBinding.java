/*
 * Gives typed access to the views of bottom_player_new: four ImageViews and two TextViews under a
 * ConstraintLayout root. The layout can be inflated standalone, or a parent binding can pass the
 * root of the included layout to bind. bind requires every view and reports the first missing id
 * by its resource name. Fields are final and set once in the private constructor, so a binding
 * always refers to one inflated tree.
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

/**
 * Binding for bottom_player_new, the player included by fragment_player_new.
 */
public final class BottomPlayerNewBinding implements ViewBinding {
  /**
   * The root of this layout itself, not of any screen that includes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonPlayPausePlayerNew;

  @NonNull
  public final ImageView imageNextPlayerNew;

  @NonNull
  public final ImageView imagePlayerNew;

  @NonNull
  public final ImageView imagePrevPlayerNew;

  @NonNull
  public final TextView textArtPlayerNew;

  @NonNull
  public final TextView textTitPlayerNew;

  private BottomPlayerNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonPlayPausePlayerNew, @NonNull ImageView imageNextPlayerNew,
      @NonNull ImageView imagePlayerNew, @NonNull ImageView imagePrevPlayerNew,
      @NonNull TextView textArtPlayerNew, @NonNull TextView textTitPlayerNew) {
    this.rootView = rootView;
    this.buttonPlayPausePlayerNew = buttonPlayPausePlayerNew;
    this.imageNextPlayerNew = imageNextPlayerNew;
    this.imagePlayerNew = imagePlayerNew;
    this.imagePrevPlayerNew = imagePrevPlayerNew;
    this.textArtPlayerNew = textArtPlayerNew;
    this.textTitPlayerNew = textTitPlayerNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPlayerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller receives a detached tree and must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.bottom_player_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPlayerNewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order. The first absent view stops the chain, and the later ids are
      // never checked.
      id = R.id.buttonPlayPausePlayerNew;
      ImageView buttonPlayPausePlayerNew = rootView.findViewById(id);
      if (buttonPlayPausePlayerNew == null) {
        break missingId;
      }

      id = R.id.imageNextPlayerNew;
      ImageView imageNextPlayerNew = rootView.findViewById(id);
      if (imageNextPlayerNew == null) {
        break missingId;
      }

      id = R.id.imagePlayerNew;
      ImageView imagePlayerNew = rootView.findViewById(id);
      if (imagePlayerNew == null) {
        break missingId;
      }

      id = R.id.imagePrevPlayerNew;
      ImageView imagePrevPlayerNew = rootView.findViewById(id);
      if (imagePrevPlayerNew == null) {
        break missingId;
      }

      id = R.id.textArtPlayerNew;
      TextView textArtPlayerNew = rootView.findViewById(id);
      if (textArtPlayerNew == null) {
        break missingId;
      }

      id = R.id.textTitPlayerNew;
      TextView textTitPlayerNew = rootView.findViewById(id);
      if (textTitPlayerNew == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new BottomPlayerNewBinding((ConstraintLayout) rootView, buttonPlayPausePlayerNew,
          imageNextPlayerNew, imagePlayerNew, imagePrevPlayerNew, textArtPlayerNew,
          textTitPlayerNew);
    }
    // Reachable only by break, so id still holds the failed lookup. If the first check fails, for
    // example, the message ends in :id/buttonPlayPausePlayerNew.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout variant lacking one of these views fails when bind runs
    // rather than at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
