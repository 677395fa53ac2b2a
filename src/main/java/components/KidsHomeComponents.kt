/*
 * Holds three Material building blocks for the kids home screen: a centred error message with a
 * retry button, a clickable menu option, and the list of the user's kids. The list navigates by
 * itself: tapping a card pushes the kids detail route built from that kid's id onto the given
 * NavHostController. The other two components only forward their clicks to the caller. Kid photos
 * load asynchronously through Coil.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.home.KidContentModel
import coil.compose.AsyncImage
import pelvevel.KidsRoute

/** A message with a button (try again). */
@Composable
fun ErrorMessageComponent(message: String, buttonText: String, onClick: () -> Unit) {
    // The column fills the whole available area and centres its content on both axes, so the
    // message sits in the middle of an otherwise empty screen.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = message)
        Button(onClick = onClick, modifier = Modifier.padding(top = 8.dp)) { Text(text = buttonText) }
    }
}

/** One option of the kids menu: its icon above its title. */
@Composable
fun MenuOptionComponent(title: String, icon: Int, onClick: () -> Unit) {
    // Clipping comes before clickable, so the press ripple stays inside the medium rounded shape.
    // The 8 dp padding comes after clickable and so falls inside the touch area.
    Column(
        modifier = Modifier.clip(MaterialTheme.shapes.medium).clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // icon must be a drawable resource id, because painterResource resolves it and fails on
        // any other id. It is drawn at 32 dp in the primary colour.
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(32.dp), tint = MaterialTheme.colors.primary)
        Text(text = title, style = MaterialTheme.typography.caption)
    }
}

/** The user's kids, each opening its detail. */
@Composable
fun KidsListComponent(kids: List<KidContentModel>, navHostController: NavHostController) {
    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(R.string.kids_home_my_kids), fontWeight = FontWeight.Bold)
        // Every kid gets its own card, in list order. An empty list leaves only the heading.
        kids.forEach { kid ->
            Card(
                modifier = Modifier.fillMaxWidth().clickable {
                    // The route is built from the kid's id, so the detail screen receives only the
                    // id, not the model.
                    navHostController.navigate(KidsRoute.KidsDetail.createRoute(kid.id))
                },
            ) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(model = kid.photo, contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape))
                    Column(modifier = Modifier.padding(start = 12.dp)) {
                        // A null name shows as an empty bold line, so the card keeps its layout.
                        Text(text = kid.fullName.orEmpty(), fontWeight = FontWeight.Bold)
                        // With no age the caption line is left out entirely. Otherwise the age
                        // fills the kids_age_years format string.
                        kid.age?.let { Text(text = stringResource(R.string.kids_age_years, it), style = MaterialTheme.typography.caption) }
                    }
                }
            }
        }
    }
}
