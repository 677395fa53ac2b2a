/*
 * Shows a password fetched through PropheticViewModel, with a logo above a bordered, clickable
 * card and, on success, an attention text below it. The screen collects the view model's ViewState
 * and picks a branch. PropheticPasswordContainer draws the card, which holds either the password
 * details or an error or login prompt, and each click on the card asks for the password again.
 * Whether a session exists is read once, and the first fetch starts only when it does. The success
 * content also shows the user's name, read directly from SessionHolder rather than from the state.
 */
package br.com.velrerix.presentation.prophetic.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.ResDrawable
import br.com.velrerix.PropheticRoomStrings
import br.com.velrerix.common.extension.getActivity
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.base.extensions.executeWhenLogged
import br.com.velrerix.shared.feature.prophetic.presentation.PropheticViewModel

import org.koin.compose.viewmodel.koinViewModel

import feedback.LoadingView
import toolbar.TopBar
import password.PropheticPassword
import session.SessionHolder
import strings.stringProvider
import theme.AppTheme
import viewstate.ViewState

@Composable
@JvmName("propheticPasswordScreen")
fun PropheticPasswordScreen(
    viewModel: PropheticViewModel = koinViewModel(),
    onBack: (() -> Unit)? = null,
    bottomSpacing: Dp? = null,
): Unit {
    // Reading .value during composition makes the screen recompose on every state the view model
    // emits.
    val state = viewModel.state.collectAsState().value
    // Remembered, so the session check runs only on the first composition; nothing here reassigns
    // it, so a login made while the screen stays composed does not change it.
    val isUserLogged by remember { mutableStateOf(SessionHolder.getInstance().session != null) }
    val activity = LocalContext.current.getActivity()

    // The Unit key runs this effect once per entry into composition; with no session nothing is
    // fetched, and the card shows whatever non-success state the view model holds.
    LaunchedEffect(Unit) {
        if (isUserLogged) {
            viewModel.fetchPassword()
        }
    }

    // A null onBack becomes an empty lambda, so the top bar always gets a callback.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBar(stringProvider().getString(PropheticRoomStrings.screenTitle), onBack ?: {})
        },
        content = { paddingValues ->
            val contentModifier = Modifier.fillMaxSize().padding(paddingValues)
            // The padded modifier is not used; the spacer at the end of the column adds the bottom space.
            bottomSpacing?.let { contentModifier.padding(bottom = it) }
            Box(modifier = contentModifier, contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Loading shows only the spinner, with no logo or card. Success adds the
                    // attention text under the card. Every other state, such as Error or Idle,
                    // shows the card without it.
                    when (state) {
                        is ViewState.Loading -> LoadingView()
                        is ViewState.Success -> {
                            PropheticPasswordContainer(
                                modifier = Modifier.fillMaxWidth().padding(32.dp),
                                state = state,
                                isUserLogged = isUserLogged,
                                onClick = { viewModel.fetchPassword() },
                            )
                            AttentionText()
                        }
                        else -> {
                            // Outside Success, a click passes the fetch to
                            // activity.executeWhenLogged as its block, unlike the Success branch,
                            // which fetches directly.
                            PropheticPasswordContainer(
                                modifier = Modifier.fillMaxWidth().padding(32.dp),
                                state = state,
                                isUserLogged = isUserLogged,
                                onClick = { activity.executeWhenLogged { viewModel.fetchPassword() } },
                            )
                        }
                    }
                    // When bottomSpacing is set, this spacer adds the bottom gap as the last child
                    // of the column.
                    bottomSpacing?.let { Spacer(Modifier.height(it)) }
                }
            }
        }
    )
}

/**
 * The logo and spacer are emitted into the caller's Column, so they stack above the card, and the
 * modifier parameter reaches only the card. Because clickable comes after padding, it covers the
 * area inside the medium spacing.
 */
