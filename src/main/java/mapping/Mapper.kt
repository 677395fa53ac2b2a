/*
 * A typed conversion from one model to another, one input at a time.
 */
package mapping

interface Mapper<I, O> {
    fun map(input: I): O
}
