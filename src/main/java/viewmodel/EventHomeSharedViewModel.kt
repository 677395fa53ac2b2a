package viewmodel

import androidx.lifecycle.ViewModel

/** Shared by the event home's pages for the activity's lifetime; they share nothing yet. */
class EventHomeSharedViewModel : ViewModel()
