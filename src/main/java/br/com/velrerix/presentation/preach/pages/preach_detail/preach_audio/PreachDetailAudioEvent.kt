package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

enum class PreachDetailAudioAction { PAUSE, PLAY, REWIND, FORWARD }

/** A one-shot action that the audio part asks of the player. */
class PreachDetailAudioEvent(val action: PreachDetailAudioAction, val payload: Any?)
