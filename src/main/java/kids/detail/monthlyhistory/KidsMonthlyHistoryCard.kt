/*
 * Draws a section card of a child's classroom history that lists only the entries whose check-in
 * and check-out are both finished. KidsMonthlyHistoryCard decides whether the card appears at all
 * and passes each finished entry to MonthlyHistoryItem. MonthlyHistoryItem turns dates and times
 * into text through the view model's formatting methods and shows "-" wherever a value is missing.
 * The isFinished extension at the end decides both whether the card is drawn and which entries it
 * lists.
 */
package kids.detail.monthlyhistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.ClassroomHistory
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import kids.detail.section.DetailSectionCard

@Composable
fun KidsMonthlyHistoryCard(
    monthlyHistory: List<ClassroomHistory>?,
    viewModel: KidsDetailViewModel,
    modifier: Modifier = Modifier,
) {
    // A null or empty list draws nothing, not even the section title.
    if (monthlyHistory.isNullOrEmpty()) {
        return
    }

    // The card also needs at least one finished entry. Without this check, a list of three
    // unfinished entries would draw a titled card with an empty column.
    val hasFinished = monthlyHistory.any { it.isFinished() }

    if (!hasFinished) {
        return
    }

    DetailSectionCard(
        modifier = modifier,
        title = stringResource(id = R.string.kids_detail_monthly_history_section),
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Entries are drawn in the order the caller gives them. The same isFinished test
                // as above is applied again so that unfinished entries are skipped.
                monthlyHistory.forEach { history ->
                    if (history.isFinished()) {
                        MonthlyHistoryItem(history, viewModel)
                    }
                }
            }
        },
    )
}

@Composable
fun MonthlyHistoryItem(
    monthlyHistory: ClassroomHistory,
    viewModel: KidsDetailViewModel,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.background,
        ) {
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
            ) {
                // The first row has the date header at the start, and SpaceBetween pushes the
                // uppercased classroom title to the far end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_menu_diary),
                            contentDescription = null,
                            tint = MaterialTheme.colors.primary,
                        )
                        // The date is the start date of the check-in's classroom. If the check-in,
                        // the classroom or the date is null, or formatDateHeader returns null, the
                        // text is "-".
                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp),
                            text = viewModel.formatDateHeader(monthlyHistory.checkIn?.classroom?.startDate) ?: "-",
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }

                    // The title is uppercased only when it is present. A missing check-in,
                    // classroom or title shows "-".
                    Text(
                        text = monthlyHistory.checkIn?.classroom?.title?.uppercase() ?: "-",
                        color = MaterialTheme.colors.primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                // The second row has the check-in time on the left and the check-out time on the
                // right.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checkin),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colors.onSurface,
                        )
                        // The formatted time fills the string resource's format argument. A null
                        // time or a null result from formatTime puts "-" in that argument rather
                        // than leaving it blank.
                        Text(
                            text = stringResource(id = R.string.kids_detail_check_in, viewModel.formatTime(monthlyHistory.checkIn?.validatedDatetime) ?: "-"),
                            modifier = Modifier.padding(start = 8.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 16.sp,
                        )
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checkout),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colors.onSurface,
                        )
                        // The check-out time comes from the entry's own check-out, not from the
                        // check-in.
                        Text(
                            text = stringResource(id = R.string.kids_detail_check_out, viewModel.formatTime(monthlyHistory.checkOut?.validatedDatetime) ?: "-"),
                            modifier = Modifier.padding(start = 8.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 16.sp,
                        )
                    }
                }
            }
        }
    }
}

/** An entry is shown only when both its check-in and check-out have the status "finished". */
fun ClassroomHistory.isFinished(): Boolean {
    // With a null receiver, Kotlin's String?.equals returns false here because the argument is not
    // null. A missing check-in, check-out or status therefore makes the entry unfinished. The
    // comparison is case-sensitive, so a status of "Finished" does not match.
    return this.checkIn?.status.equals("finished") &&
        this.checkOut?.status.equals("finished")
}
