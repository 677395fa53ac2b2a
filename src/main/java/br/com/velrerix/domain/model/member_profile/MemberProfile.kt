package br.com.velrerix.domain.model.member_profile

import android.os.Parcel
import android.os.Parcelable

/** The signed-in user's member profile, as the church keeps it, with the observations on it. */
data class MemberProfile(
    val id: Int?,
    val fullName: String?,
    val email: String?,
    val phone: String?,
    val birthDate: String?,
    val wasUserValidated: Boolean,
    val observations: List<Observation>,
)

/** An observation on the profile's data (a contestation, or the church's answer). */
data class Observation(val id: String, val message: String, val createdAt: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(message)
        parcel.writeString(createdAt)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Observation> {
        override fun createFromParcel(parcel: Parcel) =
            Observation(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<Observation>(size)
    }
}
