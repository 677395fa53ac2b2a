package br.com.velrerix.presentation.home.pro

import br.com.velrerix.R
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarFragment

/** The AGENDA tab: the month's events (the event calendar) under the tab's toolbar. */
class HomeProDiaryFragment : HomeProChildTabFragment(R.string.option_agenda, R.id.home_diary_content, ::EventCalendarFragment) {
    companion object {
        fun newInstance() = HomeProDiaryFragment()
    }
}
