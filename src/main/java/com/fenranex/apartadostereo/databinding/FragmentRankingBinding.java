/*
 * Binds the fragment_ranking layout, whose root must be a ConstraintLayout, to a required
 * RecyclerView and a required TextView. inflate creates the tree and hands its root to bind. bind
 * checks recyclerRankinkInit first and textView8 second. It returns a holder only when both exist
 * and otherwise throws a NullPointerException with the absent view's resource name.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

public final class FragmentRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerRankinkInit;

  @NonNull
  public final TextView textView8;

  private FragmentRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerRankinkInit, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.recyclerRankinkInit = recyclerRankinkInit;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the ConstraintLayout itself for bind to
    // cast; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.recyclerRankinkInit;
      RecyclerView recyclerRankinkInit = rootView.findViewById(id);
      if (recyclerRankinkInit == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here even after both children were found.
      return new FragmentRankingBinding((ConstraintLayout) rootView, recyclerRankinkInit,
          textView8);
    }
    // If both views are absent, only recyclerRankinkInit is named, because the lookup stops at the
    // first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
