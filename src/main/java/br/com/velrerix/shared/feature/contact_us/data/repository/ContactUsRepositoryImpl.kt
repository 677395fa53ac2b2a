/*
 * Maps the domain contact model to a request, sends it through the service and reports completion
 * as a cold Flow.
 */
package br.com.velrerix.shared.feature.contact_us.data.repository

import br.com.velrerix.shared.feature.contact_us.data.remote.service.ContactUsService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.toRequest
import model.ContactUs
import repository.ContactUsRepository

class ContactUsRepositoryImpl(private val service: ContactUsService) : ContactUsRepository {
    override fun sendContactSupport(contactUs: ContactUs): Flow<Unit> = flow {
        service.sendContactSupport(contactUs.toRequest())
        // Emits a single Unit only after the service call returns; if the call throws, nothing is
        // emitted.
        emit(Unit)
    }
}
