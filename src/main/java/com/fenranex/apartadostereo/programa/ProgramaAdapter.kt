/*
 * Maps the weekday to the 0…6 index the schedule uses, picks a programme's start time for that
 * index, and lists programmes with that time, the description and a photo loaded by Coil. The list
 * is replaced through setProgs, after which the caller must notify the adapter.
 */
package com.fenranex.apartadostereo.programa

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.fenranex.apartadostereo.databinding.LsvItemAboutBinding
import java.util.Calendar

/**
 * Today's weekday as the index used by the schedule: 0 = lunes … 6 = domingo.
 */
fun diaDeHoy(): Int = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
    // Read in the default time zone; Sunday, the only day not listed, takes the else branch, and
    // e.g. a Wednesday gives 2.
    Calendar.MONDAY -> 0
    Calendar.TUESDAY -> 1
    Calendar.WEDNESDAY -> 2
    Calendar.THURSDAY -> 3
    Calendar.FRIDAY -> 4
    Calendar.SATURDAY -> 5
    else -> 6
}

/**
 * The start time of this programme on weekday [dia] (0 = lunes … 6 = domingo).
 */
fun ProgramaModel.horario(dia: Int): String? = when (dia) {
    // Any index outside 1…6, such as 0, 7 or -1, reads the Monday field.
    1 -> prog_horario_ma
    2 -> prog_horario_mi
    3 -> prog_horario_ju
    4 -> prog_horario_vi
    5 -> prog_horario_sa
    6 -> prog_horario_do
    else -> prog_horario_lu
}

/**
 * Programmes of one weekday ([dia], 0 = lunes … 6 = domingo). With [pages] each item fills its
 * parent, as ViewPager2 pages must.
 */
class ProgramaAdapter(
    private val dia: Int,
    private val pages: Boolean = false
) : RecyclerView.Adapter<ProgramaAdapter.ProgramaViewHolder>() {

    private var progs = ArrayList<ProgramaModel>()

    fun setProgs(list: ArrayList<ProgramaModel>) {
        // The list is kept by reference, not copied, and nothing is notified here.
        progs = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramaViewHolder {
        val binding = LsvItemAboutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (pages) {
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return ProgramaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProgramaViewHolder, position: Int) {
        holder.bind(progs[position])
    }

    override fun getItemCount(): Int = progs.size

    inner class ProgramaViewHolder(private val binding: LsvItemAboutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(prog: ProgramaModel) {
            with(binding) {
                title.text = prog.prog_titulo
                // A null time or description becomes empty text; e.g. time "08:00" with no
                // description shows "08:00 - ".
                subTitle.text = "${prog.horario(dia) ?: ""} - ${prog.prog_descripcion ?: ""}"

                // prog_foto goes into the path without encoding, and each bind enqueues a new Coil
                // request for this ImageView.
                val url = "https://cdn.example/panelradiotv/server/public/${prog.prog_foto}"
                Coil.imageLoader(image.context).enqueue(
                    ImageRequest.Builder(image.context).data(url).target(image).build()
                )
            }
        }
    }
}
