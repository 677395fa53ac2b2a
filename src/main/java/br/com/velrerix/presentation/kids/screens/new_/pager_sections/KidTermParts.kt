package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import listitem.AnnotatedItem

/** A section of the consent term: its title, icon and paragraphs. */
data class ListItemData(val title: String, val iconId: Int, val items: List<List<AnnotatedItem>>)

/** The page's title. */
@Composable
fun AppTitle(text: String) {
    Text(text = text, style = MaterialTheme.typography.h5, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 8.dp))
}
