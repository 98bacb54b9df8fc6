/*
 * Renders the spotlight block for a stamp card state. It picks the titled sections and card
 * composables from the state type and, for in-progress and pending-reward states, from whether the
 * progress stage is 5. Each section goes through a private helper that stacks a title above its
 * content. Pending-reward states show a reward section with a stamps section below it, separated
 * by an 8.dp spacer. The money formatter goes to every card, and the date formatter only to reward
 * cards.
 */
package tellenia.menu.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import app.tellenia.composables.StampCardWidgetModel
import app.tellenia.composables.stampCardInProgress
import app.tellenia.composables.stampCardPendingReward
import app.tellenia.composables.stampCardReward
import app.tellenia.models.StampCardState
import app.theme.AppTheme
import com.privomex.tellenia.TelleNiaStringIds
import java.time.Instant

/**
 * This is a titled section: the title sits above whatever content emits, with 8.dp between the
 * title and each emitted child, because content runs inside the spaced Column.
 */
@Composable
private fun SpotlightedUserTelleNiaSection(title: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.subtitle1,
        )
        content()
    }
}

@Composable
fun StampCardDetailsSpotlight(
    stampCard: StampCardState,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    modifier: Modifier = Modifier,
) {
    // The branches are tested in order and only the first match renders. The stage-5 checks must
    // therefore stay ahead of the plain type checks for the same type, or stage 5 would fall into
    // the in-progress card. A state that matches no branch leaves this Column empty.
    Column(modifier = modifier) {
        // Stage 5 is shown with the pending reward card, other stages with the in-progress card
        if (stampCard is StampCardState.InProgress && stampCard.progress.stage == 5) {
            // Example: an InProgress state at stage 5 lands here and shows the pending-reward card
            // with the reward expiry; at stage 3 it skips to the next branch.
            SpotlightedUserTelleNiaSection(
                stringResource(
                    TelleNiaStringIds.stamp_card_menu_widget_your_stamps_title,
                ),
            ) {
                stampCardPendingReward(
                    stampCard = StampCardWidgetModel.Progress(
                        stage = stampCard.progress.stage,
                        availableReward = stampCard.progress.availableReward,
                        rewardExpiresAt = stampCard.progress.rewardExpiresAt,
                    ),
                    moneyFormatter = moneyFormatter,
                )
            }
        } else if (stampCard is StampCardState.InProgress) {
            SpotlightedUserTelleNiaSection(
                stringResource(
                    TelleNiaStringIds.stamp_card_menu_widget_your_stamps_title,
                ),
            ) {
                // The in-progress card gets rewardExpiresAt = null, so no expiry is passed even
                // when the progress carries one.
                stampCardInProgress(
                    stampCard = StampCardWidgetModel.Progress(
                        stage = stampCard.progress.stage,
                        availableReward = stampCard.progress.availableReward,
                        rewardExpiresAt = null,
                    ),
                    moneyFormatter = moneyFormatter,
                )
            }
        } else if (stampCard is StampCardState.Rewarded) {
            SpotlightedUserTelleNiaSection(
                stringResource(
                    TelleNiaStringIds.stamp_card_menu_widget_your_reward_title,
                ),
            ) {
                // Only redeemed and voucher are taken from the reward, and this card is the kind
                // that also receives dateFormatter.
                stampCardReward(
                    stampCard = StampCardWidgetModel.Reward(
                        redeemed = stampCard.reward.redeemed,
                        voucher = stampCard.reward.voucher,
                    ),
                    moneyFormatter = moneyFormatter,
                    dateFormatter = dateFormatter,
                )
            }
        } else if (stampCard is StampCardState.PendingReward && stampCard
            .progress
            .stage ==
            5
        ) {
            SpotlightedUserTelleNiaSection(
                stringResource(
                    TelleNiaStringIds.stamp_card_menu_widget_your_reward_title,
                ),
            ) {
                stampCardReward(
                    stampCard = StampCardWidgetModel.Reward(
                        redeemed = stampCard.reward.redeemed,
                        voucher = stampCard.reward.voucher,
                    ),
                    moneyFormatter = moneyFormatter,
                    dateFormatter = dateFormatter,
                )
            }
            // The outer Column has no spacing of its own, so this spacer puts 8.dp between the
            // reward and stamps sections.
            Spacer(Modifier.height(8.dp))
            SpotlightedUserTelleNiaSection(
                stringResource(
                    TelleNiaStringIds.stamp_card_menu_widget_your_stamps_title,
                ),
            ) {
                // This follows the same stage-5 rule as InProgress: a finished card shows the
                // pending-reward card with its expiry.
                stampCardPendingReward(
                    stampCard = StampCardWidgetModel.Progress(
                        stage = stampCard.progress.stage,
                        availableReward = stampCard.progress.availableReward,
                        rewardExpiresAt = stampCard.progress.rewardExpiresAt,
                    ),
                    moneyFormatter = moneyFormatter,
                )
            }
        } else if (stampCard is StampCardState.PendingReward) {
            SpotlightedUserTelleNiaSection(
                stringResource(
                    TelleNiaStringIds.stamp_card_menu_widget_your_reward_title,
                ),
            ) {
                stampCardReward(
                    stampCard = StampCardWidgetModel.Reward(
                        redeemed = stampCard.reward.redeemed,
                        voucher = stampCard.reward.voucher,
                    ),
                    moneyFormatter = moneyFormatter,
                    dateFormatter = dateFormatter,
                )
            }
            Spacer(Modifier.height(8.dp))
            SpotlightedUserTelleNiaSection(
                stringResource(
                    TelleNiaStringIds.stamp_card_menu_widget_your_stamps_title,
                ),
            ) {
                // Below stage 5, a pending-reward state still shows its progress as an in-progress
                // card, with the expiry passed as null.
                stampCardInProgress(
                    stampCard = StampCardWidgetModel.Progress(
                        stage = stampCard.progress.stage,
                        availableReward = stampCard.progress.availableReward,
                        rewardExpiresAt = null,
                    ),
                    moneyFormatter = moneyFormatter,
                )
            }
        }
    }
}
