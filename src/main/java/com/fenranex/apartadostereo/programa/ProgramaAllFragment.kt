/*
 * Puts seven ProgramaDiaFragment pages in a ViewPager2 under a TabLayout, names each tab from
 * dias, and opens on today's index from diaDeHoy().
 */
package com.fenranex.apartadostereo.programa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenranex.apartadostereo.databinding.FragmentAllProgramaBinding
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The week's schedule: one tab per weekday, opening on today.
 */
class ProgramaAllFragment : Fragment() {

    /**
     * The order must match the 0 = lunes … 6 = domingo indices, because the page position becomes
     * both the day and the tab text.
     */
    private val dias = arrayOf("LUNES", "MARTES", "MIÉRCOLES", "JUEVES", "VIERNES", "SÁBADO", "DOMINGO")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAllProgramaBinding.inflate(inflater, container, false)

        // With this fragment as owner, the day pages live in its child fragment manager and follow
        // its lifecycle.
        binding.viewpagerPrograma.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = dias.size
            override fun createFragment(position: Int): Fragment =
                ProgramaDiaFragment.newInstance(position)
        }
        // Attached after the adapter is set, because TabLayoutMediator needs an adapter when
        // attach runs.
        TabLayoutMediator(binding.tabPrograma, binding.viewpagerPrograma) { tab, position ->
            tab.text = dias[position]
        }.attach()
        binding.viewpagerPrograma.setCurrentItem(diaDeHoy(), false)

        return binding.root
    }
}
