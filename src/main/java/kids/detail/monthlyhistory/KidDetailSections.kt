/*
 * Builds the parts of a kid's detail screen from the kid's data: a photo header, a birth info
 * card, action buttons and a restrictions card. The two cards go through DetailSectionCard, and
 * their text lines show "-" for a missing value instead of being left out. Only KidActions has
 * behaviour: it dials through the view model and navigates to the guardians route with the
 * navigation controller.
 */
package kids.detail.monthlyhistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidsRestrictions
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import coil.compose.AsyncImage
import kids.detail.section.DetailSectionCard
import pelvevel.KidsRoute

/** The kid's photo and name. */
@Composable
fun KidPhoto(kid: Kid) {
    // The photo, name and nickname are centred in a full-width column.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The photo is drawn at 96dp and clipped to a circle.
        AsyncImage(model = kid.photo, contentDescription = null, modifier = Modifier.size(96.dp).clip(CircleShape))
        Text(text = kid.fullName.orEmpty(), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
        // The nickname line appears only when the nickname is set and not blank, so a nickname of
        // spaces draws nothing.
        kid.nickname?.takeIf { it.isNotBlank() }?.let { Text(text = it) }
    }
}

/** Birthday, gender, age and class. */
@Composable
fun KidBirthInfo(date: String?, gender: String, age: Int?, className: String?) {
    DetailSectionCard(title = stringResource(R.string.kids_detail_birth_section)) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A present date is passed to datetime.converDateRegionalIso8601 with the pattern
            // "dd/MM/yyyy". A null date shows "-".
            Text(text = stringResource(R.string.kids_detail_birthday, date?.let { datetime.converDateRegionalIso8601("dd/MM/yyyy", it) } ?: "-"))
            // An empty gender shows "-", the same way the null values on the other lines do.
            Text(text = stringResource(R.string.kids_detail_gender, gender.ifEmpty { "-" }))
            // The age is an Int, so 7 shows as "7", and null shows "-".
            Text(text = stringResource(R.string.kids_detail_age, age?.toString() ?: "-"))
            Text(text = stringResource(R.string.kids_detail_class, className ?: "-"))
        }
    }
}

/** Call the main guardian, and the kid's guardians. */
@Composable
fun KidActions(kid: Kid, model: KidsDetailViewModel, navHostController: NavHostController) {
    val context = LocalContext.current
    // The phone is the cellphone of the first relative with isMain true. It is null for a kid with
    // no relatives, with no main relative, or whose main relative has no cellphone.
    val phone = kid.relatives?.firstOrNull { it.isMain == true }?.cellphone
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The call button is left out for a null or blank phone. The guardians button, also
        // weighted 1f, then takes the whole row.
        if (!phone.isNullOrBlank()) {
            // The context is read during composition and captured here, because a composition
            // local cannot be read inside the click lambda.
            OutlinedButton(onClick = { model.dialPhone(phone, context) }, modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.kids_detail_call_guardian))
            }
        }
        // Always shown. The kid is handed to the Guardians route.
        OutlinedButton(onClick = { KidsRoute.Guardians.navigate(navHostController, kid) }, modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.kids_guardians_toolbar_title))
        }
    }
}

/** What the kid may and may not do or eat, and the prayer point. */
@Composable
fun KidRestrictions(kidsRestrictions: KidsRestrictions) {
    DetailSectionCard(title = stringResource(R.string.kids_new_restrictions_section_header)) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // authorizedPhotos is a plain Boolean, so one of the two lines is shown.
            Text(text = stringResource(if (kidsRestrictions.authorizedPhotos) R.string.kids_detail_photos_authorized else R.string.kids_detail_photos_not_authorized))
            // Each free-text restriction shows "-" only when null. An empty string is shown as it
            // is, leaving the placeholder blank.
            Text(text = stringResource(R.string.kids_detail_food, kidsRestrictions.foodRestrictions ?: "-"))
            Text(text = stringResource(R.string.kids_detail_allergies, kidsRestrictions.allergies ?: "-"))
            Text(text = stringResource(R.string.kids_detail_special_needs, kidsRestrictions.specialNeeds ?: "-"))
            Text(text = stringResource(R.string.kids_detail_prayer_point, kidsRestrictions.prayerPoint ?: "-"))
            // Only an explicit true adds this line. False and null both leave it out, so no line
            // says the kid may not go alone.
            if (kidsRestrictions.canGoAlone == true) Text(text = stringResource(R.string.kids_detail_can_go_alone))
        }
    }
}
