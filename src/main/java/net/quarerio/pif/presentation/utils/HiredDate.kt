package net.quarerio.pif.presentation.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates of a plan hired today. */
object HiredDate {
    /** Today as yyyyMMdd, the form analytics receives. */
    fun getDateAAAAMMDD(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Today as shown on the confirmation screen, e.g. 05/03/2024. */
    fun getDateToday(): String = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())
}
