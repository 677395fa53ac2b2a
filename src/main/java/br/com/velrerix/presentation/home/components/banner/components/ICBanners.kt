/*
 * Shows the banners as a paged, auto-scrolling 16:9 image carousel and sends a tapped banner's
 * action to one of two handlers. The pager renders nothing for an empty list. It asks hasAction
 * whether a page accepts taps and passes taps to onBannerClick, which picks a handler from the
 * action's argument types. Both handler instances are kept with remember, so each tap reuses the
 * same objects.
 */
package br.com.velrerix.presentation.home.components.banner.components

import action.ActionHandler
import action.IdActionHandler
import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import banner.BannerItem
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.uids.widgets.image.ICImage
import br.com.velrerix.uids.widgets.pager.ICHorizontalPager
import br.com.velrerix.uids.widgets.pager.ICHorizontalPagerIndicator
import theme.AppTheme as ICTheme

@Composable
internal fun bannersPager(modifier: Modifier = Modifier, banners: List<BannerItem>) {
    // The page count is read through a lambda, so the pager follows the current size of the list.
    val pagerState = rememberPagerState { banners.count() }
    val context = LocalContext.current
    val defaultHandler = remember { ActionHandler() }
    val idHandler = remember { IdActionHandler() }

    if (banners.isNotEmpty()) {
        ICHorizontalPager(
            modifier = modifier.fillMaxWidth().clip(ICTheme.shapes.medium).aspectRatio(16f / 9f),
            autoScroll = true,
            state = pagerState,
            isItemEnabled = { page -> banners.hasAction(page) },
            onItemClick = { page -> banners.onBannerClick(context, page, idHandler, defaultHandler) },
            indicator = {
                if (banners.count() > 1) {
                    // The dots appear only with two or more banners; a single banner shows no
                    // indicator.
                    ICHorizontalPagerIndicator(
                        state = pagerState,
                        selectedColor = ICTheme.colors.primary,
                    )
                }
            },
            content = { page -> ICImage(image = banners[page].imageUrl, shape = RectangleShape) },
        )
    }
}

/**
 * A page whose banner has a null action is disabled; a page index outside the list makes get
 * throw.
 */
internal fun List<BannerItem>.hasAction(page: Int) = get(page).action != null

internal fun List<BannerItem>.onBannerClick(
    context: Context,
    page: Int,
    idHandler: IdActionHandler,
    defaultHandler: ActionHandler,
) {
    get(page).action?.apply {
        // Actions carrying an ID argument are routed to the ID-aware handler
        val hasIdArg = actionArguments.any { it.type == ActionArgType.ID } == true

        // An ID action stops here so it never also reaches the default handler; an action without
        // arguments has no ID.
        if (hasIdArg) {
            idHandler.handle(this, context)
            return@apply
        }

        // Reached only when the action has no argument of type ID, including an action with no
        // arguments at all.
        defaultHandler.handle(this, context)
    }
}
