/*
 * Passes the contact-us message straight to the repository's support-sending call and returns its
 * result.
 */
package usecase

import model.ContactUs
import repository.ContactUsRepository

class ContactUsUseCase(private val repository: ContactUsRepository) {
    operator fun invoke(contactUs: ContactUs) = repository.sendContactSupport(contactUs)
}
