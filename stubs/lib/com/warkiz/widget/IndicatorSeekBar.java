// Stand-in for the IndicatorSeekBar library: a SeekBar over [min, max] in steps of 1 with its value shown above it.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Made only through {@link #with(Context)}. */
public class IndicatorSeekBar extends LinearLayout {
    private final float min;
    private final float max;
    private final SeekBar bar;
    private final TextView indicator;
    @Nullable
    private OnSeekChangeListener listener;

    private IndicatorSeekBar(Builder b) {
        super(b.context);
        min = b.min;
        max = Math.max(b.min, b.max);
        setOrientation(VERTICAL);

        indicator = new TextView(b.context);
        indicator.setGravity(Gravity.CENTER);
        // Here indicatorColor colours the value text, but in the library it colours the indicator
        // bubble, and indicatorTextColor colours the text.
        indicator.setTextColor(b.indicatorColor);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bar = new SeekBar(b.context);
        // Only whole steps exist, while the library without ticks moves continuously and gives
        // getProgressFloat. For example, min 0.5 and max 3 give a bar max of ceil(2.5) = 3, so
        // step 2 reads round(2.5) = 3 and step 3 is cut by getProgress to 3.
        bar.setMax((int) Math.ceil(max - min));
        bar.setThumbTintList(ColorStateList.valueOf(b.thumbColor));
        bar.setProgressTintList(ColorStateList.valueOf(b.trackProgressColor));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                showValue();
                if (listener != null) listener.onSeeking(new SeekParams(getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
        setProgress(b.progress);
        showValue();
    }

    @NonNull
    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    /** The current value, rounded, in [min, max]. */
    public int getProgress() {
        return Math.round(Math.min(max, min + bar.getProgress()));
    }

    /** Moves to the value (clamped to [min, max]); a change is reported through onSeeking. */
    public void setProgress(float progress) {
        float value = Math.max(min, Math.min(max, progress));
        bar.setProgress(Math.round(value - min));
    }

    public void setOnSeekChangeListener(@Nullable OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void showValue() {
        indicator.setText(String.valueOf(getProgress()));
    }

    public static class Builder {
        private final Context context;
        private float min = 0f;
        private float max = 100f;
        private float progress = 0f;
        private int thumbColor = Color.GRAY;
        private int indicatorColor = Color.GRAY;
        private int trackProgressColor = Color.GRAY;

        Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public Builder min(float min) {
            this.min = min;
            return this;
        }

        @NonNull
        public Builder max(float max) {
            this.max = max;
            return this;
        }

        @NonNull
        public Builder progress(float progress) {
            this.progress = progress;
            return this;
        }

        @NonNull
        public Builder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        /** Colour of the value text. */
        @NonNull
        public Builder indicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        @NonNull
        public Builder trackProgressColor(int color) {
            trackProgressColor = color;
            return this;
        }

        @NonNull
        public IndicatorSeekBar build() {
            return new IndicatorSeekBar(this);
        }
    }
}
