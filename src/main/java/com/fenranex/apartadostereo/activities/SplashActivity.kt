/*
 * Fetches the station with id 394 from the panel when created, hands it to MainActivity as a
 * Parcelable extra, and finishes.
 */
package com.fenranex.apartadostereo.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fenranex.apartadostereo.Remote.PanelApi
import kotlinx.coroutines.launch

/**
 * Launcher: loads the station, opens MainActivity with it and closes.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels the load if the activity is destroyed first. PanelApi moves the
        // network call itself off the main thread.
        lifecycleScope.launch {
            try {
                val radio = PanelApi.getRadio(this@SplashActivity, 394)
                startActivity(
                    Intent(this@SplashActivity, MainActivity::class.java)
                        .putExtra(MainActivity.RADIO_REMOTE, radio)
                )
            } catch (e: Exception) {
                Toast.makeText(this@SplashActivity, "No se pudo cargar la radio", Toast.LENGTH_SHORT).show()
            }
            // Reached on success and failure alike, so a failed load shows the toast and closes
            // without opening MainActivity.
            finish()
        }
    }
}
