package br.com.velrerix.models

import kotlinx.serialization.Serializable

/** A book of the Bible: its name and how many chapters it has. */
@Serializable
data class Book(val id: Int, val book: String, val chapters: Int)

/** A verse of a chapter. */
@Serializable
data class Verse(val number: Int, val text: String)
