package com.fenranex.apartadostereo.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.fenranex.apartadostereo.MainFragment
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.fragments.FragmentWeb
import com.fenranex.apartadostereo.noticias.NoticiaFragment
import com.fenranex.apartadostereo.programa.ProgramaAllFragment
import com.fenranex.apartadostereo.ranking.RankingFragment
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.SharedPref
import com.fenranex.apartadostereo.utilities.SleepTimeReceiver
import com.fenranex.apartadostereo.utilities.Tools
import com.fenranex.apartadostereo.videos.VideosActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import com.labo.kaji.relativepopupwindow.RelativePopupWindow
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * This is the host screen. It swaps sections in fragment_container and keeps the toolbar, player
 * sheet and chat sheet in step with the current section.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, Tools.EventListener,
    MenuDialog.OnMenuListener {
    var radioManager: RadioManager? = null

    private var sharedPref: SharedPref? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetBehaviorChat: BottomSheetBehavior<*>? = null
    private var imageVolumen: ImageButton? = null
    private var linearLayoutTools: LinearLayout? = null
    private var coordinatorNewRadio: CoordinatorLayout? = null

    private var isChat = false
    private var isTv = false
    private var isMain = false
    private var constraintChatMain: ConstraintLayout? = null
    private var toolbar: Toolbar? = null
    private var fragmentWebMess: FragmentWeb? = null
    private var tools: Tools? = null
    private var handler: Handler? = null
    private var radioModel: RadioModel? = null
    /**
     * This shows a vertical volume slider in a popup anchored to imageVolumen. It is coloured from
     * the saved theme colours.
     */
    private fun changeVolume() {
        val popupWindow = RelativePopupWindow(this)

        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.lyt_volume, null)
        val imgMax: ImageView = view.findViewById(R.id.img_volume_max)
        val imgMin: ImageView = view.findViewById(R.id.img_volume_min)
        imgMax.setColorFilter(Color.BLACK)
        imgMin.setColorFilter(Color.BLACK)
        val seekBar: VerticalSeekBar = view.findViewById(R.id.seek_bar_volume)
        (seekBar.getThumb() as Drawable).setColorFilter(
            sharedPref!!.getFirstColor(),
            PorterDuff.Mode.SRC_IN
        )
        (seekBar.getProgressDrawable() as Drawable).setColorFilter(
            sharedPref!!.getSecondColor(),
            PorterDuff.Mode.SRC_IN
        )
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // The seek bar range is 0 to the device's STREAM_MUSIC maximum, so progress maps
        // one-to-one onto volume steps.
        val originalStreamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        seekBar.setMax(originalStreamMaxVolume)
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var progress = progress
                // Progress 0 is raised to 1, so dragging to the bottom sets the lowest audible
                // step and never mutes STREAM_MUSIC from this control.
                if (progress <= 0) {
                    progress = 1
                }
                try {
                    // Flags 0 means no system volume panel is shown. Any exception is swallowed,
                    // so the seek bar may show a level the stream did not take.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                } catch (e: Exception) {
                    // the system may refuse volume changes
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        popupWindow.setFocusable(true)

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.setContentView(view)
        // imageVolumen must be set before this runs, or the non-null assertion throws.
        popupWindow.showOnAnchor(imageVolumen!!, 1, 0)
    }

    fun openTimeSelectDialog() {
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.sleep_time))
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.lyt_dialog_select_time, null)
        builder.setView(view)
        val txtMin: TextView = view.findViewById(R.id.txt_minutes)
        txtMin.setText("1 " + getString(R.string.min))
        val frameLayout: FrameLayout = view.findViewById(R.id.frameLayout)
        // The sleep time runs from 1 to 120 minutes, so at least one minute is always scheduled.
        val seekbar: IndicatorSeekBar = IndicatorSeekBar
            .with(this@MainActivity)
            .min(1f)
            .max(120f)
            .progress(1f)
            .thumbColor(sharedPref!!.getSecondColor())
            .indicatorColor(sharedPref!!.getFirstColor())
            .trackProgressColor(sharedPref!!.getFirstColor())
            .build()
        seekbar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                val time = seekParams.progress
                // Minutes are split into zero-padded hours and minutes, so 75 shows as "01:15".
                val hours = time / 60
                val min = time % 60
                val hourString = hours.toString()
                val minString = min.toString()
                val time1 =
                    (if (hourString.length == 1) "0$hourString" else hourString) + ":" + if (minString.length == 1) "0$minString" else minString
                txtMin.setText(time1)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })
        frameLayout.addView(seekbar)
        builder.setPositiveButton(
            getString(R.string.set)
        ) { dialog, which ->
            val hours = seekbar.getProgress() / 60
            val min = seekbar.getProgress() % 60
            val hourString = hours.toString()
            val minString = min.toString()
            val time =
                (if (hourString.length == 1) "0$hourString" else hourString) + ":" + if (minString.length == 1) "0$minString" else minString
            // The "HH:mm" string is turned into a duration and added to the current wall-clock
            // time. This gives the absolute end time that RTC_WAKEUP expects and that updateTimer
            // counts down to.
            val millisToEnd = tools!!.convertToMilliSeconds(time) + System.currentTimeMillis()
            // The random request code (0..99) is saved with the end time. openTimeDialog must
            // rebuild a PendingIntent with this same code and target to cancel the alarm.
            val id = Random().nextInt(100)
            sharedPref!!.setSleepTime(true, millisToEnd, id)
            val pendingIntent = PendingIntent.getBroadcast(
                this@MainActivity,
                id,
                Intent(
                    this@MainActivity,
                    SleepTimeReceiver::class.java
                ),
                PendingIntent.FLAG_ONE_SHOT
            )
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            // From KitKat on, plain set() may be batched and delayed, so setExact keeps the sleep
            // timer on time. Older releases fire set() exactly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, millisToEnd, pendingIntent)
            } else {
                alarmManager[AlarmManager.RTC_WAKEUP, millisToEnd] = pendingIntent
            }
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, which -> }
        builder.create().show()
    }

    /**
     * While a timer is running, this shows the countdown with a stop button. Otherwise it shows
     * the picker.
     */
    fun openClock() {
        if (sharedPref!!.getIsSleepTimeOn()) {
            openTimeDialog()
        } else {
            openTimeSelectDialog()
        }
    }

    fun openTimeDialog() {
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.sleep_time))
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.lyt_dialog_time, null)
        builder.setView(view)
        val txtTime: TextView = view.findViewById(R.id.txt_time)
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, which -> }
        builder.setPositiveButton(
            getString(R.string.stop)
        ) { dialog, which ->
            val intent = Intent(
                this@MainActivity,
                SleepTimeReceiver::class.java
            )
            // This only matches the scheduled alarm when the request code equals the one stored in
            // openTimeSelectDialog and the intent targets the same receiver.
            val pendingIntent = PendingIntent.getBroadcast(
                this@MainActivity,
                sharedPref!!.getSleepID(),
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            // Both the PendingIntent and the alarm are cancelled before the stored state is
            // cleared, so the receiver cannot fire after the user stops the timer.
            pendingIntent.cancel()
            alarmManager.cancel(pendingIntent)
            sharedPref!!.setSleepTime(false, 0, 0)
        }
        updateTimer(txtTime, sharedPref!!.getSleepTime())
        builder.show()
    }

    private fun updateTimer(view: TextView, time: Long) {
        // When the end time has passed, nothing is shown or reposted, so the once-a-second loop
        // ends. It also ends once the sleep timer is switched off.
        val milliSeconds = time - System.currentTimeMillis()
        if (milliSeconds > 0) {
            // For example, 3,725,000 ms remaining shows as "01:02:05".
            val finalTimerString = String.format(
                "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) % TimeUnit.MINUTES.toSeconds(1)
            )
            view.setText(finalTimerString)
            // handler must be set before this dialog opens. Each tick re-reads the stored end time
            // rather than using the captured value.
            handler!!.postDelayed({
                // updates the view every second
                if (sharedPref!!.getIsSleepTimeOn()) updateTimer(view, sharedPref!!.getSleepTime())
            }, 1000)
        }
    }

    /**
     * This reports false while either radioManager or the service instance is null, instead of
     * throwing.
     */
    override val isPlaying: Boolean
        get() = radioManager != null && RadioManager.getService() != null && RadioManager.getService().isPlaying()

    private fun hideNewRadio() {
        if (coordinatorNewRadio != null) coordinatorNewRadio!!.setVisibility(View.GONE)
    }

    private fun showNewRadio() {
        if (coordinatorNewRadio != null) coordinatorNewRadio!!.setVisibility(View.VISIBLE)
    }

    fun changeWebMess() {
        isChat = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        if (toolbar != null) toolbar!!.setTitle("ANUNCIOS")
        isTv = false
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        // fragmentWebMess must already exist. Unlike the other fragments, this one is not created
        // per call.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentWebMess!!).commit()
    }

    /**
     * The service is stopped and this activity finished before the video screen opens. radioModel
     * is passed along so that screen has the station data.
     */
    private fun changeWebVideoClips() {
        isMain = false
        isChat = false
        isTv = false
        stopService()
        startActivity(Intent(this@MainActivity, VideosActivity::class.java).putExtra(VideosActivity.RADIO_REMOTE, radioModel))
        finish()
    }

    fun changeProgM() {
        isChat = false
        isTv = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        if (toolbar != null) toolbar!!.setTitle("PROGRAMACIÓN")
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, ProgramaAllFragment(), "Proggs")
            .commit()
    }

    private fun changeWebProg() {
        isMain = false
        // Here, and in changeNot, changePodcast and changeMain, toolbar is dereferenced without a
        // check, so it must be set before these run.
        toolbar!!.visibility = View.VISIBLE
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        onProgramas()
        isChat = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
    }

    fun changeNot() {
        isMain = false
        isChat = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        if (toolbar != null) toolbar!!.setTitle("NOTICIAS")
        isTv = false
        toolbar!!.visibility = View.VISIBLE
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            NoticiaFragment.Companion.newInstance(radioModel?.radio_url_rss)
        ).commit()
    }

    fun changePodcast() {
        isChat = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        if (toolbar != null) toolbar!!.setTitle("RECOMENDADOS")
        toolbar!!.visibility = View.VISIBLE
        isTv = false
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, RankingFragment()).commit()
    }

    fun changeMain() {
        // isMain is set only here. The other sections clear it, except changeWebMess and
        // changeProgM, which leave it as it was.
        isMain = true
        hideNewRadio()
        toolbar!!.visibility = View.GONE
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        linearLayoutTools!!.visibility = View.VISIBLE
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        // Only this method turns dragging back on for the player sheet. The other section changes
        // leave its draggable state as it was.
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setDraggable(true)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, MainFragment()).commit()
    }
}
