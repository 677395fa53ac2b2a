package br.com.velrerix.presentation.cell.management.material.list

import java.io.Serializable

/** A meeting material as the screens show it ([subtitle]: its period). */
data class MaterialCellUI(
    val id: Long,
    val name: String,
    val subtitle: String,
    val description: String?,
    val ownerName: String?,
    val place: String?,
    val ownerPhone: String,
) : Serializable
