/*
 * Drives the chat UI under Robolectric while reading and writing Firestore directly, as another
 * client would. Helpers post batches of messages with rising timestamps, count stored documents
 * through a one-off snapshot listener, and read rows by binding the list's own adapter. Firestore
 * callbacks arrive on the main looper, which is why each helper idles it before returning.
 */
package com.fenranex.apartadostereo

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.models.Chat
import com.fenranex.apartadostereo.new_model.NewModelFragment
import com.fenranex.apartadostereo.new_model.chat_new.ChatNewFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The chat in MainActivity's chat sheet and in ChatNewFragment (log in, send, the newest
 * 20, older pages on scroll, the "Conectados" counter). The Firestore and Auth stand-ins live for
 * the whole run, so each test counts from what is stored, or writes what it needs first.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * A getter, so each use calls getInstance and gets the same instance the app itself writes to.
     */
    private val db get() = FirebaseFirestore.getInstance()
    private val contador get() = db.collection("Contador").document("contador")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Another client writes the counter document. */
    private fun setContador(data: Map<String, Any>) {
        // set replaces the whole document, so fields not in [data] are gone afterwards:
        // mapOf("otro" to 1L) leaves no "vistas".
        db.runTransaction { it.set(contador, data); null }
        idle()
    }

    /** The stored counter, read as another client would. */
    private fun vistas(): Long? {
        var v: Long? = null
        // getLong gives null when the field is absent; the pause tests use this to tell "no
        // counter" apart from 0.
        db.runTransaction { it.get(contador).getLong("vistas") }.addOnSuccessListener { v = it }
        idle()
        return v
    }

    /** How many messages are stored. */
    private fun stored(): Int {
        var n = 0
        // The first snapshot of a new listener lists every matching document as an added change,
        // so its change count equals the stored count; removing the listener at once keeps later
        // writes from being counted.
        val reg = db.collection("Chat").orderBy("timestamp", Query.Direction.ASCENDING)
            .addSnapshotListener { value, _ -> n = value!!.documentChanges.size }
        idle()
        reg.remove()
        return n
    }

    /** 25 messages newer than any stored, oldest first, as other users' posts. */
    private fun post25(tag: String): List<String> {
        // The timestamps base+0 to base+24 rise by one millisecond each; putting base in the text
        // makes every run's messages distinct.
        val base = System.currentTimeMillis()
        return (0 until 25).map { i ->
            "$tag $base-$i".also { text ->
                db.collection("Chat").add(Chat().apply { nombre = "Ana"; mensaje = text; timestamp = base + i })
            }
        }
    }

    /** The message texts the list shows, top to bottom, bound by its own adapter. */
    @Suppress("UNCHECKED_CAST")
    private fun messages(rv: RecyclerView): List<String> {
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A fresh holder is bound for every position, so rows that are off screen are read too.
        return (0 until adapter.itemCount).map { p ->
            val holder = adapter.createViewHolder(rv, 0)
            adapter.bindViewHolder(holder, p)
            holder.itemView.findViewById<TextView>(R.id.txtMensajeChat).text.toString()
        }
    }

    /** The text of the last row on screen. */
    private fun lastShown(rv: RecyclerView): String? =
        rv.findViewHolderForAdapterPosition(rv.adapter!!.itemCount - 1)
            ?.itemView?.findViewById<TextView>(R.id.txtMensajeChat)?.text?.toString()

    /** Taps the login button when it shows and waits for the message field. */
    private fun signIn(root: View) {
        val login = root.findViewById<View>(R.id.buttonLogin)
        // Sign-in persists for the whole run, so after an earlier test the button may already be
        // hidden.
        if (login.visibility == View.VISIBLE) login.performClick()
        assertTrue(AppHost.waitFor { root.findViewById<View>(R.id.editChat).visibility == View.VISIBLE })
        assertEquals(View.GONE, login.visibility)
    }

    /** The start, then the chat sheet opened with NewRadioFragment's chat icon. */
    private fun openSheet(): MainActivity {
        val main = AppHost.start().get()
        main.findViewById<View>(R.id.imageChat).performClick()
        // Runs the looper for about a second so the sheet finishes opening.
        AppHost.waitFor(1) { false }
        return main
    }

    /** NewModelFragment shown over MainActivity, on its chat tab. */
    private fun openChatTab(main: MainActivity): ChatNewFragment {
        val model = NewModelFragment.newInstance(main.getRadio()!!)
        // commitNow attaches the fragment synchronously; idle then runs whatever its views post.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, model).commitNow()
        idle()
        model.requireView().findViewById<View>(R.id.textChatNewModel).performClick()
        AppHost.waitFor(1) { false }
        // The cast throws if the chat tab put anything else in the container.
        return model.childFragmentManager.findFragmentById(R.id.containerNewModel) as ChatNewFragment
    }

    private fun send(root: View, text: String) {
        root.findViewById<EditText>(R.id.editChat).setText(text)
        root.findViewById<View>(R.id.fabChat).performClick()
    }

    @Test
    fun sheetSignInSendAndTheMessageShows() {
        // Signed out first, so the sheet starts with the login button showing and no message
        // field.
        FirebaseAuth.getInstance().signOut()
        val main = openSheet()
        val card = main.findViewById<View>(R.id.cardChat)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(card).state)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.constraintChatMain).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.editChat).visibility)

        signIn(card)
        val text = "Hola desde la hoja ${System.nanoTime()}"
        send(card, text)
        val rv = main.findViewById<RecyclerView>(R.id.recyclerChat)
        assertTrue(AppHost.waitFor { lastShown(rv) == text })
        assertEquals("", main.findViewById<EditText>(R.id.editChat).text.toString())
    }

    @Test
    fun sheetShowsTheNewestTwentyAndLoadsOlderOnScrollUp() {
        val posted = post25("hoja")
        val main = openSheet()
        val rv = main.findViewById<RecyclerView>(R.id.recyclerChat)
        // Of the 25 newer posts, only the newest 20 load first: drop(5) leaves indices 5 to 24.
        assertTrue(AppHost.waitFor { rv.adapter!!.itemCount == 20 })
        assertEquals(posted.drop(5), messages(rv))
        assertEquals(posted.last(), lastShown(rv))

        // Scrolling to the top is what requests the older page.
        rv.scrollBy(0, -100_000) // the user drags the list down to its first message
        assertTrue(AppHost.waitFor { rv.adapter!!.itemCount > 20 })
        // The older page can bring messages stored by other tests ahead of these, so only the last
        // 25 rows are compared.
        assertEquals(posted, messages(rv).takeLast(25))
    }

    @Test
    fun sheetCounterCountsThisScreenWhileShown() {
        // Four other screens are counted; this one adds itself on resume, giving 5.
        setContador(mapOf("vistas" to 4L))
        val controller = AppHost.start()
        val main = controller.get()
        val vistasText = main.findViewById<TextView>(R.id.textVistas)
        assertTrue(AppHost.waitFor { vistasText.text.toString() == "5 Conectados" })

        // Pausing takes this screen off the counter and resuming adds it back: 5, then 4, then 5.
        controller.pause()
        assertEquals(4L, vistas())
        controller.resume()
        assertEquals(5L, vistas())
        assertTrue(AppHost.waitFor { vistasText.text.toString() == "5 Conectados" })
    }

    @Test
    fun chatTabSignsInPagesAndSends() {
        FirebaseAuth.getInstance().signOut()
        val posted = post25("pestaña")
        val chat = openChatTab(AppHost.start().get())
        val root = chat.requireView()
        val rv = chat.binding!!.recyclerChat
        assertTrue(AppHost.waitFor { rv.adapter!!.itemCount == 20 })
        assertEquals(posted.drop(5), messages(rv))

        rv.scrollBy(0, -100_000)
        assertTrue(AppHost.waitFor { rv.adapter!!.itemCount > 20 })
        assertEquals(posted, messages(rv).takeLast(25))

        signIn(root)
        val text = "Hola desde la pestaña ${System.nanoTime()}"
        send(root, text)
        assertTrue(AppHost.waitFor { lastShown(rv) == text })
        assertEquals("", chat.binding!!.editChat.text.toString())
    }

    @Test
    fun failedSignInAfterLeavingTheChatTabIsNoCrash() {
        val chat = openChatTab(AppHost.start().get())
        // The sign-in stand-in fails only for an empty token, which its login never hands on.
        ChatNewFragment::class.java.getDeclaredMethod("loginCredencial", AuthCredential::class.java)
            .apply { isAccessible = true }.invoke(chat, FacebookAuthProvider.getCredential(""))
        // Opening the home tab removes the chat fragment; the sign-in result is delivered only
        // when the looper is idled below, by which time the fragment is detached, and any
        // exception there would fail the test.
        val model = chat.requireParentFragment()
        model.requireView().findViewById<View>(R.id.textHomeNewModel).performClick()
        model.childFragmentManager.executePendingTransactions()
        idle()
        assertFalse(chat.isAdded)
    }

    @Test
    fun emptyMessageIsNotSent() {
        val main = AppHost.start().get()
        main.salachat() // the MenuDialog's chat entry
        val card = main.findViewById<View>(R.id.cardChat)
        signIn(card)
        val chat = openChatTab(main)
        idle()
        // Counted after both screens are open and signed in.
        val before = stored()
        // Empty text is sent from both the sheet and the tab; the stored count must stay the same.
        send(card, "")
        send(chat.requireView(), "")
        idle()
        assertEquals(before, stored())
    }

    @Test
    fun conetadoOnlyForExactlyOne() {
        setContador(mapOf("otro" to 1L)) // no "vistas" yet: this screen starts it at 1
        val main = AppHost.start().get()
        val vistasText = main.findViewById<TextView>(R.id.textVistas)
        // Only exactly 1 gets the singular "Conetado"; 2 and 0 both get "Conectados".
        assertTrue(AppHost.waitFor { vistasText.text.toString() == "1 Conetado" })
        setContador(mapOf("vistas" to 2L))
        assertTrue(AppHost.waitFor { vistasText.text.toString() == "2 Conectados" })
        setContador(mapOf("vistas" to 0L))
        assertTrue(AppHost.waitFor { vistasText.text.toString() == "0 Conectados" })
    }

    @Test
    fun counterNeverGoesBelowZeroNorIsCreatedOnPause() {
        val controller = AppHost.start()
        // Written after start, so pausing at 0 must leave 0 rather than go to -1.
        setContador(mapOf("vistas" to 0L))
        controller.pause()
        assertEquals(0L, vistas())

        controller.resume()
        assertEquals(1L, vistas())
        // With the field removed, pausing must not create it, so vistas() then reads null.
        setContador(mapOf("otro" to 1L))
        controller.pause()
        assertNull(vistas())
    }

    @Test
    fun listenersAreRemovedOnPauseAndBackOnResume() {
        // A stored message, so the list has rows to lose on pause.
        db.collection("Chat").add(Chat().apply { nombre = "Ana"; mensaje = "Antes"; timestamp = System.currentTimeMillis() })
        val controller = AppHost.start()
        val main = controller.get()
        val rv = main.findViewById<RecyclerView>(R.id.recyclerChat)
        val vistasText = main.findViewById<TextView>(R.id.textVistas)
        assertTrue(AppHost.waitFor { rv.adapter!!.itemCount > 0 && vistasText.text.isNotEmpty() })

        controller.pause()
        val shownCount = vistasText.text.toString()
        val text = "Mientras tanto ${System.nanoTime()}"
        db.collection("Chat").add(Chat().apply { nombre = "Ana"; mensaje = text; timestamp = System.currentTimeMillis() })
        setContador(mapOf("vistas" to 7L))
        AppHost.waitFor(1) { false }
        // The adapter is empty while paused, so the message posted in the meantime was not added.
        assertEquals(0, rv.adapter!!.itemCount)
        // The counter text did not follow the write of 7, so that listener is off too.
        assertEquals(shownCount, vistasText.text.toString())

        controller.resume()
        // The 7 written while paused, plus this screen's own increment on resume, gives 8.
        assertTrue(AppHost.waitFor { vistasText.text.toString() == "8 Conectados" })
        // The message posted while paused arrives once listening resumes.
        assertTrue(AppHost.waitFor { messages(rv).lastOrNull() == text })
    }
}
