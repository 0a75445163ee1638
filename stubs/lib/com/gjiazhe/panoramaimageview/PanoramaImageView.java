// Stand-in for the PanoramaImageView library: a plain image view (no tilt scrolling).
package com.gjiazhe.panoramaimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PanoramaImageView extends AppCompatImageView {
    public PanoramaImageView(@NonNull Context context) {
        super(context);
    }

    /**
     * The view's own panorama attributes in attrs go unread here, unlike the library's view.
     */
    public PanoramaImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
