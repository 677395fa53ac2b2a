package chatmodel

/** An observation sent in the profile chat, as the API kept it. */
data class ChatMessageData(val id: Int, val observation: String, val date: String)
