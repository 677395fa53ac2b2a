package repository

import kotlinx.coroutines.flow.Flow
import model.ContactUs

interface ContactUsRepository {
    fun sendContactSupport(sendContactSupport: ContactUs): Flow<Unit>
}
