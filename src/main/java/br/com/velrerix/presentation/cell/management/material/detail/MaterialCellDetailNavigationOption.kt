package br.com.velrerix.presentation.cell.management.material.detail

/** Where the material detail asks to go: nowhere yet, back, or to call the material's owner. */
enum class MaterialCellDetailNavigationOption { IDLE, BACK, CALL_OWNER }
