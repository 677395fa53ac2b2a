package chatinput

import androidx.lifecycle.MutableLiveData

/** The text typed in the profile chat. */
class ContestationInput {
    val observation = MutableLiveData<String?>("")
}
