package listing

import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory

/** A row of the testimonies list: its title (the author), text and category, and a line of details. */
data class TestimonyItemUI(val id: Long, val title: String, val text: String, val category: TestimonyCategory, val details: String)
