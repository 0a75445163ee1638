/*
 * Reuses VideosActivity and changes only which URL it takes from the radio model: the messages
 * page, or null when there is no model.
 */
package com.fenranex.apartadostereo.new_m.mensaje

import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.videos.VideosActivity

/**
 * The station's messages page (radio_menu_mensajes).
 */
class MensajeActivity : VideosActivity() {
    override fun urlOf(radio: RadioModel?): String? = radio?.radio_menu_mensajes
}
