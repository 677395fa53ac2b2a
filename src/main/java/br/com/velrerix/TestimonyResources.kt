package br.com.velrerix

/** The testimony list's texts, by the names its screen uses. */
object TestimonyStrings {
    fun testimony() = StringResource(R.string.testimony_title)

    fun newTestimony() = StringResource(R.string.testimony_new)

    fun retry() = StringResource(R.string.testimony_retry)

    fun emptyText() = StringResource(R.string.testimony_empty)

    fun emptyFilteredText() = StringResource(R.string.testimony_empty_filtered)
}
