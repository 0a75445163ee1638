/*
 * Binds the fragment_player_new layout, whose root must be a ConstraintLayout. inflate builds the
 * tree and bind collects a CoordinatorLayout, a PanoramaImageView, a plain View, and an included
 * section. For that section, a BottomPlayerNewBinding is built from the view found under
 * layoutPlayerNew. If any of the four IDs is absent, bind throws a NullPointerException naming the
 * first absent one in lookup order.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;
import com.gjiazhe.panoramaimageview.PanoramaImageView;

public final class FragmentPlayerNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPlayerNew;

  /**
   * Nested binding for the included section, so that section's views are reached through this
   * field rather than through fields of this class.
   */
  @NonNull
  public final BottomPlayerNewBinding layoutPlayerNew;

  @NonNull
  public final PanoramaImageView panoramaImagePlayerNew;

  @NonNull
  public final View viewAuxPlayerNew;

  private FragmentPlayerNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorPlayerNew,
      @NonNull BottomPlayerNewBinding layoutPlayerNew,
      @NonNull PanoramaImageView panoramaImagePlayerNew, @NonNull View viewAuxPlayerNew) {
    this.rootView = rootView;
    this.coordinatorPlayerNew = coordinatorPlayerNew;
    this.layoutPlayerNew = layoutPlayerNew;
    this.panoramaImagePlayerNew = panoramaImagePlayerNew;
    this.viewAuxPlayerNew = viewAuxPlayerNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root that
    // bind casts. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_player_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.coordinatorPlayerNew;
      CoordinatorLayout coordinatorPlayerNew = rootView.findViewById(id);
      if (coordinatorPlayerNew == null) {
        break missingId;
      }

      id = R.id.layoutPlayerNew;
      View layoutPlayerNew = rootView.findViewById(id);
      if (layoutPlayerNew == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the panorama image
      // and the auxiliary view are checked. If either of those is then missing, this binding is
      // dropped and the exception is thrown instead.
      BottomPlayerNewBinding binding_layoutPlayerNew = BottomPlayerNewBinding.bind(layoutPlayerNew);

      id = R.id.panoramaImagePlayerNew;
      PanoramaImageView panoramaImagePlayerNew = rootView.findViewById(id);
      if (panoramaImagePlayerNew == null) {
        break missingId;
      }

      id = R.id.viewAuxPlayerNew;
      View viewAuxPlayerNew = rootView.findViewById(id);
      if (viewAuxPlayerNew == null) {
        break missingId;
      }

      return new FragmentPlayerNewBinding((ConstraintLayout) rootView, coordinatorPlayerNew,
          binding_layoutPlayerNew, panoramaImagePlayerNew, viewAuxPlayerNew);
    }
    // Reports the ID last assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
