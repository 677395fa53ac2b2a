/*
 * Converts the calendar's epoch milliseconds into an Int timestamp through TimeConverter.
 */
package br.com.velrerix.common.extension

import java.util.Calendar
import time.TimeConverter

fun Calendar.toIntTimestamp(): Int = TimeConverter.millisToTimestamp(timeInMillis).toInt()
