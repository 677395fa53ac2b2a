package mapper

/** Turns one model into another (API to app or back); the caller casts the result to the type it expects. */
interface Mapper {
    fun map(from: Any): Any
}
