/*
 * Groups composable lambdas on a singleton object so each screen piece is created once and passed
 * around as a value. The pieces nest in a chain: actionIcon becomes the content of actionButton,
 * which fills a TopBarAction in topBarActions, which supplies the actions slot of the top bar in
 * topBarPreview. Each link reads the one declared above it, so declaration order must hold.
 */
package br.com.velrerix.presentation.cell.screens.my_cell.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import theme.AppTheme
import br.com.velrerix.ResDrawable
import topbar.TopBarAction
import topbar.ICTopBar

/** Capture-free composable lambdas shared by the My Cell screen. */
@Suppress("FunctionName", "unused")
internal object MyCellScreenSingletons {
	/**
	 * Draws the users drawable tinted with the theme's primary color; the null content description
	 * marks it as decorative for accessibility.
	 */
	val usersIcon: @Composable () -> Unit = {
		Icon(
			painter = painterResource(ResDrawable.ic_ds_users),
			contentDescription = null,
			tint = AppTheme.colors.primary,
		)
	}
	/**
	 * Looks the same as usersIcon but is the one passed into actionButton below.
	 */
	val actionIcon: @Composable () -> Unit = {
		Icon(
			painter = painterResource(ResDrawable.ic_ds_users),
			contentDescription = null,
			tint = AppTheme.colors.primary,
		)
	}
	/**
	 * Clicks do nothing; the button only wraps the icon from actionIcon.
	 */
	val actionButton: @Composable () -> Unit = {
		IconButton(
			onClick = {},
			content = actionIcon,
		)
	}
	/**
	 * The RowScope receiver lets this lambda fill the top bar's actions slot. Object properties
	 * initialize in declaration order, so actionButton must stay declared above this one.
	 */
	val topBarActions: @Composable RowScope.() -> Unit = {
		TopBarAction(
			backgroundColor = AppTheme.colors.surface,
			enabled = true,
			content = actionButton,
		)
	}
	/**
	 * Both the title and the no-op back click are fixed here. This depends on topBarActions
	 * already being initialized above.
	 */
	val topBarPreview: @Composable () -> Unit = {
		ICTopBar(
			title = "Minhas células",
			onBackClicked = {},
			actions = topBarActions,
		)
	}

	// Sample cell used to preview the cell entry
	val cellEntryPreview: @Composable () -> Unit = {
		myCellItemEntry(
			cell = CellItem(
				id = 0L,
				title = "Pedro & Laura",
				subtitle = "",
				memberCount = 0,
				notificationCount = 0,
				todoCount = 3,
				todoDescription = "03 relatórios pendentes",
				notificationDescription = "03 indicações para células",
				notificationAction = "Cadastrar relatórios",
				imageUrl = "",
				primaryAction = "",
				isReadOnlyPreview = true,
				secondaryAction = "",
				materialDescription = "Material de reunião disponível",
				birthdayCount = 0,
				birthdayDescription = "Sem aniversariantes na semana",
			),
			onCellSelected = {},
		)
	}
}