@Composable
private fun PropheticPasswordContainer(
    modifier: Modifier = Modifier,
    state: ViewState<PropheticPassword>,
    isUserLogged: Boolean,
    onClick: () -> Unit = {},
): Unit {
    Image(
        painter = painterResource(ResDrawable.ic_logo_app),
        contentDescription = null,
        modifier = Modifier.width(260.dp),
        contentScale = ContentScale.FillWidth,
    )
    Spacer(Modifier.height(16.dp))
    Column(
        modifier = modifier
            .background(AppTheme.colors.neutral, AppTheme.shapes.medium)
            .border(2.dp, AppTheme.colors.primary, AppTheme.shapes.medium)
            .padding(AppTheme.spacing.medium)
            .clickable { onClick() }
    ) {
        // The screen never passes Loading here; if the state were Loading, neither branch would
        // match and the card would be empty.
        if (state is ViewState.Success) {
            PropheticPasswordSuccess(state.data)
        }
        // Error and Idle share one view, and only isUserLogged decides which message it shows.
        if (state is ViewState.Error || state is ViewState.Idle) {
            PropheticPasswordError(isUserLogged)
        }
    }
}

@Composable
private fun PropheticPasswordSuccess(password: PropheticPassword): Unit {
    Text(
        text = password.title,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        color = AppTheme.colors.primary,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.label.medium,
    )
    Text(
        text = password.password,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
        color = AppTheme.colors.secondary,
        fontSize = 48.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = 48.sp,
    )
    HorizontalDottedDivider(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        color = AppTheme.colors.divider,
        strokeWidth = 2.dp,
    )
    // The name comes from the session at composition time, not from the fetched password, so there
    // is no name line when no user is stored.
    val person: BasicUserPerson? = SessionHolder.getInstance().user
    if (person != null) {
        // A user with a null fullName still gets this Text, with an empty string.
        Text(
            text = person.fullName ?: "",
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            color = AppTheme.colors.primary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.label.medium,
        )
    }
}

@Composable
private fun PropheticPasswordError(isUserLogged: Boolean): Unit {
    Icon(
        painter = painterResource(ResDrawable.ic_ds_cube),
        contentDescription = null,
        modifier = Modifier.padding(top = 32.dp, bottom = 16.dp).fillMaxWidth(),
        tint = AppTheme.colors.secondary,
    )
    // With a session the text is errorLoggedMessage, and without one it is loginRequiredMessage,
    // read from the remembered flag rather than the live session.
    Text(
        text = stringProvider().getString(
            if (isUserLogged) PropheticRoomStrings.errorLoggedMessage else PropheticRoomStrings.loginRequiredMessage
        ),
        modifier = Modifier.padding(start = 32.dp, end = 32.dp, bottom = 32.dp).fillMaxWidth(),
        color = AppTheme.colors.primary,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 18.sp,
        style = AppTheme.typography.body.small,
    )
}

@Composable
private fun AttentionText(): Unit {
    // The two strings are appended with no separator, so any spacing between title and message
    // must be part of the strings themselves.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = AppTheme.colors.highlight, fontSize = 18.sp)) {
            append(stringProvider().getString(PropheticRoomStrings.attentionTitle))
        }
        withStyle(SpanStyle(color = AppTheme.colors.neutral, fontSize = 14.sp)) {
            append(stringProvider().getString(PropheticRoomStrings.attentionMessage))
        }
    }
    Text(
        text = text,
        modifier = Modifier.padding(start = 32.dp, end = 32.dp),
        textAlign = TextAlign.Center,
    )
}

@Composable
fun HorizontalDottedDivider(
    modifier: Modifier,
    color: Color,
    strokeWidth: Dp,
): Unit {
    // Intervals are in pixels, not dp: 5px drawn, then 5px blank. A phase of 5 starts the pattern
    // inside its blank half, so the line opens with a 5px gap.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 5f)
    // The canvas spans the full width and is only as tall as the stroke, so the divider takes
    // exactly strokeWidth of vertical space.
    Canvas(modifier = modifier.fillMaxWidth().height(strokeWidth)) {
        // strokeWidth.toPx() uses the current density; for example, 2.dp at density 2.0 draws a
        // 4px stroke along y = 0.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = strokeWidth.toPx(),
            pathEffect = pathEffect,
        )
    }
}
