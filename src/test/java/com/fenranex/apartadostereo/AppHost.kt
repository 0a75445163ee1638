/*
 * Prepares each Robolectric test. It points the app's panel setting at a local stub server, swaps
 * in a freshly created RadioService for binding, and registers media info for the panel's streams.
 * launch runs prepare, then SplashActivity, and captures the intent the splash starts; start
 * builds MainActivity from that intent. waitFor drives the main looper between checks, because the
 * app's work arrives there asynchronously.
 */
package com.fenranex.apartadostereo

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.activities.SplashActivity
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.services.RadioService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import panel.PanelServer
import java.time.Duration

/**
 * The host's part of a run under Robolectric: the stub panel, the panel setting pointing at it,
 * the RadioService binding and the media info of every stream the panel serves. The app itself
 * is then started as a user starts it, through SplashActivity.
 */
object AppHost {
    /**
     * Lazy, so the server starts once on first use and every test in the JVM shares it.
     */
    val panel: PanelServer by lazy { PanelServer.start() }

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun prepare() {
        // Uses commit rather than apply, so the URL is stored before SplashActivity reads it.
        app.getSharedPreferences("panel", Context.MODE_PRIVATE).edit()
            .putString("panel_url", panel.baseUrl()).commit()
        // RadioManager is a process-wide singleton: stop and drop the service an earlier test
        // left, so this test's service is the one bound on resume.
        RadioManager.with().stopServices()
        RadioManager.with().unbind(app)
        val service = Robolectric.buildService(RadioService::class.java).create().get()
        // From here on, any bindService to RadioService gets this service's binder, which was
        // created directly rather than by the system.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, RadioService::class.java), service.onBind(Intent())
        )
        for (url in listOf("stream/394", "media/podcast1.mp3", "media/podcast2.mp3",
                "media/podcast3.mp3", "media/podcast4.mp3", "media/podcast5.mp3")) {
            // ShadowMediaPlayer only knows data sources that have been given media info; each one
            // here gets a 600 000 ms length and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(panel.baseUrl() + url), ShadowMediaPlayer.MediaInfo(600000, 0)
            )
        }
    }

    /** Runs the main looper (and its clock) until [done] holds, for at most [seconds]. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's virtual clock forward 100 ms per pass, so delayed posts
            // come due; the real 20 ms sleep lets background threads deliver their results.
            // waitFor(1) { false } is used elsewhere just to run the looper for about a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Starts the launcher and returns the intent it opened MainActivity with. */
    fun launch(): Intent {
        prepare()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        // Throws if nothing was started within the default 10 seconds.
        return started!!
    }

    /** The start: launcher, then MainActivity with the station, programmes loaded. */
    fun start(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch()).setup()
        waitFor { controller.get().getProgramacion() != null }
        return controller
    }
}
