package br.com.velrerix.presentation.event.fragments.event_list

import androidx.fragment.app.FragmentFactory

/** Makes the event home's fragments, which all have no-argument constructors for now. */
class EventListFragmentFactory : FragmentFactory()
