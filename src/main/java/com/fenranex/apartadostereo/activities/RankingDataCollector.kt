/*
 * Fills MainActivity's ranking adapter from a flow of results and keeps at most the first three
 * podcasts. Error, loading and none states leave the adapter untouched.
 */
package com.fenranex.apartadostereo.activities

import com.fenranex.apartadostereo.Remote.ResultData
import com.fenranex.apartadostereo.podcast.PodcastModel
import kotlinx.coroutines.flow.FlowCollector

class RankingDataCollector(private val activity: MainActivity) : FlowCollector<ResultData<ArrayList<PodcastModel>>> {
    override suspend fun emit(value: ResultData<ArrayList<PodcastModel>>) { when (value) {
        is ResultData.Success -> {
            // Only the first three podcasts are shown in the ranking
            activity.adapterRanking?.setPods(
                if (value.data.size > 3) ArrayList(value.data.subList(0, 3)) else value.data
            )

            // The whole list is redrawn after setPods. With five results, the adapter gets a new
            // list of items 0 to 2.
            activity.adapterRanking?.notifyDataSetChanged()
        }
        is ResultData.Error -> {
        }

        ResultData.Loading -> {
        }
        ResultData.None -> {

        }
    } }
}
