package model

/** The live broadcast the home shows: its YouTube video id and title. */
data class HomeLiveModel(val id: String, val title: String)
