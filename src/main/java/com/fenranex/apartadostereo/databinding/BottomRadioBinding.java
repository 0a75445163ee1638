/*
 * Ties the bottom_radio layout to typed fields: inflate builds the view tree and hands its root to
 * bind, which looks up each required child by id in a fixed order and builds the binding only when
 * all are found. The included ranking sheet is bound by passing its root to
 * BottomRankingBinding.bind, so its RecyclerView is reached through layoutRankingMain. Any missing
 * id ends the lookup and throws a NullPointerException carrying that id's resource name.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

/**
 * Binding for bottom_radio, the radio player sheet. relativeRadioMain is the root itself (an
 * include gives the root its own id), so it is taken from the view passed to bind.
 */
public final class BottomRadioBinding implements ViewBinding {
  /**
   * Same object as relativeRadioMain, because bind passes the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorContainerRadio;

  /**
   * Nested binding; its getRoot is the view found under the id layoutRankingMain.
   */
  @NonNull
  public final BottomRankingBinding layoutRankingMain;

  @NonNull
  public final RelativeLayout relativeRadioMain;

  @NonNull
  public final TextView textDescProg;

  @NonNull
  public final TextView textTitProg;

  @NonNull
  public final TextView textTvRadio;

  /**
   * Private, so instances come only from bind and every field is a view that was found.
   */
  private BottomRadioBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorContainerRadio,
      @NonNull BottomRankingBinding layoutRankingMain, @NonNull RelativeLayout relativeRadioMain,
      @NonNull TextView textDescProg, @NonNull TextView textTitProg,
      @NonNull TextView textTvRadio) {
    this.rootView = rootView;
    this.coordinatorContainerRadio = coordinatorContainerRadio;
    this.layoutRankingMain = layoutRankingMain;
    this.relativeRadioMain = relativeRadioMain;
    this.textDescProg = textDescProg;
    this.textTitProg = textTitProg;
    this.textTvRadio = textTvRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML have no parent to build
   * layout params from and are dropped.
   */
  @NonNull
  public static BottomRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent lets the inflater build layout params for the root even when attachToParent is
   * false.
   */
  @NonNull
  public static BottomRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.bottom_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomRadioBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.coordinatorContainerRadio;
      // findViewById searches the root and its whole subtree, so ids inside the included layout
      // also match.
      CoordinatorLayout coordinatorContainerRadio = rootView.findViewById(id);
      if (coordinatorContainerRadio == null) {
        break missingId;
      }

      id = R.id.layoutRankingMain;
      // Root of the included layout; its own views are bound by BottomRankingBinding.
      View layoutRankingMain = rootView.findViewById(id);
      if (layoutRankingMain == null) {
        break missingId;
      }
      // Throws from the nested bind if the included layout has no recyclerRanking.
      BottomRankingBinding binding_layoutRankingMain = BottomRankingBinding.bind(layoutRankingMain);

      // The root itself, not looked up; a root of another type throws ClassCastException.
      RelativeLayout relativeRadioMain = (RelativeLayout) rootView;

      id = R.id.textDescProg;
      TextView textDescProg = rootView.findViewById(id);
      if (textDescProg == null) {
        break missingId;
      }

      id = R.id.textTitProg;
      TextView textTitProg = rootView.findViewById(id);
      if (textTitProg == null) {
        break missingId;
      }

      id = R.id.textTvRadio;
      TextView textTvRadio = rootView.findViewById(id);
      if (textTvRadio == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new BottomRadioBinding((RelativeLayout) rootView, coordinatorContainerRadio,
          binding_layoutRankingMain, relativeRadioMain, textDescProg, textTitProg, textTvRadio);
    }
    // Reached only after a break, with id holding the lookup that failed; the name reads like
    // com.fenranex.apartadostereo:id/textTitProg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
