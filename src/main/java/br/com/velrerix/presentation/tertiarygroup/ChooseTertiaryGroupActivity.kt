/*
 * Shows a list of local churches fetched from the API and stores the chosen one in the session.
 * onCreate sets Compose content that reads a state list starting empty. It then launches a request
 * whose result replaces that list, so the screen recomposes once data arrives. A tap on a row
 * stores the church in SessionHolder, sets RESULT_OK and finishes. The result intent carries no
 * data, so callers started through createIntent read the choice back from the session.
 */
package br.com.velrerix.presentation.tertiarygroup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.models.TertiaryGroup
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import session.SessionHolder
import theme.AppTheme

/** The church picker: lists the local churches; a pick is kept in the session and answered with RESULT_OK. */
class ChooseTertiaryGroupActivity : AppCompatActivity() {
    private val client: HttpClient by inject()
    /**
     * The list is only ever replaced whole, which is what lets the composition see each change.
     */
    private val churches = mutableStateOf(emptyList<TertiaryGroup>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Column {
                    Text(stringResource(R.string.choose_church_title), Modifier.padding(AppTheme.spacing.medium), style = AppTheme.typography.title.medium)
                    LazyColumn {
                        items(churches.value) { church ->
                            Column(Modifier.fillMaxWidth().clickable { choose(church) }.padding(AppTheme.spacing.medium)) {
                                Text(church.name, style = AppTheme.typography.body.medium)
                                // The city line is drawn only when the church has a city, so rows
                                // without one are shorter.
                                church.city?.let { Text(it, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.small) }
                            }
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            // runCatching swallows network and decoding failures alike and leaves an empty list
            // with no error shown. The request sends a limit parameter of 0.
            churches.value = runCatching { client.get("api/v1/tertiary_group/") { parameter("limit", 0) }.body<PagedListResponse<TertiaryGroup>>().objects }
                .getOrDefault(emptyList())
        }
    }

    private fun choose(church: TertiaryGroup) {
        SessionHolder.getInstance().setTertiaryGroup(church)
        // No extras are attached, so the caller learns only that a choice was made.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, ChooseTertiaryGroupActivity::class.java)
    }
}
