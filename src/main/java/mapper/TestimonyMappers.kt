/*
 * Converts testimonies between the app model and the API; a response without a user gets an empty
 * name and photo.
 */
package mapper

import br.com.velrerix.shared.feature.testimony.data.remote.model.TestimonyRequest
import br.com.velrerix.shared.feature.testimony.data.remote.model.TestimonyResponse
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import model.Testimony

/**
 * The category goes out as its enum name in lower case, e.g. OTHER as "other", which toTestimony
 * matches back ignoring case.
 */
fun Testimony.toRequest() = TestimonyRequest(category.name.lowercase(), description, canBePublished, isAnonymous)

/** A category the app does not know is shown as OTHER. */
fun TestimonyResponse.toTestimony() = Testimony(
    id,
    TestimonyCategory.entries.firstOrNull { it.name.equals(category, ignoreCase = true) } ?: TestimonyCategory.OTHER,
    description,
    canBePublished,
    isAnonymous,
    basicUser?.fullName.orEmpty(),
    basicUser?.photo.orEmpty(),
)
