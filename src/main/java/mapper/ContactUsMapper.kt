/*
 * Copies a contact message's fields, in order, into the request that sends it.
 */
package mapper

import model.ContactUs
import request.ContactUsRequest

fun ContactUs.toRequest() = ContactUsRequest(name, email, phone, subject, message)
