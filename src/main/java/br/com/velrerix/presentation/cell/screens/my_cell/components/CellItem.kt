package br.com.velrerix.presentation.cell.screens.my_cell.components

/** A cell as a compact dashboard entry shows it: its counts with their texts and its actions' labels. */
data class CellItem(
    val id: Long,
    val title: String,
    val subtitle: String,
    val memberCount: Int,
    val notificationCount: Int,
    val todoCount: Int,
    val todoDescription: String,
    val notificationDescription: String,
    val notificationAction: String,
    val imageUrl: String,
    val primaryAction: String,
    val isReadOnlyPreview: Boolean,
    val secondaryAction: String,
    val materialDescription: String,
    val birthdayCount: Int,
    val birthdayDescription: String,
)
