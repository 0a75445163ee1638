/*
 * Shows one weekday's programmes. It reads the day index from its arguments and observes the list
 * in the activity's ProgramaViewModel. It keeps the programmes that have a time on that day, sorts
 * them with ProgHorarioComparator, and hands them to a ProgramaAdapter.
 */
package com.fenranex.apartadostereo.programa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenranex.apartadostereo.activities.ProgHorarioComparator
import com.fenranex.apartadostereo.databinding.FragmentProgramaBinding

/**
 * The programmes of one weekday, in schedule order.
 */
class ProgramaDiaFragment : Fragment() {

    companion object {
        private const val DIA = "DIA"
        fun newInstance(dia: Int) = ProgramaDiaFragment().apply {
            arguments = Bundle().apply {
                putInt(DIA, dia)
            }
        }
    }

    /**
     * Scoped to the activity, so all seven day pages observe the same list.
     */
    private val viewModel: ProgramaViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentProgramaBinding.inflate(inflater, container, false)
        // A missing DIA falls back to 0, the Monday page.
        val dia = arguments?.getInt(DIA) ?: 0
        val adapter = ProgramaAdapter(dia)

        binding.recyclerPrograma.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerPrograma.adapter = adapter

        // LiveData gives its current list to each new observer, so a page created after loading
        // fills at once. A programme whose time that day is null or only spaces, such as "  ", is
        // filtered out.
        viewModel.progs.observe(viewLifecycleOwner) { progs ->
            // Only the programmes that air on this day
            val lista = progs.filter { !it.horario(dia).isNullOrBlank() }
                .sortedWith(ProgHorarioComparator(dia))
            adapter.setProgs(ArrayList(lista))
            adapter.notifyDataSetChanged()
        }

        return binding.root
    }
}
