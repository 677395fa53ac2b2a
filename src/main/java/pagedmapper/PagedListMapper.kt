package pagedmapper

/** Turns an API list page into the app's model of it; the caller casts the result. */
interface PagedListMapper {
    fun map(from: Any): Any
}
