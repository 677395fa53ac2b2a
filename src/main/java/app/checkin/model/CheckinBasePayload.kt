/*
 * Holds an optional printer code and an untyped check-in list; both properties are vars, so they
 * can be reassigned after construction.
 */
package app.checkin.model

data class CheckinBasePayload(
    var printerCode: String?,
    var checkinList: List<Any?>
)
