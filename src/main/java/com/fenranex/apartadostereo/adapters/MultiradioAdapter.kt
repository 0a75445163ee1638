/*
 * Shows a list of multiradio stations in a RecyclerView, keeping a bitmap slot for each station at
 * the same index in a parallel list. Binding shows a stored bitmap directly when there is one.
 * Otherwise it passes the station's image string and the album-art view to the caller-supplied
 * image callback, which does the loading. clearBitmaps sets every slot back to null, so later
 * binds go through the callback again.
 */
package com.fenranex.apartadostereo.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.databinding.ItemMultiradioBinding

class MultiradioAdapter(
    var arrayMultiradio: ArrayList<RadioModel.Multiradio> = arrayListOf(),
    var arrayBitmap:ArrayList<Bitmap?>  = arrayListOf(),
    val image:(url:String, image: ImageView )-> Unit,
) :RecyclerView.Adapter<MultiradioAdapter.MultiradioViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiradioViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multiradio,parent,false)
        return MultiradioViewHolder(view)
    }

    override fun onBindViewHolder(holder: MultiradioViewHolder, position: Int) {
        val multiradio = arrayMultiradio[position]
        // arrayBitmap is read at the same position as arrayMultiradio, so it must hold at least as
        // many entries; if arrayMultiradio is reassigned, it needs matching slots.
        val bitmap = arrayBitmap[position]
        holder.bind(multiradio,bitmap)
    }

    override fun getItemCount(): Int = arrayMultiradio.size

    inner class MultiradioViewHolder(view: View,):
        RecyclerView.ViewHolder(view){
        private val binding = ItemMultiradioBinding.bind(view)

        fun bind(multiradio: RadioModel.Multiradio, bitmap: Bitmap?) {


            // A missing bitmap hands the station's image, when it has one, to the image callback
            // rather than leaving the view empty.
            if (bitmap==null){
                if (multiradio.multiradio_imagen!=null) {
                    image(multiradio.multiradio_imagen!!, binding.albumArt)
                }
            }else{
                binding.albumArt.setImageBitmap(bitmap)
            }
        }
    }

    fun clearBitmaps() {
        for (i in 0 until arrayBitmap.size) {
            arrayBitmap[i] = null
        }
    }

    /**
     * Appends rather than replaces, so three stations with the default empty list give three null
     * slots, while a non-empty list passed in grows past the station count.
     */
    init {
        for (multiradio in arrayMultiradio) {
            arrayBitmap.add(null)
        }
    }


}
