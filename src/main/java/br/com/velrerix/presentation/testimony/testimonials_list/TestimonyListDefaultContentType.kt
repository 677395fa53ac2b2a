package br.com.velrerix.presentation.testimony.testimonials_list

/**
 * Returns null for every item.
 */
val TestimonyListDefaultContentType: (Any?) -> Any? = { null }
