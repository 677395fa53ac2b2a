/*
 * Models the kids ministry's data: kids, guardians, classrooms and their history, checkout
 * entries, restrictions, reservations and config. Most fields are nullable or have defaults, so a
 * JSON key that is absent decodes to null or to the default. SerialName maps API names such as
 * classrooms, birthday, start and end onto the Kotlin property names. Kid, Guardian, Classroom,
 * ClassroomPresence and ClassroomHistory also implement java.io.Serializable, so a kid's whole
 * object graph can be written with Java serialization.
 */
package br.com.velrerix.domain.model.kids

import androidx.annotation.StringRes
import br.com.velrerix.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A kid of the kids ministry, as the API gives it (list, detail and availability projections). */
@Serializable
data class Kid(
    val id: Long? = null,
    val fullName: String? = null,
    val nickname: String? = null,
    val photo: String? = null,
    val resourceUri: String? = null,
    @SerialName("classrooms") val availableClassrooms: List<Classroom>? = null,
    val bookedClassrooms: List<Classroom>? = null,
    val relatives: MutableList<Guardian>? = null,
    @SerialName("birthday") val birthdate: String? = null,
    val gender: Gender? = null,
    val age: Int? = null,
    val className: String? = null,
    val showPhoto: Boolean = true,
    val foodRestrictions: String? = null,
    val allergies: String? = null,
    val specialNeeds: String? = null,
    val observations: String? = null,
    val canGoAlone: Boolean? = null,
    val classroomHistory: List<ClassroomHistory>? = null,
) : java.io.Serializable {
    /**
     * Inverse of showPhoto. Since showPhoto defaults to true, a kid whose data has no value for it
     * has no photo restriction.
     */
    val photoRestriction: Boolean get() = !showPhoto
}

/**
 * A relative of a kid. isMain and isThisMemberActualUser are null when the API leaves them out.
 */
@Serializable
data class Guardian(
    val id: Long? = null,
    val fullName: String? = null,
    val kinship: Kinship? = null,
    val cpf: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
    val isMain: Boolean? = null,
    val isThisMemberActualUser: Boolean? = null,
) : java.io.Serializable

/**
 * The API sends these values in lowercase, and each maps to a string resource for display.
 */
@Serializable
enum class Gender(@StringRes val stringResource: Int) {
    @SerialName("male") MALE(R.string.kids_gender_male),
    @SerialName("female") FEMALE(R.string.kids_gender_female),
    @SerialName("none") NONE(R.string.kids_gender_none),
}

/**
 * A guardian's kinship: the API code and its display string.
 */
@Serializable
enum class Kinship(@StringRes val stringResource: Int) {
    @SerialName("father") FATHER(R.string.kids_kinship_father),
    @SerialName("mother") MOTHER(R.string.kids_kinship_mother),
    @SerialName("grandparent") GRANDPARENT(R.string.kids_kinship_grandparent),
    @SerialName("uncle") UNCLE(R.string.kids_kinship_uncle),
    @SerialName("sibling") SIBLING(R.string.kids_kinship_sibling),
    @SerialName("other") OTHER(R.string.kids_kinship_other),
    @SerialName("none") NONE(R.string.kids_kinship_none),
}

/**
 * The unit that a classroom's minAge and maxAge are counted in.
 */
@Serializable
enum class KidsClassroomAgeUnit {
    @SerialName("month") MONTH,
    @SerialName("year") YEAR,
}

/**
 * title and startDate default to empty strings, the ages to 0 and ageUnit to YEAR. A classroom
 * decoded without any of these therefore spans 0 to 0 years.
 */
@Serializable
data class Classroom(
    val id: Long? = null,
    val title: String = "",
    val resourceUri: String? = null,
    @SerialName("start") val startDate: String = "",
    @SerialName("end") val endDate: String? = null,
    val minAge: Int = 0,
    val maxAge: Int = 0,
    val ageUnit: KidsClassroomAgeUnit = KidsClassroomAgeUnit.YEAR,
) : java.io.Serializable

/** One check-in or check-out of a kid's class history. */
@Serializable
data class ClassroomPresence(
    val id: Long? = null,
    val classroom: Classroom? = null,
    val status: String? = null,
    val validatedDatetime: String? = null,
) : java.io.Serializable

/**
 * Pairs a check-in with its check-out; either one may be null.
 */
@Serializable
data class ClassroomHistory(
    val id: Long? = null,
    val checkIn: ClassroomPresence? = null,
    val checkOut: ClassroomPresence? = null,
) : java.io.Serializable

/**
 * A child as it appears inside a checkout entry, with the API's full_name read into fullname.
 */
@Serializable
data class CheckoutChild(
    @SerialName("full_name") val fullname: String? = null,
    val nickname: String? = null,
    val photo: String? = null,
    val resourceUri: String? = null,
)

/** A kid checked in today, who can be checked out. */
@Serializable
data class KidCheckout(
    val id: Long? = null,
    val child: CheckoutChild? = null,
    val classroom: Classroom? = null,
)

/**
 * Not marked Serializable. It carries prayerPoint, which Kid itself does not have.
 */
data class KidsRestrictions(
    val authorizedPhotos: Boolean,
    val foodRestrictions: String?,
    val allergies: String?,
    val specialNeeds: String?,
    val prayerPoint: String?,
    val canGoAlone: Boolean?,
)

/** A place asked for a kid in a classroom (both as resource URIs). */
data class Reservation(
    val classroom: String,
    val resourceUri: String,
)

/**
 * When isReservationEnabled is missing from the JSON, it decodes to false.
 */
@Serializable
data class KidsConfig(
    val isReservationEnabled: Boolean = false,
)

/**
 * Authorization values as the API names them.
 */
@Serializable
enum class Authorization {
    @SerialName("check_out") CHECK_OUT,
    @SerialName("pick_up") PICK_UP,
    @SerialName("none") NONE,
}

/**
 * Priority levels, decoded from "low" and "high".
 */
@Serializable
enum class Priority {
    @SerialName("low") LOW,
    @SerialName("high") HIGH,
}
