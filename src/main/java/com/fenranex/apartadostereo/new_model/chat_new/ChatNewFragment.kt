/*
 * Shows a live Firestore chat next to a mini player bar for the shared NewModelViewModel.
 * onCreateView builds the binding and calls initChatCom to wire sending, the adapter, paging and
 * login. flowScopes mirrors the player state into the bar, and getsChats(true, null) opens a
 * snapshot listener on the newest page. Scrolling up calls getsChats again with the adapter's
 * firstDoc as a cursor. The flags isLoad, isFirst and sendMessage are shared between the scroll
 * listener, sendMessage and the snapshot callbacks. Every listener registration is kept in
 * firestoreListener and detached in onDestroyView.
 */
package com.fenranex.apartadostereo.new_model.chat_new

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.adapters.ChatAdapter
import com.fenranex.apartadostereo.adapters.PagListener
import com.fenranex.apartadostereo.databinding.FragmentChatNewBinding
import com.fenranex.apartadostereo.models.Chat
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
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
import java.util.Date

class ChatNewFragment : Fragment() {


    var binding : FragmentChatNewBinding ?= null
    var adapter: ChatAdapter? = null

    /**
     * Set to false once paging starts and passed to getsChats as the page kind.
     */
    var isFirst = true
    /**
     * Returned to the scroll listener as the last-page signal.
     */
    var isLast = false
    /**
     * True while an older page is being fetched and cleared when any snapshot arrives, so the
     * scroll listener does not ask for overlapping pages.
     */
    var isLoad = false
    /**
     * Set when this user posts, so the next snapshot scrolls to the bottom. It is cleared after
     * that scroll.
     */
    private var sendMessage = false
    companion object{
        private const val RADIO = "RSS"
        /**
         * The radio travels in the arguments bundle under RADIO and is read back in onCreateView.
         */
        fun newInstance(radio: RadioModel) = ChatNewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(RADIO, radio)
            }
        }
        val TAG = ChatNewFragment::class.java.simpleName
    }

    private var radioModel: RadioModel? = null
    private val viewModel: NewModelViewModel by activityViewModels()
    /**
     * Facebook delivers login results through this manager, which only hears them because
     * onActivityResult forwards them.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentChatNewBinding.inflate(inflater,container,false)


        // Runs before getsChats so the adapter exists when the first snapshot arrives. Otherwise
        // the adapter?. calls there would do nothing.
        initChatCom()

        arguments?.let { bundle ->
            radioModel = bundle.getParcelable(RADIO)
        }

        // PLAY pauses and PAUSE plays, and any other status is ignored. The icon changes in the
        // playerStatus collector, not here.
        binding?.buttonPlayPauseChat?.setOnClickListener {
            when(viewModel.playerStatus.value){
                NewModelViewModel.PlayerStatus.PLAY ->{
                    viewModel.pause()
                }
                NewModelViewModel.PlayerStatus.PAUSE ->{
                    viewModel.play()
                }
                else -> {

                }

            }
        }

        // Selecting the text views lets a marquee ellipsis, if the layout sets one, scroll long
        // titles.
        binding?.textTitMinirepChat?.isSelected = true
        binding?.textArtMinirepChat?.isSelected = true
        flowScopes()
        getsChats(true,null)


        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here stops snapshot callbacks from touching views that no longer exist.
        removeListeners()
    }

    private fun flowScopes() {

        // launchWhenStarted suspends collection while the fragment is below STARTED. Both run on
        // the view's scope, so they end with the view they update.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            viewModel.playerStatus.collect {
                when (it) {
                    NewModelViewModel.PlayerStatus.PLAY -> {

                        binding?.buttonPlayPauseChat?.setImageResource(R.drawable.pause_round_orange)
                    }

                    NewModelViewModel.PlayerStatus.PAUSE -> {
                        binding?.buttonPlayPauseChat?.setImageResource(R.drawable.play_round_orange)
                    }

                    else -> {}
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The first non-null image source wins, in this order: bitmap, drawable, URL loaded
            // with Coil, resource id. For example, with both a URL and a resource id set, only the
            // URL is loaded. If all are null, the previous image stays.
            viewModel.playData.collect{


                binding?.textTitMinirepChat?.text = it.title
                binding?.textArtMinirepChat?.text = it.art

                val urlImage = it.urlImage

                if (it.bitmap != null){
                    binding?.imageMinirepChat?.setImageBitmap(it.bitmap!!)
                }else if (it.drawable != null){
                    binding?.imageMinirepChat?.setImageDrawable(it.drawable!!)
                }else if (urlImage != null){

                    binding?.imageMinirepChat?.let { imageView ->

                        val imageLoader = Coil.imageLoader(imageView.context)
                        val request = ImageRequest.Builder(imageView.context)
                            .data(urlImage)
                            .target(imageView)
                            .build()
                        imageLoader.enqueue(request)

                    }

                }else if (it.drawRes != null){
                    binding?.imageMinirepChat?.setImageResource(it.drawRes!!)
                }

            }
        }

    }

    private fun initChatCom() {

        binding?.fabChat?.setOnClickListener {

            val mensaje = binding?.editChat?.text.toString()

            // Only an empty string is skipped, so a message of spaces is still sent.
            if (mensaje.isNotEmpty()){

                val auth = FirebaseAuth.getInstance()

                val user = auth.currentUser
                // With no user or no photo, toString on null yields the text "null", and that is
                // what gets stored.
                val foto = user?.photoUrl.toString()
                val nombre = user?.displayName

                val chat = Chat()
                chat.foto = foto
                chat.nombre = nombre
                chat.mensaje = mensaje
                // Epoch milliseconds. getsChats orders and pages on this field.
                chat.timestamp = Date().time

                // The box is cleared before the write, which sendMessage does not wait for.
                binding?.editChat?.setText("")

                sendMessage(chat)

            }

        }

        val lista: MutableList<Chat> = ArrayList()

        // Starts empty. Rows come only from the snapshot listener in getsChats.
        adapter = ChatAdapter(lista, requireActivity())

        val manager = LinearLayoutManager(requireContext())

        binding?.recyclerChat?.layoutManager  =manager
         binding?.recyclerChat?.adapter  =adapter


        // Loads older messages when scrolling up
        binding?.recyclerChat?.addOnScrollListener(object : PagListener(manager) {
            override fun isLoading(): Boolean {
                return isLoad
            }

            override fun isLastPage(): Boolean {
                return isLast
            }

            // Paging needs at least one row because the adapter's firstDoc is the cursor for the
            // older page. isLoad stays true until that page's snapshot arrives.
            override fun loadMoreItems() {
                if (adapter != null && adapter?.itemCount!! > 0){
                    isLoad = true
                    isFirst = false
                    getsChats(isFirst,adapter?.firstDoc)
                }
            }
        })


        binding?.buttonLogin?.setOnClickListener {
            loginFacebook()
        }

        changeViewsLogin()
    }


    private fun loginFacebook(){
        // Firebase sign-in happens only after the callback's onSuccess, once Facebook returns
        // through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                if (result != null){
                    // The Facebook access token is exchanged for a Firebase credential.
                    val credencial = FacebookAuthProvider.getCredential(result.accessToken.token)
                    loginCredencial(credencial)
                }else{
                    Toast.makeText(requireContext(),"Error",Toast.LENGTH_SHORT).show()
                }


            }
            override fun onCancel() {
                Toast.makeText(requireContext(),"Se cancelo",Toast.LENGTH_SHORT).show()
            }
            override fun onError(error: FacebookException) {
                Log.e("ErrorFacebook","$error")
                Toast.makeText(requireContext(),"Error",Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun loginCredencial(cred: AuthCredential){
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCredential(cred)
            .addOnSuccessListener {
                changeViewsLogin()
            }.addOnFailureListener{error->
                Log.e("ErrorFirebaseAut","$error")
                // The screen may be gone by the time the result arrives.
                context?.let { Toast.makeText(it,"Error",Toast.LENGTH_SHORT).show() }
            }
    }

    /**
     * Shows the login button when no Firebase user is signed in. Otherwise it shows the message
     * box and send button. It runs at setup and after a successful sign-in.
     */
    private fun changeViewsLogin(){
        val auth = FirebaseAuth.getInstance()

        if (auth.currentUser != null){
            binding?.buttonLogin?.visibility = View.GONE
            binding?.editChat?.visibility = View.VISIBLE
            binding?.fabChat?.show()
        }else{
            binding?.buttonLogin?.visibility = View.VISIBLE
            binding?.editChat?.visibility = View.GONE
            binding?.fabChat?.hide()
        }
    }

    private fun sendMessage(chat: Chat){

        // The flag is set before the write. The listener on the newest page then sees the added
        // document, and the flag makes that snapshot scroll to it.
        sendMessage = true
        val db = FirebaseFirestore.getInstance()
        db.collection("Chat")
            .add(chat)
    }



    /**
     * Holds one registration per loaded page. Each stays live until removeListeners.
     */
    private val firestoreListener = ArrayList<ListenerRegistration>()

    fun getsChats(isPrimero: Boolean , ultChat: DocumentSnapshot?){

        val db = FirebaseFirestore.getInstance()

        // limitToLast(20) on ascending order gives the 20 newest messages, oldest first. For
        // example, with 50 messages the first page is 31–50. Paging with message 31 as the cursor
        // then uses endBefore to give 11–30.
        val mensajes = if (isPrimero){
            db.collection("Chat").orderBy("timestamp", Query.Direction.ASCENDING).limitToLast(20)
        } else{
            db.collection("Chat").orderBy("timestamp", Query.Direction.ASCENDING)
                .endBefore(ultChat)
                .limitToLast(20)
        }

        // The newest page scrolls on its first load only; its later snapshots bring others' posts.
        var primeraCarga = isPrimero
        // The listener fires once with the page and again on each change to it. Only ADDED changes
        // reach the adapter, so edits and deletions are not shown.
        val escucha = mensajes.addSnapshotListener { snapshot, error ->
            if (error != null){
                Log.e("ErrorChatListener","$error")
                return@addSnapshotListener
            }
            when (snapshot){
                null -> {

                }
                else -> {

                    // Cleared for every non-null snapshot, including later ones from pages already
                    // loaded.
                    isLoad = false

                    for (i in snapshot.documentChanges.indices) {
                        val chat = snapshot.documentChanges[i].document.toObject(Chat::class.java)
                        if (snapshot.documentChanges[i].type == DocumentChange.Type.ADDED) {
                            chat.doc = snapshot.documentChanges[i].document
                            // newIndex is the position within this page's result, not within the
                            // whole list. The adapter gets isPrimero to place it.
                            adapter?.addMensaje(chat,snapshot.documentChanges[i].newIndex,isPrimero)

                        }
                    }

                    // Scroll to the newest message on first load or after sending
                    if (adapter != null && (primeraCarga || sendMessage)) {
                        // Scrolling targets the last row, the newest message, since pages are in
                        // ascending order.
                        if (adapter?.itemCount!! > 0) {
                            binding?.recyclerChat?.scrollToPosition(adapter?.itemCount!! - 1)
                            // Resetting the flags means later snapshots, from paging or from
                            // others' posts, do not jump to the bottom.
                            sendMessage = false
                            primeraCarga = false
                            Log.e("SEND", "scroll")

                            Log.e("SEND", "scroll $isPrimero")
                            Log.e("SEND", "scroll $sendMessage")

                        }
                    }
                }
            }

        }
        // Kept so removeListeners can detach it when the view goes away.
        firestoreListener.add(escucha)
    }

    private fun removeListeners() {
        firestoreListener.forEach {
            it.remove()
        }

        firestoreListener.clear()
    }


    /**
     * Computes a SHA digest of each signing certificate of the package named in the call and logs
     * it in Base64. Nothing in this class calls it.
     */
    private fun getHashCodeFacebook() {
        // Logs the key hashes of the app signatures
        try {
            val info = requireContext().packageManager.getPackageInfo(
                "com.creativoagencia.hitsradio2022",
                PackageManager.GET_SIGNATURES
            )
            // Each signature gets its own MessageDigest, so the digests do not mix.
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("KeyHash","$e")
        } catch (e: NoSuchAlgorithmException) {
            Log.e("KeyHash","$e")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forwarding, the FacebookCallback registered in loginFacebook would never
        // receive the login outcome.
        callbackManager.onActivityResult(requestCode,resultCode,data)
        super.onActivityResult(requestCode, resultCode, data)
    }

}
