/*
 * Plain mutable holder for one podcast episode; every field is nullable and null until assigned.
 */
package com.fenranex.apartadostereo.podcast

/**
 * One podcast episode; pod_url is the audio, pod_imagen a path on the panel's public folder.
 */
class PodcastModel {
    var pod_id: String? = null
    var pod_titulo: String? = null
    var pod_desc: String? = null
    var pod_url: String? = null
    var pod_imagen: String? = null
}
