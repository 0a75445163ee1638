/*
 * Binds the fragment_chat_new layout to typed final fields: the ConstraintLayout root, editChat,
 * fabChat and recyclerChat, and a second group of views whose ids end in MinirepChat, along with
 * buttonPlayPauseChat. Either inflate overload inflates the root without attaching it, optionally
 * adds it to the parent, and calls bind. bind checks nine ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. constraintChat is the root itself
 * rather than a looked-up view, so it never triggers that error.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenranex.apartadostereo.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentChatNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLogin;

  /**
   * Typed as ImageView, not Button, so the element with this id must be an ImageView or a subclass
   * of it; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView buttonPlayPauseChat;

  @NonNull
  public final ConstraintLayout constraintChat;

  @NonNull
  public final ConstraintLayout constraintMinirepChat;

  @NonNull
  public final EditText editChat;

  @NonNull
  public final FloatingActionButton fabChat;

  @NonNull
  public final ImageView imageMinirepChat;

  @NonNull
  public final RecyclerView recyclerChat;

  @NonNull
  public final TextView textArtMinirepChat;

  @NonNull
  public final TextView textTitMinirepChat;

  /**
   * Only stores its arguments; bind has already checked that each one is non-null.
   */
  private FragmentChatNewBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonLogin,
      @NonNull ImageView buttonPlayPauseChat, @NonNull ConstraintLayout constraintChat,
      @NonNull ConstraintLayout constraintMinirepChat, @NonNull EditText editChat,
      @NonNull FloatingActionButton fabChat, @NonNull ImageView imageMinirepChat,
      @NonNull RecyclerView recyclerChat, @NonNull TextView textArtMinirepChat,
      @NonNull TextView textTitMinirepChat) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonPlayPauseChat = buttonPlayPauseChat;
    this.constraintChat = constraintChat;
    this.constraintMinirepChat = constraintMinirepChat;
    this.editChat = editChat;
    this.fabChat = fabChat;
    this.imageMinirepChat = imageMinirepChat;
    this.recyclerChat = recyclerChat;
    this.textArtMinirepChat = textArtMinirepChat;
    this.textTitMinirepChat = textTitMinirepChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind casts to
    // ConstraintLayout; if inflate returned the parent instead, that cast would not apply to the
    // layout's root.
    View root = inflater.inflate(R.layout.fragment_chat_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonPlayPauseChat;
      ImageView buttonPlayPauseChat = rootView.findViewById(id);
      if (buttonPlayPauseChat == null) {
        break missingId;
      }

      // The root layout itself is the chat container.
      ConstraintLayout constraintChat = (ConstraintLayout) rootView;

      // The cast above happens between the buttonPlayPauseChat and constraintMinirepChat lookups,
      // so a wrong root type surfaces as ClassCastException before any later id is checked.
      id = R.id.constraintMinirepChat;
      ConstraintLayout constraintMinirepChat = rootView.findViewById(id);
      if (constraintMinirepChat == null) {
        break missingId;
      }

      id = R.id.editChat;
      EditText editChat = rootView.findViewById(id);
      if (editChat == null) {
        break missingId;
      }

      id = R.id.fabChat;
      FloatingActionButton fabChat = rootView.findViewById(id);
      if (fabChat == null) {
        break missingId;
      }

      id = R.id.imageMinirepChat;
      ImageView imageMinirepChat = rootView.findViewById(id);
      if (imageMinirepChat == null) {
        break missingId;
      }

      id = R.id.recyclerChat;
      RecyclerView recyclerChat = rootView.findViewById(id);
      if (recyclerChat == null) {
        break missingId;
      }

      id = R.id.textArtMinirepChat;
      TextView textArtMinirepChat = rootView.findViewById(id);
      if (textArtMinirepChat == null) {
        break missingId;
      }

      id = R.id.textTitMinirepChat;
      TextView textTitMinirepChat = rootView.findViewById(id);
      if (textTitMinirepChat == null) {
        break missingId;
      }

      // Every argument has passed its null check by now; rootView is passed twice in effect, once
      // as the root and once as constraintChat.
      return new FragmentChatNewBinding((ConstraintLayout) rootView, buttonLogin, buttonPlayPauseChat, constraintChat,
          constraintMinirepChat, editChat, fabChat, imageMinirepChat, recyclerChat, textArtMinirepChat,
          textTitMinirepChat);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null; if
    // textTitMinirepChat is the only view absent, the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
