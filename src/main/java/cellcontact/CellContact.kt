package cellcontact

import java.util.UUID

/** A person indicated to a cell: the one indicated (host), the member who indicated them, and the contact so far. */
class CellContact(
    private val id: UUID,
    private val host: Host,
    private val member: Member,
    private val address: String?,
    private val schedule: String?,
    private val contactCount: Int,
    private val option: String?,
) {
    class Host(private val hostName: String, private val hostPhone: String) {
        fun hostName() = hostName
        fun hostPhone() = hostPhone
    }

    class Member(private val memberName: String, private val memberPhone: String?) {
        fun memberName() = memberName
        fun memberPhone() = memberPhone
    }

    fun id() = id
    fun host() = host
    fun member() = member
    fun address() = address
    fun schedule() = schedule
    fun contactCount() = contactCount
    fun option() = option
}
