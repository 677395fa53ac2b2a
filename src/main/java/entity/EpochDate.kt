/*
 * Pairs an integer id with a time in epoch milliseconds.
 */
package entity

data class EpochDate(val id: Int, val epochMillis: Long)
