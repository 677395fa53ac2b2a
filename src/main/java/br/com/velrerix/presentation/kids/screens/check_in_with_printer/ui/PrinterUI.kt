package br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui

/** A kid to check in at a printer, with the classroom it goes to. */
data class PrinterKidCard(val name: String?, val birthDate: String?, val photoUrl: String?, val classroom: String?) : java.io.Serializable

/** The kids to check in at a printer, and each kid's classroom (kid URI to classroom URI). */
data class PrinterUI(val kidCards: List<PrinterKidCard>, val labels: Map<String, String>) : java.io.Serializable
