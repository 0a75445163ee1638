/*
 * Binds item_news, a ConstraintLayout row whose four required children are an image and three
 * texts, to typed fields. inflate creates the tree, optionally attaches it, and passes the root to
 * bind, which fetches each child by id in declared order. The first miss stops the lookup with a
 * NullPointerException naming that id; when all are found the root is cast to ConstraintLayout and
 * the binding is built.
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
 * Binding for item_news, a news row of a vertical list.
 */
public final class ItemNewsBinding implements ViewBinding {
  /**
   * The root passed to bind, returned typed by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView txtCategoria;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; instances exist only once bind has found every view.
   */
  private ItemNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView txtCategoria, @NonNull TextView txtDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.img = img;
    this.txtCategoria = txtCategoria;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate: the root's layout_ attributes have no parent to produce layout params, so
   * they are dropped.
   */
  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Order matters for the report: if only txtTitle is absent, the three earlier lookups pass
      // and txtTitle is named.
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txtCategoria;
      TextView txtCategoria = rootView.findViewById(id);
      if (txtCategoria == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ItemNewsBinding((ConstraintLayout) rootView, img, txtCategoria, txtDate, txtTitle);
    }
    // Resolves the failed id to a name like com.fenranex.apartadostereo:id/txtTitle for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
