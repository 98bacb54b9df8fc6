package stampcardtracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import tellenia.StampCardWidgetAnalytics

/** Logs, once a showing, that a stamp card sheet was shown. */
@Composable
fun StampCardSheetTracking(stampCardWidgetAnalytics: StampCardWidgetAnalytics) {
    LaunchedEffect(Unit) { stampCardWidgetAnalytics.onBottomSheetShown() }
}
