/*
 * Typed handles to the views of activity_noticia_det: three ImageViews, four TextViews and a
 * WebView under a ConstraintLayout root. inflate creates the layout and passes its root to bind,
 * which checks each id in field order and stops at the first absent view. Callers get either a
 * complete binding with every field non-null or an exception, never a partly filled binding. All
 * fields are final, set once in the private constructor.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;

/**
 * Binding for activity_noticia_det, the news article screen.
 */
public final class ActivityNoticiaDetBinding implements ViewBinding {
  /**
   * Returned by getRoot; the top view of the layout must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBackNot;

  @NonNull
  public final ImageView imageNotDet;

  @NonNull
  public final ImageView imageShareNot;

  @NonNull
  public final TextView textAutorNotDet;

  @NonNull
  public final TextView textCatNotDet;

  @NonNull
  public final TextView textDateNotDet;

  @NonNull
  public final TextView textTitleNotDet;

  @NonNull
  public final WebView webViewNot;

  private ActivityNoticiaDetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBackNot, @NonNull ImageView imageNotDet,
      @NonNull ImageView imageShareNot, @NonNull TextView textAutorNotDet,
      @NonNull TextView textCatNotDet, @NonNull TextView textDateNotDet,
      @NonNull TextView textTitleNotDet, @NonNull WebView webViewNot) {
    this.rootView = rootView;
    this.imageBackNot = imageBackNot;
    this.imageNotDet = imageNotDet;
    this.imageShareNot = imageShareNot;
    this.textAutorNotDet = textAutorNotDet;
    this.textCatNotDet = textCatNotDet;
    this.textDateNotDet = textDateNotDet;
    this.textTitleNotDet = textTitleNotDet;
    this.webViewNot = webViewNot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticiaDetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout width and height are not applied until the view is placed
    // in a container, for example by setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticiaDetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.activity_noticia_det, parent, false);
    // The view is added only after inflating, so bind receives the same root whether or not it is
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticiaDetBinding bind(@NonNull View rootView) {
    // A missing view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Each lookup searches the whole tree under rootView. The first null jumps past the return
      // to the error, with id naming that view.
      id = R.id.imageBackNot;
      ImageView imageBackNot = rootView.findViewById(id);
      if (imageBackNot == null) {
        break missingId;
      }

      id = R.id.imageNotDet;
      ImageView imageNotDet = rootView.findViewById(id);
      if (imageNotDet == null) {
        break missingId;
      }

      id = R.id.imageShareNot;
      ImageView imageShareNot = rootView.findViewById(id);
      if (imageShareNot == null) {
        break missingId;
      }

      id = R.id.textAutorNotDet;
      TextView textAutorNotDet = rootView.findViewById(id);
      if (textAutorNotDet == null) {
        break missingId;
      }

      id = R.id.textCatNotDet;
      TextView textCatNotDet = rootView.findViewById(id);
      if (textCatNotDet == null) {
        break missingId;
      }

      id = R.id.textDateNotDet;
      TextView textDateNotDet = rootView.findViewById(id);
      if (textDateNotDet == null) {
        break missingId;
      }

      id = R.id.textTitleNotDet;
      TextView textTitleNotDet = rootView.findViewById(id);
      if (textTitleNotDet == null) {
        break missingId;
      }

      // The WebView is checked last, so its absence is reported only when every other view exists.
      id = R.id.webViewNot;
      WebView webViewNot = rootView.findViewById(id);
      if (webViewNot == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ActivityNoticiaDetBinding((ConstraintLayout) rootView, imageBackNot, imageNotDet,
          imageShareNot, textAutorNotDet, textCatNotDet, textDateNotDet, textTitleNotDet,
          webViewNot);
    }
    // Reached only through break, so id holds the resource whose view was missing, and the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout variant missing one of these
    // views crashes at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
