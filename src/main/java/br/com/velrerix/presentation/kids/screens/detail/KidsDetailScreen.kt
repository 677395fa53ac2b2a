/*
 * Shows one kid's details as a scrolling list, or nothing when the kid is null. The composable
 * passes the kid, view model and navigation controller to a list-scope extension, which adds five
 * items in a fixed order: photo, birth info, actions, restrictions and monthly history. Only the
 * actions item gets the navigation controller; the actions and history items share the view model.
 */
package br.com.velrerix.presentation.kids.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.StringResources
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidsRestrictions
import kids.detail.monthlyhistory.KidActions
import kids.detail.monthlyhistory.KidBirthInfo
import kids.detail.monthlyhistory.KidPhoto
import kids.detail.monthlyhistory.KidRestrictions
import kids.detail.monthlyhistory.KidsMonthlyHistoryCard

@Composable
fun KidsDetailScreen(
    navHostController: NavHostController,
    viewModel: KidsDetailViewModel,
    kid: Kid?
) {
    // A null kid renders no list and no placeholder.
    kid?.let {
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            content = {
                addKidsDetailItems(
                    it,
                    viewModel,
                    navHostController
                )
            },
            verticalArrangement = Arrangement.spacedBy(8.dp),
        )
    }
}

/**
 * Each section is its own lazy item, so the 8dp spacing falls between sections.
 */
private fun LazyListScope.addKidsDetailItems(
    kid: Kid,
    model: KidsDetailViewModel,
    navHostController: NavHostController
) {
    item {
        KidPhoto(kid = kid)
    }

    item {
        KidBirthInfo(
            date = kid.birthdate,
            gender = stringResource(id = kid.gender?.stringResource ?: StringResources.empty),
            age = kid.age,
            className = kid.className
        )
    }

    item {
        KidActions(
            kid = kid,
            model = model,
            navHostController = navHostController
        )
    }

    item {
        // The flag is inverted, so a kid with photoRestriction true gets authorizedPhotos false.
        // The kid's observations are passed as prayerPoint.
        KidRestrictions(
            kidsRestrictions = KidsRestrictions(
                authorizedPhotos = kid.photoRestriction.not(),
                foodRestrictions = kid.foodRestrictions,
                allergies = kid.allergies,
                specialNeeds = kid.specialNeeds,
                prayerPoint = kid.observations,
                canGoAlone = kid.canGoAlone
            )
        )
    }

    item {
        KidsMonthlyHistoryCard(
            monthlyHistory = kid.classroomHistory,
            viewModel = model
        )
    }
}
