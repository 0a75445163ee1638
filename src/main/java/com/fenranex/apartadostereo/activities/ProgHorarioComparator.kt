/*
 * Sorts programs by the schedule field of one weekday, chosen by tipo.
 */
package com.fenranex.apartadostereo.activities

import com.fenranex.apartadostereo.programa.ProgramaModel

class ProgHorarioComparator (private val tipo: Int) : Comparator<ProgramaModel> {

    override fun compare(o1: ProgramaModel?, o2: ProgramaModel?): Int {
        // Values 0 to 6 select the lu to do fields. Any other tipo, such as 9, falls back to lu. A
        // null program throws.
        val (horario1, horario2) = when (tipo) {
            0 -> o1!!.prog_horario_lu to o2!!.prog_horario_lu
            1 -> o1!!.prog_horario_ma to o2!!.prog_horario_ma
            2 -> o1!!.prog_horario_mi to o2!!.prog_horario_mi
            3 -> o1!!.prog_horario_ju to o2!!.prog_horario_ju
            4 -> o1!!.prog_horario_vi to o2!!.prog_horario_vi
            5 -> o1!!.prog_horario_sa to o2!!.prog_horario_sa
            6 -> o1!!.prog_horario_do to o2!!.prog_horario_do
            else -> o1!!.prog_horario_lu to o2!!.prog_horario_lu
        }

        // compareValues puts a null schedule before any non-null one.
        return compareValues(horario1, horario2)
    }
}
