package model

/** A message to the church: who sends it, how to answer, and what it says. */
data class ContactUs(val name: String, val email: String, val phone: String?, val subject: String?, val message: String)
