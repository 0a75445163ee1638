/*
 * Mutable holder for one programme. ProgramaAdapter's horario(dia) picks the prog_horario_* field
 * for a day index, and prog_foto is appended to the image path.
 */
package com.fenranex.apartadostereo.programa

/**
 * One programme of the station. Each prog_horario_* is that weekday's start time as "HH:mm"
 * (lu = Monday ... do = Sunday); null or blank means it does not air that day.
 */
class ProgramaModel {
    var prog_id: String? = null
    var prog_titulo: String? = null
    var prog_descripcion: String? = null
    var prog_foto: String? = null
    var prog_horario_lu: String? = null
    var prog_horario_ma: String? = null
    var prog_horario_mi: String? = null
    var prog_horario_ju: String? = null
    var prog_horario_vi: String? = null
    var prog_horario_sa: String? = null
    var prog_horario_do: String? = null
}
