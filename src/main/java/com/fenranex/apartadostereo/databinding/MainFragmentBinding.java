/*
 * Binds main_fragment, whose root is a NestedScrollView, to typed fields for two images, two
 * RecyclerViews and three text views. inflate creates the tree and hands its root to bind, which
 * looks up the seven required children by id in declared order. The first one not found ends the
 * lookup with a NullPointerException naming its resource; only when every lookup succeeds is the
 * root cast and the binding built, so a binding always carries non-null views.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

/**
 * Binding for main_fragment: the current programme card and the podcast and news lists.
 */
public final class MainFragmentBinding implements ViewBinding {
  /**
   * The scroll container itself; getRoot returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imageFondoSplash;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final RecyclerView listNews;

  @NonNull
  public final RecyclerView listRanking;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; only bind calls it, after all seven lookups succeed.
   */
  private MainFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imageFondoSplash, @NonNull ImageView imgMessage,
      @NonNull RecyclerView listNews, @NonNull RecyclerView listRanking,
      @NonNull TextView txtDescription, @NonNull TextView txtTime, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imageFondoSplash = imageFondoSplash;
    this.imgMessage = imgMessage;
    this.listNews = listNews;
    this.listRanking = listRanking;
    this.txtDescription = txtDescription;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent: root layout params from the XML cannot be built and are dropped.
   */
  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent yields layout params for the root even when attachToParent is false; true adds
   * the root to that parent before binding.
   */
  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Checked in this order; with both lists absent, listNews is reported because it is looked
      // up first.
      id = R.id.imageFondoSplash;
      ImageView imageFondoSplash = rootView.findViewById(id);
      if (imageFondoSplash == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      ImageView imgMessage = rootView.findViewById(id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.listNews;
      // The id must belong to a RecyclerView in the layout; a view of another type fails this
      // assignment with ClassCastException.
      RecyclerView listNews = rootView.findViewById(id);
      if (listNews == null) {
        break missingId;
      }

      id = R.id.listRanking;
      RecyclerView listRanking = rootView.findViewById(id);
      if (listRanking == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails here with ClassCastException.
      return new MainFragmentBinding((NestedScrollView) rootView, imageFondoSplash, imgMessage,
          listNews, listRanking, txtDescription, txtTime, txtTitle);
    }
    // id names the lookup that broke out of the block, for example
    // com.fenranex.apartadostereo:id/txtTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
