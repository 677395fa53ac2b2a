/*
 * A key function that returns null for every item given.
 */
package br.com.velrerix.uids.emojis

internal object NullItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
