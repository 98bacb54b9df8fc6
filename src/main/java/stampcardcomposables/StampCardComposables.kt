package stampcardcomposables

import androidx.compose.runtime.Composable
import app.tellenia.composables.StampCardInProgressLightning
import app.tellenia.composables.StampCardPendingRewardLightning
import app.tellenia.composables.StampCardRewardLightning
import app.tellenia.model.StampCardWidgetModel
import com.privomex.tellenia.ui.composable.LocalItemModifier
import java.time.Instant

// The stamp-card list's items. Placeholder items (LocalItemModifier) draw as skeletons and take no
// clicks. The cards have no motion of their own, so reduceMotion changes nothing in them.

@Composable
fun stampCardReward(
    stampCard: StampCardWidgetModel.Reward,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    reduceMotion: Boolean,
    onClick: () -> Unit,
) = StampCardRewardLightning(
    stampCard = stampCard,
    moneyFormatter = moneyFormatter,
    dateFormatter = dateFormatter,
    isLoading = LocalItemModifier.current,
    onClick = onClick,
)

/** A full card whose reward is on its way. */
@Composable
fun stampCardPendingReward(
    stampCard: StampCardWidgetModel.InProgress,
    moneyFormatter: (Double) -> String,
    reduceMotion: Boolean,
    onClick: () -> Unit,
) = StampCardPendingRewardLightning(
    stampCard = stampCard,
    moneyFormatter = moneyFormatter,
    isLoading = LocalItemModifier.current,
    onClick = onClick,
)

@Composable
fun stampCardInProgress(
    stampCard: StampCardWidgetModel.InProgress,
    moneyFormatter: (Double) -> String,
    reduceMotion: Boolean,
    onClick: () -> Unit,
) = StampCardInProgressLightning(
    stampCard = stampCard,
    moneyFormatter = moneyFormatter,
    isLoading = LocalItemModifier.current,
    onClick = onClick,
)
