package br.com.velrerix.presentation.home.pro

import br.com.velrerix.R
import br.com.velrerix.presentation.institutionalpage.InstitutionalPagesFragment

/** The INSTITUTIONAL_PAGES tab: the pages menu under the tab's toolbar. */
class HomeProInstitutionalPagesFragment : HomeProChildTabFragment(R.string.option_page, R.id.home_pages_content, InstitutionalPagesFragment::newInstance) {
    companion object {
        fun newInstance() = HomeProInstitutionalPagesFragment()
    }
}
