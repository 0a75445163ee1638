/*
 * Drives today's programme, the weekly schedule and the podcast lists through the real screens and
 * compares what they show with the stub panel's JSON files for station 394. The helpers read those
 * files, map the Calendar weekday onto the app's lunes-first index and work out which programme is
 * on air with the same HH:mm clock the app reads. Tests move between screens by setting the bottom
 * navigation's selected item and then draining the main looper. The private getHorario rule is
 * reached by reflection. The tests that change the default time zone or the panel URL restore them
 * in finally blocks, because both are global to the JVM.
 */
package com.fenranex.apartadostereo

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenranex.apartadostereo.Remote.ResultData
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.activities.RankingDataCollector
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.fenranex.apartadostereo.podcast.PodcastModel
import com.fenranex.apartadostereo.programa.ProgramaAllFragment
import com.fenranex.apartadostereo.programa.ProgramaModel
import com.fenranex.apartadostereo.programa.ProgramaViewModel
import com.fenranex.apartadostereo.ranking.RankingFragment
import com.fenranex.apartadostereo.services.RadioManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Today's programme, the weekly schedule and podcasts through the launcher and
 * MainActivity on the stub panel's data, then the rules they rest on. Expectations come from the
 * panel's data files and the same clock the app reads.
 */
@RunWith(RobolectricTestRunner::class)
class ProgrammeTest {

    /**
     * Reads a file under the panel.data directory, or stubs/panel/data when that property is
     * unset. It replaces every {{base}} placeholder with the running stub's base URL before Gson
     * parses the text, so image and audio URLs in the data point at the live stub.
     */
    private fun <T> panel(path: String, type: Class<T>): T {
        val dir = System.getProperty("panel.data", "stubs/panel/data")
        return Gson().fromJson(File(dir, path).readText().replace("{{base}}", AppHost.panel.baseUrl()), type)
    }

    /**
     * Both lists are parsed fresh on each call, so a test always compares against the file's
     * current contents.
     */
    private fun progs() = panel("programas/394.json", Array<ProgramaModel>::class.java).toList()
    private fun pods() = panel("podcast/394.json", Array<PodcastModel>::class.java).toList()

    /** Start time on weekday [dia] (0 = lunes … 6 = domingo). */
    private fun hora(p: ProgramaModel, dia: Int) = listOf(
        p.prog_horario_lu, p.prog_horario_ma, p.prog_horario_mi, p.prog_horario_ju,
        p.prog_horario_vi, p.prog_horario_sa, p.prog_horario_do
    )[dia]

    /**
     * Calendar counts 1 = Sunday to 7 = Saturday, and adding 5 modulo 7 shifts that to 0 = lunes:
     * Monday 2 gives 0, Saturday 7 gives 5 and Sunday 1 gives 6.
     */
    private fun hoy() = (Calendar.getInstance()[Calendar.DAY_OF_WEEK] + 5) % 7

    /**
     * Drops programmes with a null or blank start on that day. It sorts the zero-padded HH:mm
     * strings as text, which matches time order: "04:00" comes before "23:59".
     */
    private fun delDia(all: List<ProgramaModel>, dia: Int) =
        all.filter { !hora(it, dia).isNullOrBlank() }.sortedBy { hora(it, dia) }

