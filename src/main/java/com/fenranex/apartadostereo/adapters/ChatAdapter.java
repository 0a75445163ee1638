/*
 * Shows chat messages in a RecyclerView, using a list the caller passes in and the adapter then
 * changes in place. Messages arrive one at a time through addMensaje, and each insert is notified
 * on its own so rows animate in; removeChats empties everything. getFirstDoc gives the caller the
 * Firestore snapshot of the top message, which serves as the cursor for requesting the page before
 * it.
 */
package com.fenranex.apartadostereo.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenranex.apartadostereo.R;
import com.fenranex.apartadostereo.models.Chat;
import com.google.firebase.firestore.DocumentSnapshot;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chat messages, oldest first. Older pages are inserted above, newer messages appended below.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    /**
     * Shared with the caller, not copied. Changing it outside the adapter without a notify call
     * leaves the shown rows out of step.
     */
    private final List<Chat> chats;
    private final Activity activity;

    public ChatAdapter(List<Chat> chats, Activity activity) {
        this.chats = chats;
        this.activity = activity;
    }

    /**
     * A message of the newest page (isPrimero) goes at the end. A message of an older page goes
     * at newIndex, its place inside that page, so the page lands above the shown ones in order.
     */
    public void addMensaje(Chat chat, int newIndex, boolean isPrimero) {
        // The index is clamped to 0..size, so an out-of-range index never throws. For example,
        // with 5 messages shown, an older page's messages with newIndex 0, 1, 2 land at 0, 1, 2,
        // above the old first item.
        int position = isPrimero ? chats.size() : Math.max(0, Math.min(newIndex, chats.size()));
        chats.add(position, chat);
        notifyItemInserted(position);
    }

    public void removeChats() {
        chats.clear();
        // A whole-list notify is used because every position disappears at once.
        notifyDataSetChanged();
    }

    /**
     * The snapshot of the oldest shown message, the cursor for loading the page before it.
     */
    @Nullable
    public DocumentSnapshot getFirstDoc() {
        // Returns null when nothing is shown yet or the first slot holds null, so the caller knows
        // it has no cursor to page from.
        if (chats.isEmpty() || chats.get(0) == null) {
            return null;
        }
        return chats.get(0).getDoc();
    }

    /**
     * Returns the same value as getFirstDoc.
     */
    @Nullable
    public DocumentSnapshot getDoc() {
        return getFirstDoc();
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so the RecyclerView adds it
        // itself.
        View view = activity.getLayoutInflater().inflate(R.layout.item_chat, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        holder.bind(chats.get(position));
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgFotoChat;
        private final TextView txtNombreChat;
        private final TextView txtMensajeChat;
        private final TextView txtHoraChat;

        ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            imgFotoChat = itemView.findViewById(R.id.imgFotoChat);
            txtNombreChat = itemView.findViewById(R.id.txtNombreChat);
            txtMensajeChat = itemView.findViewById(R.id.txtMensajeChat);
            txtHoraChat = itemView.findViewById(R.id.txtHoraChat);
        }

        void bind(Chat chat) {
            txtNombreChat.setText(chat.getNombre());
            txtMensajeChat.setText(chat.getMensaje());

            Long timestamp = chat.getTimestamp();
            // The timestamp is read as epoch milliseconds in the device time zone. A missing
            // timestamp blanks the field, so a recycled row never keeps an earlier message's time.
            txtHoraChat.setText(timestamp == null ? ""
                    : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp)));

            // foto may be the text "null" when the sender had no photo.
            String foto = chat.getFoto();
            // Only values starting with http are loaded.
            if (foto != null && foto.startsWith("http")) {
                Glide.with(imgFotoChat).load(foto).into(imgFotoChat);
            } else {
                // Clearing cancels any pending load and empties the image, so a recycled row never
                // shows the previous sender's photo.
                Glide.with(imgFotoChat).clear(imgFotoChat);
            }
        }
    }
}
