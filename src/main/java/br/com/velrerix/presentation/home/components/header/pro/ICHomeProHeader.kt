/*
 * Builds the home screen header: a card with the church logo, a greeting with the user's photo and
 * name, change-church and notification icons, and a button anchored to the card's bottom edge.
 * ICHomeProHeader is the stateful entry point. It reads the user and church from SessionHolder,
 * collects feeling and prophetic state from two Koin view models, and wires the refresh and
 * navigation callbacks. It hands plain values to the private HomeProHeader, which only lays them
 * out. With no signed-in user, a nearby-church dialog replaces the change-church icon, and both
 * routes open the church picker through one result launcher. When isDunamis passes, the feeling
 * button is nested inside a prophetic button; otherwise it is drawn alone, and only if the session
 * flag enables it.
 */
package br.com.velrerix.presentation.home.components.header.pro

import android.app.Activity
import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import br.com.velrerix.R
import br.com.velrerix.common.extension.getActivity
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.presentation.base.extensions.executeWhenLogged
import br.com.velrerix.presentation.home.components.nearby_church.NearbyChurchDialog
import br.com.velrerix.presentation.home.components.notification.ICHomeNotification
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import br.com.velrerix.presentation.prophetic.PropheticRoomPasswordActivity
import br.com.velrerix.presentation.tertiarygroup.ChooseTertiaryGroupActivity
import br.com.velrerix.shared.feature.feeling.presentation.FeelingButtonViewModel
import br.com.velrerix.shared.feature.prophetic.presentation.PropheticViewModel
import br.com.velrerix.uids.emojis.ICEmoji
import br.com.velrerix.uids.widgets.card.Card
import br.com.velrerix.uids.widgets.image.ICImage

import churchlogo.ChurchLogo
import feeling.FeelingInfo
import feelingbutton.FeelingButton
import propheticbutton.PropheticButton
import session.SessionHolder
import theme.AppTheme
import viewstate.ViewState

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ICHomeProHeader(
    modifier: Modifier = Modifier,
    onStateChange: (ViewState<*>) -> Unit,
    isRefreshing: Boolean,
    refreshHome: () -> Unit,
    viewModel: FeelingButtonViewModel = koinViewModel(),
    propheticViewModel: PropheticViewModel = koinViewModel()
) {
    val user = SessionHolder.getInstance().user
    val activity = LocalContext.current.getActivity()
    // Reading .value during composition subscribes this composable, so each new feeling state
    // recomposes the header and re-keys the LaunchedEffect below.
    val feelingState = viewModel.state.collectAsStateWithLifecycle().value
    val propheticState = propheticViewModel.state.collectAsStateWithLifecycle().value
    val session = SessionHolder.getInstance()
    val logo = session.tertiaryGroup?.logo
    // The flag is read from the session with false passed as the default, and it decides whether
    // any feeling button is drawn.
    val isFeelingEnabled = session.getBoolean("FEELING_MODULE_ENABLED", false)
    // Any result other than RESULT_OK shows the toast, and that includes the user backing out of
    // the church picker. On success the home (the activity that hosts this header) is started again.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                activity.finish()
                // Restarting with activity.intent reuses the intent that originally launched the
                // host, so its extras carry over to the new instance.
                activity.startActivity(activity.intent)
            } else {
                activity.showShortToast("Não foi possivel atualizar com a igreja, tente novamente.")
            }
        }
    // Keyed on isRefreshing, the effect restarts on every change of the flag. It refreshes only on
    // the change to true, so a true-to-false transition does nothing.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing) {
            viewModel.refresh()
        }
    }
    // Each distinct feelingState restarts the effect and is forwarded to the parent once. An equal
    // state emitted again does not re-key the effect, so it is not forwarded twice.
    LaunchedEffect(feelingState) {
        onStateChange(feelingState)
    }
    isDunamis {
        // The Unit key fetches the password once while this branch stays in composition. If
        // isDunamis later fails and then passes again, the effect re-enters and fetches again.
        LaunchedEffect(Unit) {
            propheticViewModel.fetchPassword()
        }
    }
    // A signed-out user gives empty strings for name and photo, and showNearbyChurchDialog becomes
    // true, which also hides the change-church icon.
    HomeProHeader(
        modifier = modifier,
        logo = logo.orEmpty(),
        name = user?.shortName.orEmpty(),
        photo = user?.photo.orEmpty(),
        onProfileClick = { activity.executeWhenLogged { ProfileMenuActivity.start(activity) } },
        feelingState = feelingState,
        feelingInfo = viewModel.buttonState.value,
        onFeelingClick = { viewModel.refresh() },
        isFeelingEnabled = isFeelingEnabled,
        showNearbyChurchDialog = user == null,
        onChangeChurchClick = { launcher.launch(ChooseTertiaryGroupActivity.createIntent(activity)) },
        propheticState = propheticState,
        onPropheticClick = {
            activity.startActivity(Intent(activity, PropheticRoomPasswordActivity::class.java))
        }
    )
}