    /** On air now: the last of today's programmes already started, else the day's last one. */
    private fun alAire(): ProgramaModel? {
        val dia = hoy()
        // The time uses the same HH:mm form as the start fields, so the string comparison below
        // orders them correctly.
        val now = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        val list = delDia(progs(), dia)
        // The !! cannot fail because delDia kept only non-blank starts. With starts 06:00 and
        // 10:00, 08:15 gives 06:00 and 05:00 gives 10:00.
        return list.lastOrNull { hora(it, dia)!! <= now } ?: list.lastOrNull()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** What each row of [rv] shows in [id], binding every position as the list would. */
    private fun rows(rv: RecyclerView, id: Int): List<String> {
        // The cast lets createViewHolder and bindViewHolder be called on any adapter type.
        @Suppress("UNCHECKED_CAST")
        val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Every position gets a new holder, so rows that would sit off screen are read too and the
        // result doesn't depend on layout.
        return (0 until a.itemCount).map { i ->
            val holder = a.createViewHolder(rv, a.getItemViewType(i))
            a.bindViewHolder(holder, i)
            text(holder.itemView, id)
        }
    }

    /**
     * Runs everything queued on the main looper, so posted UI updates land before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(activity: MainActivity, item: Int) {
        // Setting the selected item fires the navigation listener just as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavMain).selectedItemId = item
        idle()
    }

    /**
     * The !! makes the test fail at once when the container holds no fragment.
     */
    private fun content(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    @Test
    fun todaysProgrammeShowsInTheBottomBarAndTheCard() {
        // Today must not be lunes, so that a lunes start other than today's shows: UTC-12 and
        // UTC+14 are 26 hours apart and never share a weekday.
        val zone = TimeZone.getDefault()
        // Changes the default zone for the whole JVM, so the finally block puts back the zone
        // saved just above.
        TimeZone.setDefault(listOf("GMT-12:00", "GMT+14:00").map { TimeZone.getTimeZone(it) }
            .first { Calendar.getInstance(it)[Calendar.DAY_OF_WEEK] != Calendar.MONDAY })
        try {
            // The programme on air is taken before start and again after, so a minute boundary
            // crossed while loading still matches one of the two.
            val before = alAire()
            val activity = AppHost.start().get()
            val sheet = activity.findViewById<View>(R.id.layoutBorromRadio)
            val card = (content(activity) as MainFragment).requireView()
            // The card's title is filled only once the programme list has loaded, so this is the
            // point where both views can be compared.
            AppHost.waitFor { text(card, R.id.txtTitle).isNotEmpty() }
            // Either side of a minute boundary the programme on air may change.
            val shown = listOfNotNull(before, alAire()).firstOrNull { it.prog_titulo == text(sheet, R.id.textTitProg) }
                ?: return fail("bottom bar shows " + text(sheet, R.id.textTitProg))
            assertEquals(shown.prog_descripcion, text(sheet, R.id.textDescProg))
            assertEquals(shown.prog_titulo, text(sheet, R.id.txtPrograma))
            assertEquals(shown.prog_descripcion, text(sheet, R.id.txtDescription))
            // The bottom bar shows the start followed by "HORAS " with a trailing space, and the
            // card shows it followed by "HRS.", so a 06:00 start reads "06:00HORAS " and
            // "06:00HRS.".
            assertEquals("${hora(shown, hoy())}HORAS ", text(sheet, R.id.txtHora))
            assertEquals(shown.prog_titulo, text(card, R.id.txtTitle))
            assertEquals(shown.prog_descripcion, text(card, R.id.txtDescription))
            assertEquals("${hora(shown, hoy())}HRS.", text(card, R.id.txtTime))

            // The only programme starts at 04:30 on lunes and at 04:00 on every other day.
            ViewModelProvider(activity)[ProgramaViewModel::class.java].progs.value = arrayListOf(ProgramaModel().apply {
                prog_titulo = "Gallo Madrugador"; prog_foto = "p.jpg"; prog_horario_lu = "04:30"
                prog_horario_ma = "04:00"; prog_horario_mi = "04:00"; prog_horario_ju = "04:00"
                prog_horario_vi = "04:00"; prog_horario_sa = "04:00"; prog_horario_do = "04:00"
            })
            // Going to the schedule and back builds a new MainFragment, which binds the replaced
            // list; the old card view is no longer shown.
            open(activity, R.id.menu_programas)
            open(activity, R.id.menu_radio)
            val again = (content(activity) as MainFragment).requireView()
            assertTrue(AppHost.waitFor { text(again, R.id.txtTitle) == "Gallo Madrugador" })
            // Today isn't lunes under the chosen zone, so 04:00 is expected. 04:30 would mean the
            // lunes field had been read.
            assertEquals("04:00HORAS ", text(sheet, R.id.txtHora))
            assertEquals("04:00HRS.", text(again, R.id.txtTime))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun failingProgrammesGiveAToast() {
        // Only create runs here, so the panel URL can be switched before start triggers the loads.
        val controller = Robolectric.buildActivity(MainActivity::class.java, AppHost.launch()).create()
        // AndroidViewModelFactory keeps the first Application of the JVM, and the view models
        // read the panel setting through it, so the failing URL is set (and reset) there too.
        val vmApp = ViewModelProvider(controller.get())[ProgramaViewModel::class.java].getApplication<Application>()
        fun panelUrl(url: String) = setOf(AppHost.app, vmApp).forEach {
            it.getSharedPreferences("panel", Context.MODE_PRIVATE).edit().putString("panel_url", url).commit()
        }
        // An unknown path under the stub answers 404, so the programme request fails.
        panelUrl(AppHost.panel.baseUrl() + "nada/")
        try {
            // The toast shadow is cleared so that the latest toast can only come from this start.
            ShadowToast.reset()
            val activity = controller.start().postCreate(null).resume().visible().get()
            assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "Error al cargar los programas" })
            // After the failure the activity holds no schedule.
            assertNull(activity.getProgramacion())
            // The screen keeps working: the schedule still opens.
            open(activity, R.id.menu_programas)
            // The condition never holds, so this only lets time pass for any pending load to
            // settle before the fragment is checked.
            AppHost.waitFor(2) { false }
            assertTrue(content(activity) is ProgramaAllFragment)
            assertFalse(activity.isFinishing)
        } finally {
            // Restores the stub's real base URL in both Applications, so later tests load
            // normally.
            panelUrl(AppHost.panel.baseUrl())
        }
    }

    @Test
    fun scheduleHasATabPerWeekdayWithThatDaysProgrammes() {
        val activity = AppHost.start().get()
        open(activity, R.id.menu_programas)
        val all = content(activity) as ProgramaAllFragment
        val tabs = all.requireView().findViewById<TabLayout>(R.id.tabPrograma)
        val pager = all.requireView().findViewById<ViewPager2>(R.id.viewpagerPrograma)
        // The tab text is lower-cased with Spanish rules, so the check holds however the tabs
        // capitalise the day names.
        val es = Locale("es")
        assertEquals(
            listOf("lunes", "martes", "miércoles", "jueves", "viernes", "sábado", "domingo"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString().lowercase(es) }
        )
        // The schedule opens on today's tab, indexed from 0 = lunes like hoy().
        assertEquals(hoy(), pager.currentItem)
        val progs = progs()
        for (dia in 0..6) {
            // Selecting the tab moves the pager; the idle lets the page's fragment be created and
            // bound.
            tabs.getTabAt(dia)!!.select()
            idle()
            assertEquals(dia, pager.currentItem)
            // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id,
            // which is the position here.
            val rv = all.childFragmentManager.findFragmentByTag("f$dia")!!.requireView()
                .findViewById<RecyclerView>(R.id.recyclerPrograma)
            val expected = delDia(progs, dia)
            assertEquals("day $dia", expected.map { it.prog_titulo }, rows(rv, R.id.title))
            // Each subtitle is the start on that day, " - ", then the description, for example
            // "06:00 - Noticias".
            assertEquals("day $dia", expected.map { "${hora(it, dia)} - ${it.prog_descripcion}" }, rows(rv, R.id.sub_title))
        }
    }

    @Test
    fun podcastsFillTheRowTheScreenAndTheSheetAndPlayWhenTapped() {
        val activity = AppHost.start().get()
        val pods = pods()
        fun row() = (content(activity) as MainFragment).requireView().findViewById<RecyclerView>(R.id.listRanking)
        // Waits until the main screen's row has every podcast from the panel file, which marks the
        // load as done.
        assertTrue(AppHost.waitFor { row().adapter!!.itemCount == pods.size })
        val sheet = activity.findViewById<RecyclerView>(R.id.recyclerRanking)
        // The bottom sheet shows only the first three podcasts, in file order.
        assertEquals(pods.take(3).map { it.pod_titulo }, rows(sheet, R.id.textTitItemRanking))

        open(activity, R.id.menu_ranking)
        val screen = (content(activity) as RankingFragment).requireView()
        assertEquals("RECOMENDADOS", text(screen, R.id.textView8))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerRankinkInit)
        AppHost.waitFor { list.adapter!!.itemCount > 0 }
        // The ranking screen lists every podcast in file order, unlike the reversed row on the
        // main screen.
        assertEquals(pods.map { it.pod_titulo }, rows(list, R.id.textTitItemRanking))

        // Back on the main screen the row lists them reversed: its first cover is the panel's
        // last podcast, and a tap plays it.
        open(activity, R.id.menu_radio)
        assertTrue(AppHost.waitFor { row().adapter!!.itemCount == pods.size })
        // Position 0 of the reversed row holds the file's last podcast.
        // findViewHolderForAdapterPosition needs the row laid out, which the wait above allows.
        row().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val last = pods.last()
        fun shown(id: Int) = text(activity.findViewById(R.id.layoutBorromRadio), id)
        assertEquals(last.pod_titulo, shown(R.id.text_cancion_radio))
        assertEquals(last.pod_desc, shown(R.id.text_artista_radio))
        // The seek bar is enabled for the podcast, and the back-to-station control appears.
        assertTrue(activity.findViewById<View>(R.id.simpleSeekBar).isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.constraintRegresar).visibility)
        assertTrue(AppHost.waitFor { RadioManager.getService()?.streamUrl == last.pod_url })

        // "Regresar" goes back to the station's stream.
        activity.findViewById<View>(R.id.constraintRegresar).performClick()
        // The stream switches back to the station's radio_url and the control hides again.
        assertTrue(AppHost.waitFor { RadioManager.getService()?.streamUrl == activity.getRadio()!!.radio_url })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.constraintRegresar).visibility)
    }

    // The main screen started again keeps one podcast collector, not one more each start.
    @Test
    fun restartedMainScreenUpdatesItsRowOncePerChange() {
        val controller = AppHost.start()
        val activity = controller.get()
        val row = (content(activity) as MainFragment).requireView().findViewById<RecyclerView>(R.id.listRanking)
        // The first load has to finish before the restarts, or its change would be counted below.
        assertTrue(AppHost.waitFor { row.adapter!!.itemCount == pods().size })
        // Each cycle stops and restarts the activity and then waits a moment, which is when a
        // start could add another collector.
        repeat(2) { controller.pause().stop().restart().resume(); AppHost.waitFor(1) { false } }
        var changes = 0
        // Only onChanged is counted, which is what a full data-set refresh reports.
        row.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        // A second request for the same podcasts makes every active collector push to the row
        // once.
        ViewModelProvider(activity)[NewModelViewModel::class.java].getPodcast(394)
        assertTrue(AppHost.waitFor { changes > 0 })
        // Drains further queued updates, so any extra collector's change lands before the count is
        // checked. With one collector per start the count would be 3.
        idle()
        assertEquals(1, changes)
    }

    @Test
    fun getHorarioPicksTheSlotOnAir() {
        // getHorario is private and reads the wall clock, which no user path can set, so the rule
        // is reached by reflection with starts placed around the current minute.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val method = MainActivity::class.java.getDeclaredMethod(
            "getHorario", ArrayList::class.java, Int::class.javaPrimitiveType
        ).apply { isAccessible = true }
        // Only the sábado field is set, so the weekday argument picks the field read.
        fun slot(vararg starts: Int) = method.invoke(activity, ArrayList(starts.map { m ->
            ProgramaModel().apply { prog_horario_sa = String.format(Locale.ROOT, "%02d:%02d", m / 60, m % 60) }
        }), 5) as Int
        fun minute() = Calendar.getInstance().let { it[Calendar.HOUR_OF_DAY] * 60 + it[Calendar.MINUTE] }

        repeat(3) {
            val now = minute()
            // Keeps now - 2 at 0 or above and now + 2 at 1439 or below, so every start stays
            // within the day. Outside that range the test is skipped rather than failed.
            assumeTrue("too close to midnight", now in 2..1437)
            val atBoundary = slot(now - 1, now, now + 1)
            val between = slot(now - 2, now + 1)
            val lastStarted = slot(now - 2, now - 1)
            val beforeFirst = slot(now + 1, now + 2)
            // If the minute changed during the calls, their results may mix two minutes, so the
            // round is retried, up to three times.
            if (minute() != now) return@repeat
            // At 10:00 the starts 09:59, 10:00 and 10:01 give index 1, because a start equal to
            // the current minute counts as on air.
            assertEquals("a slot starting this minute is on air", 1, atBoundary)
            assertEquals(0, between)
            assertEquals(1, lastStarted)
            // Starts 10:01 and 10:02 at 10:00 give index 1, the last in the list. An empty list
            // gives -1.
            assertEquals("before the first slot the day's last is taken", 1, beforeFirst)
            assertEquals(-1, slot())
            return
        }
        fail("the clock kept crossing minutes")
    }

    @Test
    fun todaysListSkipsProgrammesNotOnTodayAndADayWithoutAnyIsNoCrash() {
        val activity = AppHost.start().get()
        val dia = hoy()
        // Builds a programme with the start today on today's field and otherDays on the other six.
        fun prog(titulo: String, today: String?, otherDays: String) = ProgramaModel().apply {
            prog_titulo = titulo
            prog_foto = "p.jpg"
            val h = Array<String?>(7) { otherDays }
            h[dia] = today
            prog_horario_lu = h[0]; prog_horario_ma = h[1]; prog_horario_mi = h[2]; prog_horario_ju = h[3]
            prog_horario_vi = h[4]; prog_horario_sa = h[5]; prog_horario_do = h[6]
        }
        val programas = ViewModelProvider(activity)[ProgramaViewModel::class.java]
        val today = ViewModelProvider(activity)[NewModelViewModel::class.java]
        // Other days' starts run the other way, so ordering by the wrong field shows.
        programas.progs.value = arrayListOf(
            prog("Tarde", "23:59", "00:00"), prog("Blanco", "  ", "00:00"),
            prog("Nulo", null, "00:00"), prog("Temprano", "00:00", "12:00")
        )
        idle()
        // The view model's value is a pair: the filtered, sorted list and the index of the
        // programme on air. The blank and null entries are gone.
        assertEquals(listOf("Temprano", "Tarde"), today.progs.value.first.map { it.prog_titulo })
        val shown = text(activity.findViewById(R.id.layoutBorromRadio), R.id.textTitProg)
        // The bottom bar shows whichever entry the pair's index selects.
        assertEquals(today.progs.value.first[today.progs.value.second].prog_titulo, shown)

        // A panel with nothing on today, or nothing at all, leaves the screen running.
        programas.progs.value = arrayListOf(prog("Otro día", "", "10:00"))
        programas.progs.value = arrayListOf()
        idle()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun rankingSheetKeepsTheTopThree() {
        val activity = AppHost.start().get()
        val sheet = activity.findViewById<RecyclerView>(R.id.recyclerRanking)
        // Builds n podcasts titled P1 to Pn.
        fun pods(n: Int) = ArrayList((1..n).map { i -> PodcastModel().apply { pod_titulo = "P$i" } })
        for (n in listOf(2, 3, 5)) {
            // Emits straight into the collector the activity uses, without a network load.
            runBlocking { RankingDataCollector(activity).emit(ResultData.Success(pods(n))) }
            // The sheet shows at most three: 2 podcasts give P1 and P2, and 5 give P1 to P3.
            assertEquals("$n podcasts", (1..minOf(n, 3)).map { "P$it" }, rows(sheet, R.id.textTitItemRanking))
        }
    }
}
