/*
 * Draws the rewards screen's stamp card section from a RewardsSection.StampCard item and sends
 * every tap to the caller's lambdas. StampCardSection picks what goes under the title from
 * item.state.status. On success it turns item.state.descriptions into StampCardWidgetModel cards
 * with toPresentationModels and draws each through StampCardRow. StampCardRow builds one card's
 * text from the card's kind with the caller's formatMoney and formatDate. No state is kept here,
 * so what shows depends only on the arguments.
 */
package stampsection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.gartevo.toPresentationModels
import app.loadstate.TelleNiaLoadState
import app.rewards.widget.StampCardWidgetModel
import com.privomex.rewards.R
import com.privomex.rewards.screen.composable.RewardsDivider
import com.privomex.rewards.screen.composable.sectionHorizontalPadding
import java.time.Instant
import sections.RewardsSection
import theme.AppTheme

/**
 * The stamp cards section: its title with the info button, then by its load state the cards (or,
 * with none, a way to the restaurants that give stamps), a sign-in hint, or a retry.
 */
@Composable
fun StampCardSection(
    item: RewardsSection.StampCard,
    showDivider: Boolean,
    formatMoney: (Double) -> String,
    formatDate: (Instant) -> String,
    onStampCardClick: (StampCardWidgetModel) -> Unit,
    onInfoClick: () -> Unit,
    onViewAllClick: () -> Unit,
    onFindAllRestaurantsClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    // The outer column holds the horizontal padding and the test tag, and the divider sits inside
    // it below the padded content.
    Column(modifier = Modifier.fillMaxWidth().padding(sectionHorizontalPadding()).testTag("rewards_stamp_cards")) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title takes the free width, which pushes the info button to the row's right
                // end.
                Text(stringResource(R.string.rewards_stamp_cards_title), style = AppTheme.typography.heading, modifier = Modifier.weight(1f))
                TextButton(onClick = onInfoClick) { Text(stringResource(R.string.rewards_stamp_cards_info)) }
            }
            // While loading, nothing is drawn under the title, so only the title and the info
            // button show until the status changes.
            when (item.state.status) {
                TelleNiaLoadState.Loading -> Unit
                TelleNiaLoadState.RequiresLogin -> Text(stringResource(R.string.rewards_stamp_cards_log_in), style = AppTheme.typography.bodySmall)
                // An error shows only a retry button, and reloading is left to onRetryClick.
                TelleNiaLoadState.Error -> TextButton(onClick = onRetryClick) { Text(stringResource(R.string.rewards_retry)) }
                TelleNiaLoadState.Success -> {
                    // This mapping is not remembered, so it runs again on each recomposition of
                    // this branch.
                    val cards = toPresentationModels(item.state.descriptions)
                    // A successful load with no cards offers the restaurants that give stamps
                    // instead of an empty list.
                    if (cards.isEmpty()) {
                        TextButton(onClick = onFindAllRestaurantsClick) { Text(stringResource(R.string.rewards_stamp_cards_find_restaurants)) }
                    } else {
                        // Each card's click passes that card's own model, and the view all button
                        // appears only after at least one card.
                        cards.forEach { card -> StampCardRow(card, formatMoney, formatDate) { onStampCardClick(card) } }
                        TextButton(onClick = onViewAllClick) { Text(stringResource(R.string.rewards_stamp_cards_view_all)) }
                    }
                }
            }
        }
        // The divider follows the showDivider flag for every status, including loading.
        if (showDivider) RewardsDivider()
    }
}

/**
 * Draws one card that is clickable as a whole. A Reward fills the reward string with
 * formatMoney(amount), the restaurant name and formatDate(expiryDate), in that order, so amount
 * 5.0 goes through formatMoney(5.0). A card in progress shows its stamp count and restaurant name.
 */
@Composable
private fun StampCardRow(card: StampCardWidgetModel, formatMoney: (Double) -> String, formatDate: (Instant) -> String, onClick: () -> Unit) {
    // This when is an expression with no else, so it needs a branch for every kind of
    // StampCardWidgetModel, and a new kind must add its text here.
    val text = when (card) {
        is StampCardWidgetModel.Reward ->
            stringResource(R.string.rewards_stamp_cards_reward, formatMoney(card.amount), card.details.restaurantName, formatDate(card.expiryDate))
        is StampCardWidgetModel.StampCardInProgress ->
            stringResource(R.string.rewards_stamp_cards_in_progress, card.stampCount, card.details.restaurantName)
    }
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick), shape = AppTheme.shapes.card, backgroundColor = AppTheme.colors.cardBackground) {
        Text(text, style = AppTheme.typography.bodySmall, modifier = Modifier.padding(16.dp))
    }
}
