package feeling

import br.com.velrerix.shared.feature.feeling.domain.model.Feeling

/** What the home's feeling button shows: whether the user can check in now, and the last feeling sent. */
data class FeelingButtonState(val canAnswerNow: Boolean = false, val lastFeeling: Feeling? = null)

typealias FeelingInfo = FeelingButtonState
