/*
 * Wraps the app's private "setting" preferences file: two color getters that fall back to theme
 * resources, and a sleep timer kept as three values written in one edit. setCheckSleepTime and
 * SleepTimeReceiver both reset the timer by writing it off with a zero end time and a zero id.
 */
package com.fenranex.apartadostereo.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.fenranex.apartadostereo.R;

/**
 * The app's saved settings: the two theme colors and the sleep timer (on/off, end time in
 * wall-clock millis and the request code of its alarm).
 */
public class SharedPref {
  private static final String PREFS = "setting";
  private static final String KEY_FIRST_COLOR = "first_color";
  private static final String KEY_SECOND_COLOR = "second_color";
  private static final String KEY_SLEEP_ON = "sleep_time_on";
  private static final String KEY_SLEEP_TIME = "sleep_time";
  private static final String KEY_SLEEP_ID = "sleep_id";

  private final Context context;
  private final SharedPreferences sharedPreferences;

  public SharedPref(Context context) {
    this.context = context;
    this.sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  /** The saved first color, else R.color.colorPrimary. */
  public int getFirstColor() {
    // The fallback color is resolved from resources on each call; this class never writes either
    // color key.
    return sharedPreferences.getInt(KEY_FIRST_COLOR,
        ContextCompat.getColor(context, R.color.colorPrimary));
  }

  /** The saved second color, else R.color.colorAccent. */
  public int getSecondColor() {
    return sharedPreferences.getInt(KEY_SECOND_COLOR,
        ContextCompat.getColor(context, R.color.colorAccent));
  }

  public void setSleepTime(boolean isOn, long endMillis, int id) {
    // One editor with apply: the three keys change together, and reads through this preferences
    // object see them at once while the disk write finishes later.
    sharedPreferences.edit()
        .putBoolean(KEY_SLEEP_ON, isOn)
        .putLong(KEY_SLEEP_TIME, endMillis)
        .putInt(KEY_SLEEP_ID, id)
        .apply();
  }

  public boolean getIsSleepTimeOn() {
    return sharedPreferences.getBoolean(KEY_SLEEP_ON, false);
  }

  public long getSleepTime() {
    return sharedPreferences.getLong(KEY_SLEEP_TIME, 0);
  }

  public int getSleepID() {
    return sharedPreferences.getInt(KEY_SLEEP_ID, 0);
  }

  /** Clears a sleep timer whose end time has already passed. */
  public void setCheckSleepTime() {
    // Uses <=, so a timer ending at exactly the current millisecond is cleared too; a timer saved
    // as on with end time 0 is always cleared here.
    if (getIsSleepTimeOn() && getSleepTime() <= System.currentTimeMillis()) {
      setSleepTime(false, 0, 0);
    }
  }
}
