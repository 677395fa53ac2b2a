package br.com.velrerix.data.network.model.kids

import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.Kinship
import kotlinx.serialization.Serializable

/** A kid to register (no id) or to change (with its id); the photo goes as a data URI. */
@Serializable
data class KidRequest(
    val id: Long? = null,
    val fullName: String? = null,
    val nickname: String? = null,
    val birthday: String? = null,
    val gender: Gender? = null,
    val kinship: Kinship? = null,
    val photo: String? = null,
    val canGoAlone: Boolean? = null,
    val showPhoto: Boolean? = null,
    val foodRestrictions: String? = null,
    val allergies: String? = null,
    val specialNeeds: String? = null,
    val observations: String? = null,
)

/** A guardian to change, by its id. */
@Serializable
data class GuardianRequest(
    val id: Long? = null,
    val fullName: String? = null,
    val kinship: Kinship? = null,
    val cpf: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
)

/** A guardian to add to a kid. */
@Serializable
data class RelativesRequest(
    val fullName: String? = null,
    val kinship: Kinship? = null,
    val cpf: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
    val isMain: Boolean = false,
)

/** The guardian (relative) a change of a kid's guardians is about. */
@Serializable
data class RelativesChangeRequest(val relative: Long)

@Serializable
data class CancelKidReservationRequest(val reservations: List<Long>)

/** A check-in of kids in classrooms (resource URIs), at a printer when its code is given. */
@Serializable
data class CheckInRequest(
    val printerCode: String? = null,
    val checkins: List<ClassroomChildRequest>,
)

/** A kid (child) in a classroom, by resource URIs: a reservation, a check-in or a check-out. */
@Serializable
data class ClassroomChildRequest(
    val classroom: String,
    val child: String,
)
