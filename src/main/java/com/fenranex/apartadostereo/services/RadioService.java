/*
 * Follows one url through MediaPlayer's asynchronous preparation with two flags. preparing runs
 * from prepareAsync until onPrepared; prepared runs from onPrepared until a reset. The query and
 * control methods check these flags before touching the player. play starts an IcyReader on its
 * own HTTP connection beside the player. pause, stop, errors, completion and onDestroy stop that
 * reader. RadioManager reaches the service through LocalBinder.
 */
package com.fenranex.apartadostereo.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.fenranex.apartadostereo.services.metadata.Metadata;
import com.fenranex.apartadostereo.utilities.Tools;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plays one stream or podcast url with MediaPlayer. Next to playback a reader thread follows the
 * stream's ICY metadata and reports each new title through Tools.onMetaDataReceived on the main
 * thread. Status changes go to Tools.onEvent.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
  private static final String TAG = "RadioService";
  private static final String STATUS_LOADING = "loading";
  private static final String STATUS_PLAYING = "playing";
  private static final String STATUS_PAUSED = "paused";
  private static final String STATUS_STOPPED = "stopped";
  private static final String STATUS_ERROR = "error";

  private final IBinder binder = new LocalBinder();
  /**
   * The reader thread posts its titles through this handler onto the main looper.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private MediaPlayer mediaPlayer;
  private String streamUrl;
  /** Between prepareAsync and onPrepared. */
  private boolean preparing;
  /** The media is prepared (playing, paused or completed). */
  private boolean prepared;
  /** A seek asked for while preparing, applied in onPrepared. */
  private long pendingSeek;
  private IcyReader icyReader;

  public class LocalBinder extends Binder {
    public RadioService getService() {
      return RadioService.this;
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onDestroy() {
    stopIcyReader();
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    preparing = false;
    prepared = false;
    // Cleared only when it still points here, so a newer instance held by the manager is not
    // wiped.
    if (RadioManager.service == this) {
      RadioManager.service = null;
    }
    super.onDestroy();
  }

  /**
   * Created on first use and again after onDestroy released it; the listeners are attached once
   * per player.
   */
  private MediaPlayer getPlayer() {
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_MEDIA)
          .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
          .build());
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnErrorListener(this);
      mediaPlayer.setOnCompletionListener(this);
    }
    return mediaPlayer;
  }

  /**
   * Starts url from the beginning, except a paused podcast (media with a length) of the same url,
   * which resumes where it was.
   */
  public void play(String url) {
    if (url == null) {
      return;
    }
    MediaPlayer player = getPlayer();
    // Live streams report no length (-1 or 0), so they always reconnect, while a podcast paused at
    // 120000 ms goes on from 120000. After completion prepared is still true, and start from that
    // state plays from the beginning. A url that is already playing fails the isPlaying test and
    // restarts.
    if (prepared && url.equals(streamUrl) && !player.isPlaying() && player.getDuration() > 0) {
      player.start();
      startIcyReader(url);
      Tools.onEvent(STATUS_PLAYING);
      return;
    }
    stopIcyReader();
    streamUrl = url;
    // Cleared before the reset so onPrepared ignores any preparation dropped here; preparing is
    // set only after prepareAsync has returned.
    preparing = false;
    prepared = false;
    pendingSeek = 0;
    try {
      player.reset();
      player.setDataSource(url);
      player.prepareAsync();
      preparing = true;
    } catch (Exception e) {
      // Reset puts the player back in the Idle state; preparing stays false and streamUrl keeps
      // the failed url.
      Log.e(TAG, "Can't play " + url, e);
      player.reset();
      Tools.onEvent(STATUS_ERROR);
      return;
    }
    Tools.onEvent(STATUS_LOADING);
    // The reader connects now, while the player is still preparing.
    startIcyReader(url);
  }

  /** Pauses playback; a stream still preparing is dropped. */
  public void pause() {
    stopIcyReader();
    if (preparing) {
      preparing = false;
      // Reset discards the preparation, so the next play of the same url starts over; PAUSED is
      // reported even when nothing was playing.
      getPlayer().reset();
    } else if (prepared && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
    Tools.onEvent(STATUS_PAUSED);
  }

  public void stop() {
    stopIcyReader();
    if (mediaPlayer != null) {
      mediaPlayer.reset();
    }
    preparing = false;
    prepared = false;
    pendingSeek = 0;
    streamUrl = null;
    Tools.onEvent(STATUS_STOPPED);
  }

  public void seekTo(long ms) {
    if (prepared) {
      // The cast keeps only the low 32 bits, so positions above Integer.MAX_VALUE ms wrap; with
      // neither flag set the call is dropped.
      mediaPlayer.seekTo((int) ms);
    } else if (preparing) {
      pendingSeek = ms;
    }
  }

  /** True while playing and while a play() is still preparing. */
  public boolean isPlaying() {
    // Counting preparing lets RadioManager.playOrPause pause a stream that is still loading.
    return preparing || (prepared && mediaPlayer != null && mediaPlayer.isPlaying());
  }

  public String getStreamUrl() {
    return streamUrl;
  }

  /** Position in ms; 0 before the media is prepared. */
  public long getCurrentPosition() {
    return prepared ? Math.max(0, mediaPlayer.getCurrentPosition()) : 0;
  }

  /** Length in ms; 0 before the media is prepared and for live streams. */
  public long getDuration() {
    // The player gives -1 when no length is known, as for live streams, and Math.max turns that
    // into 0.
    return prepared ? Math.max(0, mediaPlayer.getDuration()) : 0;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // A callback from a preparation that pause or a newer play dropped is ignored.
    if (!preparing) {
      return;
    }
    preparing = false;
    prepared = true;
    // Playback starts before the queued seek moves it; a queued 0 is not applied.
    mp.start();
    if (pendingSeek > 0) {
      mp.seekTo((int) pendingSeek);
      pendingSeek = 0;
    }
    Tools.onEvent(STATUS_PLAYING);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    Log.e(TAG, "MediaPlayer error " + what + "/" + extra + " on " + streamUrl);
    stopIcyReader();
    preparing = false;
    prepared = false;
    mp.reset();
    Tools.onEvent(STATUS_ERROR);
    // Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
    return true;
  }

  /**
   * prepared stays true, so the next play of this url, if it has a length, takes the resume path.
   */
  @Override
  public void onCompletion(MediaPlayer mp) {
    stopIcyReader();
    Tools.onEvent(STATUS_STOPPED);
  }

  private void startIcyReader(String url) {
    // The old reader is stopped first, so at most one reader runs.
    stopIcyReader();
    icyReader = new IcyReader(url, mainHandler);
    icyReader.start();
  }

  private void stopIcyReader() {
    if (icyReader != null) {
      icyReader.stopReading();
      icyReader = null;
    }
  }

  /**
   * "StreamTitle='Artist - Song';" gives the title between the quotes, or null without a
   * StreamTitle.
   */
  static String parseStreamTitle(String block) {
    // Example: "StreamTitle='A - B';StreamUrl='';" ends at the first "';" and gives "A - B".
    // Without "';" the last quote ends the title, and if that is the opening quote the rest of the
    // block is taken, so "StreamTitle='abc" gives "abc". trim also strips characters up to U+0020,
    // zero bytes included.
    String key = "StreamTitle='";
    int start = block.indexOf(key);
    if (start < 0) {
      return null;
    }
    start += key.length();
    int end = block.indexOf("';", start);
    if (end < 0) {
      end = block.lastIndexOf('\'');
    }
    if (end < start) {
      end = block.length();
    }
    return block.substring(start, end).trim();
  }

  /** Splits at the first " - " into artist and song; without it the whole title is the song. */
  static Metadata toMetadata(String title) {
    // "A - B - C" gives artist "A" and song "B - C"; "News" gives a null artist and song "News".
    // The + 3 skips the three characters of the separator.
    int dash = title.indexOf(" - ");
    if (dash < 0) {
      return new Metadata(null, title);
    }
    return new Metadata(title.substring(0, dash).trim(), title.substring(dash + 3).trim());
  }

  /**
   * Reads one url with "Icy-MetaData: 1": skips icy-metaint audio bytes, reads the length byte
   * and the length*16 metadata block, and posts each changed, non-empty StreamTitle. Ends when
   * stopped, at the end of the stream, without icy-metaint, or on any read error.
   */
  private static final class IcyReader extends Thread {
    private static final int TIMEOUT_MS = 15_000;

    private final String url;
    private final Handler handler;
    private volatile boolean stopped;
    private volatile HttpURLConnection connection;

    IcyReader(String url, Handler handler) {
      super("IcyReader");
      setDaemon(true);
      this.url = url;
      this.handler = handler;
    }

    void stopReading() {
      // interrupt alone does not unblock a socket read; closing the connection does.
      stopped = true;
      interrupt();
      // Closing can wait on a read in progress, so it runs off the calling (main) thread.
      Thread closer = new Thread(this::close, "IcyReaderClose");
      closer.setDaemon(true);
      closer.start();
    }

    private void close() {
      HttpURLConnection conn = connection;
      if (conn != null) {
        try {
          conn.disconnect();
        } catch (RuntimeException ignored) {
          // Already closed.
        }
      }
    }

    @Override
    public void run() {
      // EOFException from the helpers, connection failures, timeouts and a non-numeric icy-metaint
      // all end the thread through the catch below.
      try {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Stored before the stopped check: a later stop can then disconnect it, and a stop that
        // came earlier is caught by the check. finally closes the connection either way.
        connection = conn;
        if (stopped) {
          return;
        }
        // The header and the timeouts must be set before getHeaderField, which connects and sends
        // the request.
        conn.setRequestProperty("Icy-MetaData", "1");
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        String metaInt = conn.getHeaderField("icy-metaint");
        if (metaInt == null) {
          return;
        }
        int interval = Integer.parseInt(metaInt.trim());
        if (interval <= 0) {
          return;
        }
        InputStream in = new BufferedInputStream(conn.getInputStream());
        // The buffer is reused for every skip; an interval of 16000 gives a 16000-byte buffer, and
        // one of 32768 gives a 16384-byte buffer that is filled twice per interval.
        byte[] audio = new byte[Math.min(interval, 16 * 1024)];
        String lastTitle = null;
        while (!stopped && !isInterrupted()) {
          skipFully(in, audio, interval);
          // The length byte is 0…255, so a block holds at most 255 × 16 = 4080 bytes; -1 marks the
          // end of the stream.
          int length = in.read();
          if (length < 0) {
            return;
          }
          if (length == 0) {
            // 0 means no metadata before the next audio interval.
            continue;
          }
          byte[] block = new byte[length * 16];
          readFully(in, block, block.length);
          String title = parseStreamTitle(new String(block, StandardCharsets.UTF_8));
          // lastTitle belongs to this reader only, so each new reader, as after a resume, posts
          // the current title once more.
          if (title != null && !title.isEmpty() && !title.equals(lastTitle)) {
            lastTitle = title;
            Metadata meta = toMetadata(title);
            handler.post(() -> {
              // Checked again on the main thread so that a title queued before stopReading is not
              // delivered.
              if (!stopped) {
                Tools.onMetaDataReceived(meta, null);
              }
            });
          }
        }
      } catch (IOException | RuntimeException e) {
        // A failed read just ends the reader.
      } finally {
        close();
      }
    }

    private static void skipFully(InputStream in, byte[] buffer, int count) throws IOException {
      int left = count;
      while (left > 0) {
        int n = in.read(buffer, 0, Math.min(buffer.length, left));
        if (n < 0) {
          throw new EOFException();
        }
        left -= n;
      }
    }

    private static void readFully(InputStream in, byte[] buffer, int count) throws IOException {
      int off = 0;
      while (off < count) {
        int n = in.read(buffer, off, count - off);
        if (n < 0) {
          throw new EOFException();
        }
        off += n;
      }
    }
  }
}
