/*
 * Typed access to the views of activity_main, built either by inflating the layout or by binding
 * an already inflated root. bind looks up each required view by id, throws a NullPointerException
 * naming the first one missing, and wraps the included player sheet in its own BottomRadioBinding.
 * The root must be a DrawerLayout.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for activity_main. The player sheet is the included bottom_radio, kept as its own
 * nested binding; the other views of the activity are found with findViewById.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its DrawerLayout type.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavMain;

  @NonNull
  public final BottomRadioBinding layoutBorromRadio;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavMain, @NonNull BottomRadioBinding layoutBorromRadio) {
    this.rootView = rootView;
    this.bottomNavMain = bottomNavMain;
    this.layoutBorromRadio = layoutBorromRadio;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout width and height attributes are not applied until the view
    // is placed in a container, for example by setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order, and id always holds the last id tried, so the error names the
      // view that was null.
      id = R.id.bottomNavMain;
      BottomNavigationView bottomNavMain = rootView.findViewById(id);
      if (bottomNavMain == null) {
        break missingId;
      }

      id = R.id.layoutBorromRadio;
      // Root of the included layout; its own views are bound by BottomRadioBinding.
      View layoutBorromRadio = rootView.findViewById(id);
      if (layoutBorromRadio == null) {
        break missingId;
      }
      // Throws from BottomRadioBinding when a view inside the sheet is missing, before this
      // binding is created.
      BottomRadioBinding binding_layoutBorromRadio = BottomRadioBinding.bind(layoutBorromRadio);

      // A root that is not a DrawerLayout fails here with ClassCastException.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNavMain,
          binding_layoutBorromRadio);
    }
    // getResourceName returns the package-qualified name in the form package:id/entry, for example
    // ending in :id/bottomNavMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
