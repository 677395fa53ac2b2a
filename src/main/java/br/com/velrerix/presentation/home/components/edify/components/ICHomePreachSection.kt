/*
 * Renders a preach block: a featured preach card, a row of smaller preach cards below it, and an
 * uppercase see-all link. Taps on any card go through one shared handler that opens the detail
 * screen for that item's id. The link opens the preach home screen directly.
 */
package br.com.velrerix.presentation.home.components.edify.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import br.com.velrerix.StringResources
import br.com.velrerix.common.extension.getActivity
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import theme.AppTheme

val emptyPreach = PreachItem(
    id = 0,
    title = "",
    subtitle = "",
    preacher = "",
    isLive = false,
)

@Composable
fun ICHomePreachSection(
    modifier: Modifier = Modifier,
    featured: PreachItem?,
    preaches: List<PreachItem>
) {
    val context = LocalContext.current

    // A null item falls back to id 0, so the detail screen still opens. The id is converted with
    // toInt() before it is passed on. The detail screen is started through the activity found from
    // the composition's context, together with a request code.
    val onItemClick: (PreachItem?) -> Unit = { item ->
        PreachDetailActivity.start(
            activity = context.getActivity(),
            id = item?.id?.toInt() ?: 0,
            requestCode = 555
        )
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        modifier = modifier
    ) {
        // The featured card is drawn even when featured is null. Its texts then become empty
        // strings, isLive becomes false, and a tap passes null to the handler.
        ICFeaturedPreachItem(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onItemClick(featured) },
            title = featured?.title.orEmpty(),
            subtitle = featured?.subtitle.orEmpty(),
            preacher = featured?.preacher.orEmpty(),
            isLive = featured?.isLive ?: false,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
        ) {
            // Every card gets weight 1f, so the row's width is split evenly. For example, three
            // items each take a third.
            preaches.forEach {
                ICPreachItem(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onItemClick(it) },
                    title = it.title,
                    author = it.preacher,
                    image = it.image,
                    showPlayIcon = it.isLive
                )
            }

            // A single item would otherwise stretch across the whole row. The spacer takes the
            // other half, so the item keeps half the width, as if it were one of two.
            if (preaches.size == 1){
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        Text(
            text = stringResource(StringResources.label_see_all).uppercase(),
            modifier = Modifier
                .clickable {
                    // Opened with a plain startActivity, with no request code, unlike the detail
                    // screen.
                    context.startActivity(
                        Intent(context, PreachHomeActivity::class.java)
                    )
                },
            color = AppTheme.colors.primary,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.5.sp,
            )
        )
    }
}
