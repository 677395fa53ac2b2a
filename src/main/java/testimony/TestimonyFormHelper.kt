package testimony

import androidx.compose.runtime.MutableState
import br.com.velrerix.AppStrings
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import repository.TestimonyRepository
import strings.stringProvider

/** The send form's fields and their errors. */
data class TestimonyUI(
    val text: String = "",
    val category: TestimonyCategory? = null,
    val isAnonymous: Boolean = false,
    val isPublic: Boolean = false,
    val categoryError: String? = null,
    val textError: String? = null,
)

/** Checks the send form and keeps its error texts in [state]. */
class TestimonyFormHelper(
    @Suppress("UNUSED_PARAMETER") service: TestimonyRepository,
    private val state: MutableState<TestimonyUI>,
) {
    fun clearCategoryError() = state.updateState { it.copy(categoryError = null) }

    fun clearTextError() = state.updateState { it.copy(textError = null) }

    /** The testimony needs a text; a missing category is sent as OTHER. */
    fun isValid(): Boolean {
        val textError = if (state.value.text.isBlank()) stringProvider().getString(AppStrings.testimonyTextError) else null
        state.updateState { it.copy(textError = textError) }
        return textError == null
    }
}
