/*
 * Gives a ViewPager2 the fragments of NewModelFragment's list, returning the instance stored at
 * each position rather than building a new one.
 */
package com.fenranex.apartadostereo.new_model

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class NewModelAdapter(var arrayFrag: ArrayList<Fragment>, fragment: NewModelFragment):
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
     return arrayFrag.size
    }

    override fun createFragment(position: Int): Fragment {
        return arrayFrag[position]
    }
}
