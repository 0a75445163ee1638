package com.fenranex.apartadostereo.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.adapters.ChatAdapter
import com.fenranex.apartadostereo.databinding.ActivityMainBinding
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.models.Chat
import com.fenranex.apartadostereo.new_radio.NewRadioFragment
import com.fenranex.apartadostereo.programa.ProgramaModel
import com.fenranex.apartadostereo.utilities.Tools
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener, Tools.EventListener, MenuDialog.OnMenuListener{
    private var newRadio: NewRadioFragment? = null

    private lateinit var binding: ActivityMainBinding
    private val callbackManager : CallbackManager = CallbackManager.Factory.create()
    private var editChat: EditText? = null
    private var fabChat: FloatingActionButton? = null
    private var buttonLogin: Button? = null
    private var recyclerChat: RecyclerView? = null
    internal var adapter: ChatAdapter? = null

    internal var isLoading = false
    private val firestoreListener = ArrayList<ListenerRegistration>()

    private var sendMessage = false
    private var textVistas: TextView? = null
    private var lisContador: ListenerRegistration? = null
    private fun removeObservers(){
        viewModel.progs.removeObservers(this)
        viewModel.loading.removeObservers(this)
        viewModel.errorP.removeObservers(this)
    }
    private fun changeProg(progs: ArrayList<ProgramaModel>){
        // Calendar numbers days from SUNDAY = 1, so this remaps them to a Monday-first index 0..6,
        // which selects the prog_horario_* field throughout.
        val dia = when(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
            Calendar.MONDAY->0
            Calendar.TUESDAY->1
            Calendar.WEDNESDAY->2
            Calendar.THURSDAY->3
            Calendar.FRIDAY->4
            Calendar.SATURDAY->5
            Calendar.SUNDAY->6
            else->0
        }
        // Keeps only programs with a schedule for today and orders them by that start time. The
        // ordering compares strings, so it matches clock order only when every time is zero-padded
        // "HH:mm".
        val progsFormat = progs.filter { prog->
            when(dia){
                0->!prog.prog_horario_lu.isNullOrBlank()
                1->!prog.prog_horario_ma.isNullOrBlank()
                2->!prog.prog_horario_mi.isNullOrBlank()
                3->!prog.prog_horario_ju.isNullOrBlank()
                4->!prog.prog_horario_vi.isNullOrBlank()
                5->!prog.prog_horario_sa.isNullOrBlank()
                6->!prog.prog_horario_do.isNullOrBlank()
                else->!prog.prog_horario_lu.isNullOrBlank()
            }
        }.sortedBy { prog->
            when(dia){
                0-> prog.prog_horario_lu
                1-> prog.prog_horario_ma
                2-> prog.prog_horario_mi
                3-> prog.prog_horario_ju
                4-> prog.prog_horario_vi
                5-> prog.prog_horario_sa
                6-> prog.prog_horario_do
                else-> prog.prog_horario_lu
            }
        }
        // Returns -1 only when progsFormat is empty, because getHorario falls back to size - 1.
        val p = getHorario(ArrayList(progsFormat), dia)
        // The p > -1 check is what stops an empty list from reaching progsFormat[p].
        if (p > -1 && progsFormat.isNotEmpty()) {
            val pr = progsFormat[p]
            binding.layoutBorromRadio.textTitProg.text = pr.prog_titulo
            binding.layoutBorromRadio.textDescProg.text = pr.prog_descripcion
            binding.layoutBorromRadio.textTitProg.isSelected = true
            binding.layoutBorromRadio.textDescProg.isSelected = true

            // The fragment and the view model get the same filtered, sorted list and index, so
            // both show the same current program as the bottom bar.
            newRadio?.setProgs(ArrayList(progsFormat), p)
            viewModelNewModel.changeProg(ArrayList(progsFormat), p)
        }
    }
    /**
     * Finds the index i where start(i) <= now < start(i + 1), comparing "HH:mm" strings. With
     * starts 06:00, 10:00 and 18:00, 12:30 gives 1 and 19:00 gives 2. At 05:00 nothing matches, so
     * the result falls back to the last program.
     */
    private fun getHorario(progs: ArrayList<ProgramaModel>, tipo: Int): Int {
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val horaActual = timeFormat.format(Date())
        var p = -1
        for (i in 0 until progs.size) {
            val prog = progs[i]
            val horario = when(tipo){
                0-> prog.prog_horario_lu
                1-> prog.prog_horario_ma
                2-> prog.prog_horario_mi
                3-> prog.prog_horario_ju
                4-> prog.prog_horario_vi
                5-> prog.prog_horario_sa
                6-> prog.prog_horario_do
                else-> prog.prog_horario_lu
            }
            // The last program has no successor, so it matches from its start to the end of the
            // day.
            if (i == progs.size-1) {
                if (horario != null) {
                    if (horaActual >= horario) p =i
                }
            } else {
                val horarioNext = when(tipo){
                    0-> progs[i+1].prog_horario_lu
                    1-> progs[i+1].prog_horario_ma
                    2-> progs[i+1].prog_horario_mi
                    3-> progs[i+1].prog_horario_ju
                    4-> progs[i+1].prog_horario_vi
                    5-> progs[i+1].prog_horario_sa
                    6-> progs[i+1].prog_horario_do
                    else-> prog.prog_horario_lu
                }
                // A null time on either side means this slot can't match.
                if (horario != null && horarioNext != null) {
                    if (horario <= horaActual && horaActual < horarioNext) p=i
                }
            }
        }
        // If no slot matched, the last index is used, including size - 1 = -1 for an empty list.
        if (p==-1) p = progs.size-1
        return p
    }
    override fun onPause() {
        super.onPause()
        // Everything attached in the foreground is released here: the counter, the observers, the
        // cached chats and the Firestore listeners.
        setResContador()
        removeObservers()

        adapter?.removeChats()
        removeListeners()
        removeLis()
    }
    /*Comentarios*/
    private fun initChatCom(){
        editChat = findViewById(R.id.editChat)
        fabChat = findViewById(R.id.fabChat)
        buttonLogin = findViewById(R.id.buttonLogin)
        recyclerChat = findViewById(R.id.recyclerChat)

        fabChat?.setOnClickListener {
            val mensaje = editChat?.text.toString()
            if (mensaje.isNotEmpty()) {
                val user = FirebaseAuth.getInstance().currentUser
                val foto = user?.photoUrl.toString()
                val nombre = user?.displayName
                val chat = Chat()
                chat.foto = foto
                chat.nombre = nombre
                chat.mensaje = mensaje
                chat.timestamp = Date().time
                // The field is cleared before the write, so the text isn't sent twice on a repeat
                // tap.
                editChat?.setText("")
                sendMessage(chat)
            }
        }
        val chats = ArrayList<Chat?>()
        adapter = ChatAdapter(chats, this)

        val llm = LinearLayoutManager(this)

        recyclerChat?.layoutManager = llm
        recyclerChat?.adapter = adapter
        recyclerChat?.addOnScrollListener(ChatScrollListener(llm, this))

        /*Facebook auth*/
        buttonLogin?.setOnClickListener {
            loginFacebook()
        }
        changeViewsLogin()
    }
    private fun loginFacebook(){
        // The login result comes back later through onActivityResult into callbackManager.
        // Registering the callback right after starting the login still catches it.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult?> {
            override fun onSuccess(result: LoginResult?) {
                if (result != null) {
                    val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
                    loginCredencial(credential)
                }else{
                    Toast.makeText(this@MainActivity, "Error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCancel() {
                Toast.makeText(this@MainActivity, "Se cancelo", Toast.LENGTH_SHORT).show()
            }

            override fun onError(error: FacebookException) {
                Log.e("ErrorFacebook", ""+error)
                Toast.makeText(this@MainActivity, "Error", Toast.LENGTH_SHORT).show()
            }
        })
    }
    private fun loginCredencial(cred: AuthCredential){
        FirebaseAuth.getInstance().signInWithCredential(cred).addOnSuccessListener {
            changeViewsLogin()
        }.addOnFailureListener{
            Log.e("ErrorFirebaseAut", ""+it)
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
        }
    }
    private fun changeViewsLogin(){
        if (FirebaseAuth.getInstance().currentUser != null){
            buttonLogin?.visibility = View.GONE
            editChat?.visibility = View.VISIBLE
            fabChat?.show()
        }else{
            buttonLogin?.visibility = View.VISIBLE
            editChat?.visibility = View.GONE
            fabChat?.hide()
        }
    }

    private fun sendMessage(chat: Chat){
        // This flag makes the next snapshot scroll to the newest message, and that snapshot resets
        // it.
        sendMessage = true
        FirebaseFirestore.getInstance()
            .collection("Chat")
            .add(chat)
    }

    /**
     * With isPrimero set, this loads the newest 20 messages. Otherwise it loads the 20 just before
     * ultChat. limitToLast keeps the ascending order, so older pages end right where the previous
     * page began.
     */
    internal fun getsChats(isPrimero: Boolean, ultChat: DocumentSnapshot?) {
        val ref: Query = if (isPrimero) {
            FirebaseFirestore.getInstance()
                .collection("Chat")
                .orderBy("timestamp", Query.Direction.ASCENDING)
                .limitToLast(20)
        } else {
            FirebaseFirestore.getInstance()
                .collection("Chat")
                .orderBy("timestamp", Query.Direction.ASCENDING)
                .endBefore(ultChat)
                .limitToLast(20)
        }
        // The listener stays live, so later snapshots deliver new messages into the same page.
        val registration = ref.addSnapshotListener { value, error ->
            if (error != null) {
                Log.e("ErrorChatListener", ""+error.toString())
                return@addSnapshotListener
            }
            if (value != null) {
                // Clearing isLoading lets the scroll listener request another older page.
                isLoading = false

                for (i in 0 until value.documentChanges.size) {
                    val datoChat = value.documentChanges[i].document.toObject(Chat::class.java)
                    // Only added documents are handled; modified or removed ones leave the list
                    // unchanged.
                    if (value.documentChanges[i].type == DocumentChange.Type.ADDED) {
                        datoChat.doc = value.documentChanges[i].document
                        adapter?.addMensaje(
                            datoChat,
                            value.documentChanges[i].newIndex, isPrimero
                        )
                    }
                }
                if (adapter != null) {
                    if (isPrimero || sendMessage) {
                        if (adapter!!.itemCount > 0) {
                            recyclerChat?.scrollToPosition(adapter!!.itemCount - 1)
                            sendMessage = false
                            Log.e("SEND", "scroll")
                            Log.e("SEND", "scroll " + isPrimero)
                            Log.e("SEND", "scroll " + sendMessage)
                        }
                    }
                }
            }
        }
        // Each page adds its own registration, so removeListeners has to detach all of them.
        firestoreListener.add(registration)
    }

    private fun removeListeners(){
        firestoreListener.forEach { listener->
            listener.remove()
        }
        // Clearing the list after removal keeps a later call from removing the same registrations
        // again.
        firestoreListener.clear()
    }

    /*Recuperar clave de facebook developer*/
    private fun getHashCodeFacebook() {
        try {
            val info =
                packageManager.getPackageInfo(
                    "com.creativoagencia.hitsradio2022",
                    PackageManager.GET_SIGNATURES
                )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("KeyHash", ""+e)
        } catch (e: NoSuchAlgorithmException) {
            Log.e("KeyHash", ""+e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook SDK only delivers the login result to its callback when callbackManager
        // receives it here.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
    /*Contado visitas*/
    private fun listenerContador(){
        lisContador = FirebaseFirestore.getInstance().collection("Contador")
            .document("contador").addSnapshotListener { value, error ->
                if (error!=null) return@addSnapshotListener
                if (value !=null){
                    val n = value.getLong("vistas")
                    // The singular word is used only for exactly 1. A missing field is treated as
                    // 0 when choosing the word.
                    val txtCon = if ((n ?: 0L)==1L) "Conetado" else "Conectados"
                    val rCon = "" + n +" "+txtCon
                    textVistas?.text = rCon
                }
            }
    }
    private fun removeLis(){
        if (lisContador !=null){
            lisContador?.remove()
        }
    }

    // Loads older chat messages when the list is scrolled to the top
    private class ChatScrollListener(val llm: LinearLayoutManager, val activity: MainActivity) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val totalItemCount = llm.itemCount
            val lastVisibleItem = llm.findLastVisibleItemPosition()
            // When position 0 is the last visible item, the list is scrolled to the top. isLoading
            // blocks a second request while one page is still loading.
            if (lastVisibleItem == 0 && totalItemCount != 0 &&
                !activity.isLoading
            ) {
                // getDoc supplies the endBefore cursor, and no request is made without one.
                if (activity.adapter?.getDoc() != null) {
                    activity.isLoading = true
                    activity.getsChats(false, activity.adapter?.getDoc()!!)
                }
            }
        }
    }
}
