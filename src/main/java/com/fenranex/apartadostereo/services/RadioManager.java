/*
 * Keeps one RadioManager, reached through with(), and the bound RadioService in the static service
 * field. The connection sets and clears that field, and RadioService.onDestroy also clears it.
 * Each control method checks the field: with a service it forwards the call. Without one, play
 * stores the url in pendingUrl and seekTo stores the position in pendingSeek, and
 * onServiceConnected replays both in that order.
 */
package com.fenranex.apartadostereo.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Entry point to the radio service for the screens. It binds the service through the
 * application context, so playback outlives an activity. Calls made before the service is
 * connected remember the url and play it on connect.
 */
public class RadioManager {
  public static final String URL_TO_PLAY = "url_to_play";

  private static RadioManager instance;

  /** The connected service, or null. Also read through getService(). */
  public static RadioService service;

  /**
   * Stays false when bindService fails, so the next bind call tries again.
   */
  private boolean serviceBound;
  private String pendingUrl;
  private long pendingSeek;

  private final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      service = ((RadioService.LocalBinder) binder).getService();
      // Example: play(u) then seekTo(30000) before the connection starts u and then calls
      // seekTo(30000) while it prepares; RadioService keeps that seek and applies it in
      // onPrepared.
      if (pendingUrl != null) {
        String url = pendingUrl;
        pendingUrl = null;
        service.play(url);
        if (pendingSeek > 0) {
          service.seekTo(pendingSeek);
        }
      }
      // Cleared in every case, so no seek stays queued after the connection.
      pendingSeek = 0;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      // serviceBound stays true: the binding remains, so onServiceConnected runs again if the
      // system brings the service back.
      service = null;
    }
  };

  private RadioManager() {
  }

  public static synchronized RadioManager with() {
    if (instance == null) {
      instance = new RadioManager();
    }
    return instance;
  }

  public static RadioService getService() {
    return service;
  }

  /** Binds the service (once); it is created on demand. */
  public void bind(Context context) {
    if (serviceBound) {
      return;
    }
    Context app = context.getApplicationContext();
    serviceBound = app.bindService(new Intent(app, RadioService.class), serviceConnection,
        Context.BIND_AUTO_CREATE);
  }

  public void unbind(Context context) {
    if (!serviceBound) {
      return;
    }
    serviceBound = false;
    pendingUrl = null;
    try {
      // unbindService throws IllegalArgumentException when the connection is no longer registered.
      context.getApplicationContext().unbindService(serviceConnection);
    } catch (IllegalArgumentException ignored) {
      // Already unbound by the system.
    }
    service = null;
  }

  public void play(String url) {
    if (url == null) {
      return;
    }
    // A new url drops any seek queued for the previous one; before the connection only the last
    // url is kept.
    pendingSeek = 0;
    if (service != null) {
      service.play(url);
    } else {
      pendingUrl = url;
    }
  }

  /** Plays the url stored under URL_TO_PLAY. */
  public void play(Bundle bundle) {
    if (bundle != null) {
      play(bundle.getString(URL_TO_PLAY));
    }
  }

  public void pause() {
    pendingUrl = null;
    if (service != null) {
      service.pause();
    }
  }

  /** Pauses when playing, else plays url. */
  public void playOrPause(String url) {
    // The service's isPlaying is also true while a stream is still preparing, so a tap during
    // loading pauses it.
    if (service != null && service.isPlaying()) {
      pause();
    } else if (service == null && pendingUrl != null) {
      // Without a service, a queued url counts as playing, so this call cancels it instead of
      // queuing url.
      pendingUrl = null;
    } else {
      play(url);
    }
  }

  /** Plays url unless that url is already playing. */
  public void playResume(String url) {
    // The same url, playing or still preparing, is left alone. Otherwise the service resumes a
    // paused podcast of that url or starts it afresh.
    if (service != null && service.isPlaying() && url != null
        && url.equals(service.getStreamUrl())) {
      return;
    }
    play(url);
  }

  /** Before the service is connected, the position is applied after the pending url starts. */
  public void seekTo(long ms) {
    if (service != null) {
      service.seekTo(ms);
    } else if (pendingUrl != null) {
      // With neither a service nor a pending url the position is dropped, and a value of 0 or less
      // is not applied on connect.
      pendingSeek = ms;
    }
  }

  /** Playback position in ms; 0 without a service or before the media is prepared. */
  public long getCurrentSongTime() {
    return service != null ? service.getCurrentPosition() : 0;
  }

  /** Media length in ms; 0 without a service, before the media is prepared, or for live. */
  public long getDurationSongTime() {
    return service != null ? service.getDuration() : 0;
  }

  /** Stops playback and asks the service to stop itself. */
  public void stopServices() {
    pendingUrl = null;
    if (service != null) {
      // While the binding from bind() remains, the system does not destroy the service, so service
      // stays set.
      service.stop();
      service.stopSelf();
    }
  }
}
