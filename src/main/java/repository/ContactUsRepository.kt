/*
 * Declares sending a contact message to support as a flow.
 */
package repository

import kotlinx.coroutines.flow.Flow
import model.ContactUs

interface ContactUsRepository {
    fun sendContactSupport(contactUs: ContactUs): Flow<Unit>
}
