/*
 * Connects the views of the test layout to typed fields so callers reach them without doing their
 * own lookups. A caller either inflates the layout through one of the inflate methods, which end
 * in bind, or passes an already inflated root straight to bind. bind looks up every required view
 * in a fixed order and stops at the first one that is absent, reporting it by resource name. Only
 * when all are found does the private constructor store them, and after that the final fields
 * never change while getRoot hands back the top RelativeLayout.
 */
package com.fenranex.apartadostereo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenranex.apartadostereo.R;
import com.makeramen.roundedimageview.RoundedImageView;

import eu.gsottbauer.equalizerview.EqualizerView;

/**
 * Implements ViewBinding, so code that handles any binding can reach the root through getRoot
 * without knowing this concrete type.
 */
public final class TestBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. bind casts the view it receives before this is set, so a root
   * that is not a RelativeLayout fails with ClassCastException and no instance is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView albumArt;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnPlayPause2;

  @NonNull
  public final ConstraintLayout constraintButtons;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintRadioBottomMain;

  @NonNull
  public final ConstraintLayout constraintRankingMain;

  @NonNull
  public final ConstraintLayout constraintTexts;

  @NonNull
  public final ConstraintLayout constraintToolbar;

  @NonNull
  public final ConstraintLayout coordinatoSingleRadio;

  @NonNull
  public final CoordinatorLayout coordinatorRankingMain;

  @NonNull
  public final EqualizerView equalizer;

  @NonNull
  public final RoundedImageView imageArrowtopRadio;

  @NonNull
  public final ImageView imageBottomFondoMain;

  @NonNull
  public final RoundedImageView imageBottomRadio;

  @NonNull
  public final ImageView imageFondoRadioMain;

  @NonNull
  public final ImageButton imageNext;

  @NonNull
  public final ImageView imageNextMini;

  @NonNull
  public final RoundedImageView imagePlayRadio;

  @NonNull
  public final ImageButton imagePrev;

  @NonNull
  public final ImageView imagePrevMini;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgFacebook;

  @NonNull
  public final ImageView imgInstagram;

  @NonNull
  public final ImageButton imgTimer;

  @NonNull
  public final ImageView imgTv;

  @NonNull
  public final ImageButton imgVolume;

  @NonNull
  public final ImageView imgWeb;

  @NonNull
  public final ImageView imgWhatsapp;

  @NonNull
  public final ImageView imgYoutube;

  /**
   * Holds the nested layout's own binding rather than its view. bind builds it by passing the
   * found view to BottomRankingBinding.bind, so views inside that nested layout are reached
   * through this field.
   */
  @NonNull
  public final BottomRankingBinding layoutRankingMain;

  @NonNull
  public final LinearLayout linearBottomRadio;

  @NonNull
  public final LinearLayout lytMetadata;

  @NonNull
  public final ConstraintLayout lytPlaybar;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView nowPlaying;

  @NonNull
  public final TextView nowPlayingTitle;

  @NonNull
  public final ConstraintLayout relativeImage;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root rather than
   * by a lookup; it therefore can never be the missing view.
   */
  @NonNull
  public final RelativeLayout relativeRadioMain;

  @NonNull
  public final SeekBar simpleSeekBar;

  @NonNull
  public final TextView textArtistaRadio;

  @NonNull
  public final TextView textBackPodcast;

  @NonNull
  public final TextView textCancionRadio;

  @NonNull
  public final TextView textDescProg;

  @NonNull
  public final TextView textTitProg;

  @NonNull
  public final TextView textTvRadio;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbarRadio;

  @NonNull
  public final TextView txtCurrentTime;

  @NonNull
  public final TextView txtMaxTime;

  /**
   * Declared as plain View, so any widget class carrying this id satisfies the lookup without a
   * narrower cast.
   */
  @NonNull
  public final View viewAuxRankingMain;

  @NonNull
  public final ViewPager2 viewpagerMultiradio;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every parameter;
   * the body stores references and does no checking of its own.
   */
  private TestBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView albumArt,
      @NonNull ConstraintLayout background, @NonNull ImageView btnPlayPause,
      @NonNull ImageView btnPlayPause2, @NonNull ConstraintLayout constraintButtons,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintRadioBottomMain,
      @NonNull ConstraintLayout constraintRankingMain, @NonNull ConstraintLayout constraintTexts,
      @NonNull ConstraintLayout constraintToolbar, @NonNull ConstraintLayout coordinatoSingleRadio,
      @NonNull CoordinatorLayout coordinatorRankingMain, @NonNull EqualizerView equalizer,
      @NonNull RoundedImageView imageArrowtopRadio, @NonNull ImageView imageBottomFondoMain,
      @NonNull RoundedImageView imageBottomRadio, @NonNull ImageView imageFondoRadioMain,
      @NonNull ImageButton imageNext, @NonNull ImageView imageNextMini,
      @NonNull RoundedImageView imagePlayRadio, @NonNull ImageButton imagePrev,
      @NonNull ImageView imagePrevMini, @NonNull ImageView imageView2, @NonNull ImageView imgFacebook,
      @NonNull ImageView imgInstagram, @NonNull ImageButton imgTimer, @NonNull ImageView imgTv,
      @NonNull ImageButton imgVolume, @NonNull ImageView imgWeb, @NonNull ImageView imgWhatsapp,
      @NonNull ImageView imgYoutube, @NonNull BottomRankingBinding layoutRankingMain,
      @NonNull LinearLayout linearBottomRadio, @NonNull LinearLayout lytMetadata,
      @NonNull ConstraintLayout lytPlaybar, @NonNull ImageView menu, @NonNull TextView nowPlaying,
      @NonNull TextView nowPlayingTitle, @NonNull ConstraintLayout relativeImage,
      @NonNull RelativeLayout relativeRadioMain, @NonNull SeekBar simpleSeekBar,
      @NonNull TextView textArtistaRadio, @NonNull TextView textBackPodcast,
      @NonNull TextView textCancionRadio, @NonNull TextView textDescProg,
      @NonNull TextView textTitProg, @NonNull TextView textTvRadio, @NonNull TextView textView,
      @NonNull Toolbar toolbarRadio, @NonNull TextView txtCurrentTime,
      @NonNull TextView txtMaxTime, @NonNull View viewAuxRankingMain,
      @NonNull ViewPager2 viewpagerMultiradio) {
    // Each field receives exactly the object bind found; nothing is copied or wrapped here, and
    // the nested layout arrives already wrapped in its binding.
    this.rootView = rootView;
    this.albumArt = albumArt;
    this.background = background;
    this.btnPlayPause = btnPlayPause;
    this.btnPlayPause2 = btnPlayPause2;
    this.constraintButtons = constraintButtons;
    this.constraintLayout = constraintLayout;
    this.constraintRadioBottomMain = constraintRadioBottomMain;
    this.constraintRankingMain = constraintRankingMain;
    this.constraintTexts = constraintTexts;
    this.constraintToolbar = constraintToolbar;
    this.coordinatoSingleRadio = coordinatoSingleRadio;
    this.coordinatorRankingMain = coordinatorRankingMain;
    this.equalizer = equalizer;
    this.imageArrowtopRadio = imageArrowtopRadio;
    this.imageBottomFondoMain = imageBottomFondoMain;
    this.imageBottomRadio = imageBottomRadio;
    this.imageFondoRadioMain = imageFondoRadioMain;
    this.imageNext = imageNext;
    this.imageNextMini = imageNextMini;
    this.imagePlayRadio = imagePlayRadio;
    this.imagePrev = imagePrev;
    this.imagePrevMini = imagePrevMini;
    this.imageView2 = imageView2;
    this.imgFacebook = imgFacebook;
    this.imgInstagram = imgInstagram;
    this.imgTimer = imgTimer;
    this.imgTv = imgTv;
    this.imgVolume = imgVolume;
    this.imgWeb = imgWeb;
    this.imgWhatsapp = imgWhatsapp;
    this.imgYoutube = imgYoutube;
    this.layoutRankingMain = layoutRankingMain;
    this.linearBottomRadio = linearBottomRadio;
    this.lytMetadata = lytMetadata;
    this.lytPlaybar = lytPlaybar;
    this.menu = menu;
    this.nowPlaying = nowPlaying;
    this.nowPlayingTitle = nowPlayingTitle;
    this.relativeImage = relativeImage;
    this.relativeRadioMain = relativeRadioMain;
    this.simpleSeekBar = simpleSeekBar;
    this.textArtistaRadio = textArtistaRadio;
    this.textBackPodcast = textBackPodcast;
    this.textCancionRadio = textCancionRadio;
    this.textDescProg = textDescProg;
    this.textTitProg = textTitProg;
    this.textTvRadio = textTvRadio;
    this.textView = textView;
    this.toolbarRadio = toolbarRadio;
    this.txtCurrentTime = txtCurrentTime;
    this.txtMaxTime = txtMaxTime;
    this.viewAuxRankingMain = viewAuxRankingMain;
    this.viewpagerMultiradio = viewpagerMultiradio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout as relativeRadioMain; the narrower return type lets callers
    // use it without a cast.
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a container, so layout parameters written on
    // the root element are not applied until some container adds it later.
    return inflate(inflater, null, false);
  }

  /**
   * The views are created through the caller's inflater, so their context and theme follow
   * whatever context that inflater holds.
   */
  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout parameters for the root, and attachment, if wanted, happens explicitly below.
    // attachToParent true requires a non-null parent, otherwise parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.test, parent, false);
    if (attachToParent) {
      // The root is added as the parent's last child before bind runs, so a failed lookup in bind
      // leaves it already attached.
      parent.addView(root);
    }
    // bind searches from this root only, so the views it finds belong to the hierarchy just
    // inflated and never to other children of parent.
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first in this
    // sequence is named; for example, if both img_timer and menu are missing, the error names
    // img_timer.
    missingId: {
      // findViewById searches the root and all its descendants, so a view with this id anywhere
      // under rootView satisfies the lookup; if the id occurs more than once, only one of those
      // views is returned.
      id = R.id.albumArt;
      // The result is cast to the declared type on assignment, so a view with this id but of an
      // unrelated class fails with ClassCastException rather than the missing-view error.
      RoundedImageView albumArt = rootView.findViewById(id);
      // Every lookup has this same shape. Adding a view means adding an id assignment, a lookup
      // and a check here, plus a constructor parameter and a field; leaving out the id assignment
      // would make a failure report the previous view's id.
      if (albumArt == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // Field names are camelCase forms of the resource ids, so btn_play_pause_2 becomes
      // btnPlayPause2; searching the layout for the field name will not find the id.
      id = R.id.btn_play_pause;
      ImageView btnPlayPause = rootView.findViewById(id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_play_pause_2;
      ImageView btnPlayPause2 = rootView.findViewById(id);
      if (btnPlayPause2 == null) {
        break missingId;
      }

      id = R.id.constraintButtons;
      ConstraintLayout constraintButtons = rootView.findViewById(id);
      if (constraintButtons == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintRadioBottomMain;
      ConstraintLayout constraintRadioBottomMain = rootView.findViewById(id);
      if (constraintRadioBottomMain == null) {
        break missingId;
      }

      id = R.id.constraintRankingMain;
      ConstraintLayout constraintRankingMain = rootView.findViewById(id);
      if (constraintRankingMain == null) {
        break missingId;
      }

      id = R.id.constraintTexts;
      ConstraintLayout constraintTexts = rootView.findViewById(id);
      if (constraintTexts == null) {
        break missingId;
      }

      id = R.id.constraintToolbar;
      ConstraintLayout constraintToolbar = rootView.findViewById(id);
      if (constraintToolbar == null) {
        break missingId;
      }

      id = R.id.coordinatoSingleRadio;
      ConstraintLayout coordinatoSingleRadio = rootView.findViewById(id);
      if (coordinatoSingleRadio == null) {
        break missingId;
      }

      id = R.id.coordinatorRankingMain;
      CoordinatorLayout coordinatorRankingMain = rootView.findViewById(id);
      if (coordinatorRankingMain == null) {
        break missingId;
      }

      id = R.id.equalizer;
      EqualizerView equalizer = rootView.findViewById(id);
      if (equalizer == null) {
        break missingId;
      }

      id = R.id.image_arrowtop_radio;
      RoundedImageView imageArrowtopRadio = rootView.findViewById(id);
      if (imageArrowtopRadio == null) {
        break missingId;
      }

      id = R.id.imageBottomFondoMain;
      ImageView imageBottomFondoMain = rootView.findViewById(id);
      if (imageBottomFondoMain == null) {
        break missingId;
      }

      id = R.id.image_bottom_radio;
      RoundedImageView imageBottomRadio = rootView.findViewById(id);
      if (imageBottomRadio == null) {
        break missingId;
      }

      id = R.id.imageFondoRadioMain;
      ImageView imageFondoRadioMain = rootView.findViewById(id);
      if (imageFondoRadioMain == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageButton imageNext = rootView.findViewById(id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_next_mini;
      ImageView imageNextMini = rootView.findViewById(id);
      if (imageNextMini == null) {
        break missingId;
      }

      id = R.id.image_play_radio;
      RoundedImageView imagePlayRadio = rootView.findViewById(id);
      if (imagePlayRadio == null) {
        break missingId;
      }

      id = R.id.image_prev;
      ImageButton imagePrev = rootView.findViewById(id);
      if (imagePrev == null) {
        break missingId;
      }

      id = R.id.image_prev_mini;
      ImageView imagePrevMini = rootView.findViewById(id);
      if (imagePrevMini == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imgFacebook;
      ImageView imgFacebook = rootView.findViewById(id);
      if (imgFacebook == null) {
        break missingId;
      }

      id = R.id.imgInstagram;
      ImageView imgInstagram = rootView.findViewById(id);
      if (imgInstagram == null) {
        break missingId;
      }

      id = R.id.img_timer;
      ImageButton imgTimer = rootView.findViewById(id);
      if (imgTimer == null) {
        break missingId;
      }

      id = R.id.imgTv;
      ImageView imgTv = rootView.findViewById(id);
      if (imgTv == null) {
        break missingId;
      }

      id = R.id.img_volume;
      ImageButton imgVolume = rootView.findViewById(id);
      if (imgVolume == null) {
        break missingId;
      }

      id = R.id.imgWeb;
      ImageView imgWeb = rootView.findViewById(id);
      if (imgWeb == null) {
        break missingId;
      }

      id = R.id.imgWhatsapp;
      ImageView imgWhatsapp = rootView.findViewById(id);
      if (imgWhatsapp == null) {
        break missingId;
      }

      id = R.id.imgYoutube;
      ImageView imgYoutube = rootView.findViewById(id);
      if (imgYoutube == null) {
        break missingId;
      }

      id = R.id.layoutRankingMain;
      // Looked up as a plain View because it is the root of a nested layout whose own binding
      // wraps it on the next step.
      View layoutRankingMain = rootView.findViewById(id);
      if (layoutRankingMain == null) {
        break missingId;
      }
      // Delegates to BottomRankingBinding.bind for the views inside this nested layout. Any
      // exception it raises leaves this method before the remaining lookups run, and the error
      // path at the end is not used for it.
      BottomRankingBinding binding_layoutRankingMain = BottomRankingBinding.bind(layoutRankingMain);

      id = R.id.linear_bottom_radio;
      LinearLayout linearBottomRadio = rootView.findViewById(id);
      if (linearBottomRadio == null) {
        break missingId;
      }

      id = R.id.lyt_metadata;
      LinearLayout lytMetadata = rootView.findViewById(id);
      if (lytMetadata == null) {
        break missingId;
      }

      id = R.id.lyt_playbar;
      ConstraintLayout lytPlaybar = rootView.findViewById(id);
      if (lytPlaybar == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.now_playing;
      TextView nowPlaying = rootView.findViewById(id);
      if (nowPlaying == null) {
        break missingId;
      }

      id = R.id.now_playing_title;
      TextView nowPlayingTitle = rootView.findViewById(id);
      if (nowPlayingTitle == null) {
        break missingId;
      }

      id = R.id.relativeImage;
      ConstraintLayout relativeImage = rootView.findViewById(id);
      if (relativeImage == null) {
        break missingId;
      }

      // Not looked up: the root itself is the view this field stands for, so the cast replaces a
      // findViewById call and fails with ClassCastException if rootView is not a RelativeLayout.
      RelativeLayout relativeRadioMain = (RelativeLayout) rootView;

      id = R.id.simpleSeekBar;
      SeekBar simpleSeekBar = rootView.findViewById(id);
      if (simpleSeekBar == null) {
        break missingId;
      }

      id = R.id.text_artista_radio;
      TextView textArtistaRadio = rootView.findViewById(id);
      if (textArtistaRadio == null) {
        break missingId;
      }

      id = R.id.textBackPodcast;
      TextView textBackPodcast = rootView.findViewById(id);
      if (textBackPodcast == null) {
        break missingId;
      }

      id = R.id.text_cancion_radio;
      TextView textCancionRadio = rootView.findViewById(id);
      if (textCancionRadio == null) {
        break missingId;
      }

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

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbarRadio;
      Toolbar toolbarRadio = rootView.findViewById(id);
      if (toolbarRadio == null) {
        break missingId;
      }

      id = R.id.txtCurrentTime;
      TextView txtCurrentTime = rootView.findViewById(id);
      if (txtCurrentTime == null) {
        break missingId;
      }

      id = R.id.txtMaxTime;
      TextView txtMaxTime = rootView.findViewById(id);
      if (txtMaxTime == null) {
        break missingId;
      }

      id = R.id.viewAuxRankingMain;
      View viewAuxRankingMain = rootView.findViewById(id);
      if (viewAuxRankingMain == null) {
        break missingId;
      }

      id = R.id.viewpagerMultiradio;
      ViewPager2 viewpagerMultiradio = rootView.findViewById(id);
      if (viewpagerMultiradio == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is cast again for the first parameter,
      // and the nested layout is passed as its binding, not as its raw view.
      return new TestBinding((RelativeLayout) rootView, albumArt, background, btnPlayPause,
          btnPlayPause2, constraintButtons, constraintLayout, constraintRadioBottomMain,
          constraintRankingMain, constraintTexts, constraintToolbar, coordinatoSingleRadio,
          coordinatorRankingMain, equalizer, imageArrowtopRadio, imageBottomFondoMain,
          imageBottomRadio, imageFondoRadioMain, imageNext, imageNextMini, imagePlayRadio,
          imagePrev, imagePrevMini, imageView2, imgFacebook, imgInstagram, imgTimer, imgTv,
          imgVolume, imgWeb, imgWhatsapp, imgYoutube, binding_layoutRankingMain, linearBottomRadio,
          lytMetadata, lytPlaybar, menu, nowPlaying, nowPlayingTitle, relativeImage,
          relativeRadioMain, simpleSeekBar, textArtistaRadio, textBackPodcast, textCancionRadio,
          textDescProg, textTitProg, textTvRadio, textView, toolbarRadio, txtCurrentTime,
          txtMaxTime, viewAuxRankingMain, viewpagerMultiradio);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form, so a
    // missing albumArt yields "com.fenranex.apartadostereo:id/albumArt".
    String missingId = rootView.getResources().getResourceName(id);
    // The absence of a required view is signalled as NullPointerException; concat joins the fixed
    // prefix to the resource name taken from the id left by the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
