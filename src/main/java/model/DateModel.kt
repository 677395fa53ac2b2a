/*
 * Pairs a calendar date with an integer id.
 */
package model

import java.time.LocalDate

data class DateModel(val id: Int, val date: LocalDate)
