package br.com.velrerix.presentation.testimony.testimonials_list

class TestimonyListItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
