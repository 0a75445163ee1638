/*
 * Reuses VideosActivity unchanged except for the name of the intent extra it reads the station
 * from.
 */
package com.fenranex.apartadostereo.activities

import com.fenranex.apartadostereo.videos.VideosActivity

/**
 * The station's live TV (radio_video), opened with the extra "RADIO_REM".
 */
class TvActivity : VideosActivity() {
    override val radioExtra = "RADIO_REM"
}
