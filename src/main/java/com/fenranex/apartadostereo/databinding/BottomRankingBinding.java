/*
 * Binds the bottom_ranking layout, a ConstraintLayout holding one RecyclerView: inflate creates
 * the tree, and bind fetches recyclerRanking by id and throws with its resource name when it is
 * absent. BottomRadioBinding.bind calls bind directly on the included root, so the same lookup
 * serves both standalone inflation and the include.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

/**
 * Binding for bottom_ranking, the podcast ranking sheet. Its root is reached only through
 * getRoot, since the including layout gives it the id.
 */
public final class BottomRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerRanking;

  /**
   * Private; reached only through bind after the lookup succeeds.
   */
  private BottomRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerRanking) {
    this.rootView = rootView;
    this.recyclerRanking = recyclerRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given but attachToParent false, the root still gets layout params made for that
   * parent.
   */
  @NonNull
  public static BottomRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.bottom_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomRankingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Searches the root's subtree, so a RecyclerView with this id anywhere below the root
      // matches.
      id = R.id.recyclerRanking;
      RecyclerView recyclerRanking = rootView.findViewById(id);
      if (recyclerRanking == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new BottomRankingBinding((ConstraintLayout) rootView, recyclerRanking);
    }
    // id still holds R.id.recyclerRanking, the only lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
