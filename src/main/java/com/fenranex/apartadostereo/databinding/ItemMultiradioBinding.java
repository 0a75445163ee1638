/*
 * Binds item_multiradio, a ConstraintLayout page with a single ImageView, to typed fields. inflate
 * creates the tree, using the given parent for layout params, and bind finds the image by id or
 * throws a NullPointerException naming the missing resource. The binding keeps the root and the
 * image so callers can set art without repeated lookups.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

/**
 * Binding for item_multiradio, one station page of the multiradio pager.
 */
public final class ItemMultiradioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumArt;

  /**
   * Private; only bind creates it, after albumArt was found.
   */
  private ItemMultiradioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView albumArt) {
    this.rootView = rootView;
    this.albumArt = albumArt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiradioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes have no parent to build layout params and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiradioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.item_multiradio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiradioBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Only one required view, so a failure always names albumArt.
      id = R.id.albumArt;
      ImageView albumArt = rootView.findViewById(id);
      if (albumArt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ItemMultiradioBinding((ConstraintLayout) rootView, albumArt);
    }
    // getResourceName resolves the id to its full name, like
    // com.fenranex.apartadostereo:id/albumArt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
