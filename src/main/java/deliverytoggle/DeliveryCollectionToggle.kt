package deliverytoggle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.restaurants.segmented.SegmentData
import app.restaurants.segmented.segmentedControl
import com.renvalio.app.R
import kotlinx.coroutines.launch

/**
 * The search's delivery or collection choice as two segments, delivery first; choosing the other
 * calls [onToggle] with whether delivery is now selected.
 */
@Composable
fun DeliveryCollectionToggle(
    isDeliverySelected: Boolean,
    onToggle: suspend (Boolean) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val delivery = SegmentData(R.drawable.ic_pie_travel_transport_bike, stringResource(R.string.delivery), null)
    val collection = SegmentData(R.drawable.ic_pie_bag_basket_bag, stringResource(R.string.collection), null)
    segmentedControl(
        firstSegment = delivery,
        secondSegment = collection,
        selectedSegment = if (isDeliverySelected) delivery else collection,
        onSelectedChange = { segment -> scope.launch { onToggle(segment == delivery) } },
        wrapContent = true,
    )
}
