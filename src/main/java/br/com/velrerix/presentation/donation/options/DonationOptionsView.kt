/*
 * Extension functions on the donation options binding that switch parts of the screen on and off.
 * The highlight, projects and account groups are toggled independently of each other. The four
 * state functions treat the loading, empty, error and main containers as mutually exclusive: each
 * one shows a single container and hides the other three. showEmpty and showError also fill in the
 * text of the container they reveal.
 */
package br.com.velrerix.presentation.donation.options

import br.com.velrerix.StringResources
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.databinding.DonationOptionsBinding

fun DonationOptionsBinding.hideHighlightGroup() {
    donationGrpHighlight.hide()
}

fun DonationOptionsBinding.showHighlightGroup() {
    donationGrpHighlight.show()
}

fun DonationOptionsBinding.showProjectsGroup() {
    donationGrpProjects.show()
}

fun DonationOptionsBinding.hideProjectsGroup() {
    donationGrpProjects.hide()
}

fun DonationOptionsBinding.showAccountGroup() {
    donationGrpAccount.show()
}

fun DonationOptionsBinding.hideAccountGroup() {
    donationGrpAccount.hide()
}

/**
 * The main container is hidden as well, so earlier content does not stay visible behind the
 * loader.
 */
fun DonationOptionsBinding.showLoading() {
    loadingInclude.viewContainerLoad.show()
    donationViewContainerMain.hide()
    errorInclude.viewContainerError.hide()
    emptyInclude.viewContainerEmpty.hide()
}

fun DonationOptionsBinding.showEmpty() {
    emptyInclude.viewContainerEmpty.show()
    loadingInclude.viewContainerLoad.hide()
    donationViewContainerMain.hide()
    errorInclude.viewContainerError.hide()
    // The empty text is always the same string resource, while showError takes its message from
    // the caller.
    emptyInclude.emptyText.setText(StringResources.donation_type_empty_text)
}

fun DonationOptionsBinding.showError(errorMessage: String) {
    loadingInclude.viewContainerLoad.hide()
    donationViewContainerMain.hide()
    emptyInclude.viewContainerEmpty.hide()
    errorInclude.viewContainerError.show()
    errorInclude.errorText.text = errorMessage
}

fun DonationOptionsBinding.showContent() {
    loadingInclude.viewContainerLoad.hide()
    errorInclude.viewContainerError.hide()
    emptyInclude.viewContainerEmpty.hide()
    donationViewContainerMain.show()
}