@Composable
private fun HomeProHeader(
    modifier: Modifier = Modifier,
    logo: String,
    name: String,
    photo: String,
    onProfileClick: () -> Unit,
    feelingState: ViewState<*>,
    feelingInfo: FeelingInfo,
    onFeelingClick: () -> Unit,
    isFeelingEnabled: Boolean,
    showNearbyChurchDialog: Boolean = false,
    onChangeChurchClick: () -> Unit = {},
    propheticState: ViewState<*> = ViewState.Loading<Any>(),
    onPropheticClick: () -> Unit = {}
) {
    // remember has no key, so only the first isFeelingEnabled value seeds showFeeling. Later the
    // flag can only be switched on, through the PropheticButton callback below.
    var showFeeling by remember { mutableStateOf(isFeelingEnabled) }
    Box {
        // Leaves room below the card for the feeling button when it is shown
        val cardModifier = if (showFeeling) {
            modifier.padding(bottom = AppTheme.spacing.medium)
        } else {
            modifier
        }
        // Top corners are squared and bottom corners use the large shape, so the card reads as
        // hanging from the top edge.
        Card(
            cardModifier,
            AppTheme.shape.large.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp)),
            colorResource(R.color.primary),
            colorResource(R.color.on_primary)
        ) {
            Column {
                ChurchLogo(logo)
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.medium),
                    thickness = AppTheme.spacing.tiny,
                    color = AppTheme.colorScheme.outline.copy(alpha = 0.5f)
                )
                HeaderProfileContent(
                    photo = photo,
                    name = name,
                    onProfileClick = onProfileClick,
                    showFeeling = showFeeling,
                    trailingIcons = {
                        if (!showNearbyChurchDialog) {
                            IconButton(onClick = onChangeChurchClick) {
                                Icon(
                                    imageVector = Icons.Filled.LocationOn,
                                    contentDescription = null,
                                    tint = colorResource(R.color.on_primary)
                                )
                            }
                        }
                        ICHomeNotification()
                    }
                )
            }
        }
        if (showNearbyChurchDialog) {
            NearbyChurchDialog(selectChurchOnClick = onChangeChurchClick)
        }
        // The button sits at the Box's bottom centre, so it overlaps the padding left below the
        // card.
        val buttonModifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(horizontal = AppTheme.spacing.medium)
        // isDunamis returns true after running its content and null otherwise. The elvis therefore
        // draws a bare feeling button only when the prophetic branch did not run. In that branch,
        // the trailing lambda passes the feeling button into PropheticButton, and the fourth
        // argument switches showFeeling on.
        isDunamis {
            PropheticButton(
                buttonModifier,
                propheticState,
                { onPropheticClick() },
                { showFeeling = true }
            ) {
                handleFeelingButton(
                    buttonModifier,
                    isFeelingEnabled,
                    feelingState,
                    feelingInfo,
                    onFeelingClick
                )
            }
        } ?: handleFeelingButton(
            buttonModifier,
            isFeelingEnabled,
            feelingState,
            feelingInfo,
            onFeelingClick
        )
    }
}

@Composable
internal fun handleFeelingButton(
    modifier: Modifier,
    isFeelingEnabled: Boolean,
    feelingState: ViewState<*>,
    feelingInfo: FeelingInfo,
    onFeelingClick: () -> Unit
) {
    // When the flag is off nothing is emitted, so callers can invoke this unconditionally.
    if (isFeelingEnabled) {
        FeelingButton(modifier, feelingState, feelingInfo, onFeelingClick)
    }
}

// Runs the content only in the Dunamis app with a signed-in user; returns null otherwise.
@Composable
private fun isDunamis(content: @Composable () -> Unit): Boolean? {
    val session = SessionHolder.getInstance()
    // Both checks must hold. Since the function never returns false, it works only as a null test
    // for an elvis.
    return if (LocalContext.current.packageName == "br.com.velrerix.dunamis7" && session.user != null) {
        content()
        true
    } else {
        null
    }
}

@Composable
private fun HeaderProfileContent(
    photo: String,
    name: String,
    onProfileClick: () -> Unit,
    showFeeling: Boolean,
    trailingIcons: @Composable RowScope.() -> Unit
) {
    Column(modifier = Modifier.padding(AppTheme.spacing.medium)) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.spacing.small)
        ) {
            // The profile block is stretched between the parent's start and the icons' start with
            // fillToConstraints. A long name then ellipsizes instead of running under the icons,
            // which stay pinned to the end.
            val (profileRef, trailingIconsRef) = createRefs()
            // This call passes a modifier and no trailingIcons, so Kotlin resolves it to the
            // internal overload below, not recursively to this one.
            HeaderProfileContent(
                modifier = Modifier.constrainAs(profileRef) {
                    start.linkTo(parent.start)
                    end.linkTo(trailingIconsRef.start)
                    centerVerticallyTo(parent)
                    width = Dimension.fillToConstraints
                },
                photo = photo,
                name = name,
                onProfileClick = onProfileClick
            )
            Row(
                modifier = Modifier.constrainAs(trailingIconsRef) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
            ) {
                trailingIcons()
            }
        }
        // The 26dp gap keeps the greeting clear of the feeling button that overlaps the card's
        // bottom.
        if (showFeeling) {
            Spacer(modifier = Modifier.height(26.dp))
        }
    }
}

@Composable
internal fun HeaderProfileContent(
    modifier: Modifier = Modifier,
    photo: String,
    name: String,
    onProfileClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip comes before clickable, so the ripple follows the round shape. "ProfileButton"
        // is the tag UI tests use to find the photo.
        ICImage(
            modifier = Modifier
                .size(40.dp)
                .clip(AppTheme.shape.full)
                .clickable { onProfileClick() }
                .testTag("ProfileButton"),
            image = photo,
            contentScale = ContentScale.Crop,
            placeholder = ImagePlaceholder(),
            size = 24.dp
        )
        BoxWithConstraints {
            Column {
                Text(
                    text = "${stringResource(R.string.label_hello)},",
                    color = colorResource(R.color.on_primary_alternative),
                    style = AppTheme.typography.body.regular
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.widthIn(max = this@BoxWithConstraints.maxWidth - 24.dp),
                        text = name.ifBlank { stringResource(R.string.label_welcome) },
                        color = colorResource(R.color.on_primary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body.regular
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = AppTheme.spacing.small)
                            .size(24.dp),
                        text = ICEmoji.CLAPPING_HANDS.unicode
                    )
                }
            }
        }
    }
}
