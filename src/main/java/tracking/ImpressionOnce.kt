package tracking

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * Reports [impressionId] at [position] once, the first time that position is laid out in
 * [lazyListState]'s visible items; again only when the id changes.
 */
@Composable
fun trackImpressionOnce(
    impressionId: String,
    position: Int,
    lazyListState: LazyListState,
    onTrackImpression: (String, Int) -> Unit,
) {
    LaunchedEffect(impressionId) {
        snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.any { it.index == position } }.first { it }
        onTrackImpression(impressionId, position)
    }
}
