// Stand-in for the Facebook SDK callback manager: routes activity results to the callbacks registered for their request codes.
package com.facebook;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public static class Factory {
        @NonNull
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Handles the result for one request code; returns whether it was used. */
    public interface Callback {
        boolean onActivityResult(int resultCode, @Nullable Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    /** Sets (or replaces) the handler of a request code. */
    public void registerCallback(int requestCode, @NonNull Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /** Gives the result to the handler of its request code; false when there is none. */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
