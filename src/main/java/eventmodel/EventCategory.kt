/*
 * An event category's numeric id with its display name.
 */
package eventmodel

data class EventCategory(val id: Int, val name: String)
