/*
 * Forwards player statuses from a flow to MainActivity: PLAY calls onPlayRadio and PAUSE calls
 * onPauseRadio.
 */
package com.fenranex.apartadostereo.activities

import com.fenranex.apartadostereo.new_model.NewModelViewModel
import kotlinx.coroutines.flow.FlowCollector

class PlayerStatusCollector(private val activity: MainActivity) : FlowCollector<NewModelViewModel.PlayerStatus> {

    /**
     * Any other status goes to the empty branch and is ignored.
     */
    override suspend fun emit(value: NewModelViewModel.PlayerStatus) = when (value) {
        NewModelViewModel.PlayerStatus.PLAY -> {
            activity.onPlayRadio()
        }
        NewModelViewModel.PlayerStatus.PAUSE -> {
            activity.onPauseRadio()
        }
        else -> {

        }
    }

}
