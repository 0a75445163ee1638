// Stand-in for the Facebook Login manager: a login succeeds locally with a token made on the device.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.UUID;

/**
 * Starting a login leaves it pending. On the main looper the pending login is handed, as an OK
 * activity result, to the callback manager that last registered a callback, so a callback
 * registered right after the start still gets it.
 */
public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static LoginManager instance;

    @Nullable
    private String pendingToken;
    @Nullable
    private CallbackManager callbackManager;

    private LoginManager() {
    }

    @NonNull
    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /**
     * The activity and permissions are ignored here and no login screen opens, unlike the Facebook
     * SDK, which starts its login flow asking for those permissions; a token made on the device is
     * queued instead.
     */
    public void logInWithReadPermissions(@NonNull Activity activity,
                                         @NonNull Collection<String> permissions) {
        start();
    }

    public void logInWithReadPermissions(@NonNull Fragment fragment,
                                         @NonNull Collection<String> permissions) {
        start();
    }

    /** The callback gets the results this manager's request code receives. */
    public void registerCallback(@NonNull CallbackManager callbackManager,
                                 @NonNull FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            } else {
                callback.onError(new FacebookException("Login failed"));
            }
            return true;
        });
        schedule();
    }

    private void start() {
        pendingToken = "local-" + UUID.randomUUID();
        schedule();
    }

    private void schedule() {
        new Handler(Looper.getMainLooper()).post(this::deliver);
    }

    /**
     * The result always goes to the callback manager as RESULT_OK, so the cancel and error
     * branches above are never reached through this path, while the SDK can report a cancel or an
     * error.
     */
    private void deliver() {
        if (pendingToken == null || callbackManager == null) return;
        Intent data = new Intent().putExtra(EXTRA_TOKEN, pendingToken);
        pendingToken = null;
        callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
    }
}
