/*
 * Renders a list of daily opening entries as rows separated by dividers, each with a weekday label
 * on the left and its time ranges on the right. OpeningTimes turns each entry's date into a
 * localized weekday name. DayOpeningInfo chooses between one closed label and one line per time
 * range. DayOpeningTimes draws each line with a loading skeleton and with emphasis for today,
 * taken from the Boolean extensions.
 */
package app.restaurantinfo.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonShape
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.skeleton
import es.R
import ks.OpeningInfo
import calendar.Weekday
import theme.ThemeValues

@Composable
fun DayOpeningInfo(
    day: String,
    dayInfo: OpeningInfo,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .padding(vertical = 8.dp)
    ) {
        Text(
            text = day,
            color = ThemeValues.colors.textPrimary,
            style = ThemeValues.typography.body
        )
        // The weighted spacer takes all leftover width, so the times column sits flush against the
        // row's end.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Column {
            // Closed wins over any listed ranges. An open day with an empty times list renders an
            // empty column.
            if (dayInfo.isClosed) {
                DayOpeningTimes(
                    dayInfo = dayInfo,
                    times = stringResource(R.string.opening_times_closed),
                    modifier = modifier
                )
            } else {
                dayInfo.times.forEach {
                    DayOpeningTimes(
                        dayInfo = dayInfo,
                        times = stringResource(R.string.opening_times, it.start, it.end),
                        modifier = modifier
                    )
                }
            }
        }
    }
}

@Composable
fun DayOpeningTimes(
    dayInfo: OpeningInfo,
    times: String,
    modifier: Modifier = Modifier
) {
    Text(
        times,
        modifier = modifier.skeleton(ButtonShape.Text, dayInfo.isLoading, SkeletonColor.Subtle),
        style = dayInfo.isToday.timeFontStyle(),
        color = dayInfo.isToday.timeColor()
    )
}

@Composable
fun OpeningTimes(dailyOpeningInfo: List<OpeningInfo>) {
    val weekdays = stringArrayResource(R.array.weekdays)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)
            .testTag("opening_times_layout")
    ) {
        dailyOpeningInfo.forEachIndexed { index, openingInfo ->
            DayOpeningInfo(
                day = weekdays[Weekday.fromDate(openingInfo.date).ordinal],
                dayInfo = openingInfo
            )
            // Dividers go only between rows, so three entries get two dividers and an empty list
            // draws nothing.
            if (index != dailyOpeningInfo.lastIndex) {
                PieDivider()
            }
        }
    }
}

@Composable
fun Boolean.timeColor(): Color {
    return if (this) {
        ThemeValues.colors.accent
    } else {
        ThemeValues.colors.textPrimary
    }
}

@Composable
fun Boolean.timeFontStyle(): TextStyle {
    return if (this) {
        ThemeValues.typography.bodyBold
    } else {
        ThemeValues.typography.body
    }.copy(fontFeatureSettings = "tnum")
}
