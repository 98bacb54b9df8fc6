/*
 * Decides which stamp-card widget state the menu shows, using offer notifications, the restaurant
 * subscription and the customer's stamp-card status. It returns null whenever the stamp-card
 * feature flag is off. getWidgetData chooses between a no-subscription prompt, a plain subscribed
 * widget, and the reward or progress states built in buildProgressWidget. Every date check
 * compares against the injected UTC clock. The earn-money-off flag passed in only changes the
 * call-to-action text.
 */
package com.renvalio.menu.model.mapper

import com.privomex.tellenia.TelleNiaStringIds
import com.privomex.tellenia.api.network.StampCardRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.StampCardStatus
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.di.config.annotations.UtcClock
import com.renvalio.menu.network.model.OfferNotification
import veltavo.CountryLimitProvider
import crashlogging.CrashLogger
import dates.parseOrNull
import app.featureflags.CheckoutFeatureKey
import java.time.Clock
import java.time.Instant
import java.time.format.DateTimeParseException
import logging.MenuLogger
import stampcardstate.StampCardState
import stampcardwidget.StampCardWidgetModel
import text.LocalizedText

class StampCardWidgetMapper(
    @UtcClock private val clock: Clock,
    private val menuLogger: MenuLogger,
    private val crashLogger: CrashLogger,
    private val featureFlagManager: FeatureFlagManager,
    private val stampCardPercentageConfig: CountryLimitProvider,
) {

    /**
     * Used when the restaurant has a stamp-card offer but there is no subscription or status data.
     * The percentage shown comes from the country limit provider, not from an offer.
     */
    private val noStampCardWidget: (stampCardSubscriptionEnabled: Boolean) -> StampCardState.Widget =
        {
            StampCardState.Widget(
                stampCardPercentageConfig.getLimit(),
                ctaTextFor(it)
            )
        }

    /**
     * Shows the subscription offer's percentage when there is no usable progress or reward to
     * display.
     */
    private val subscribedWidget: (StampCardRestaurantSubscriptionInfo, stampCardSubscriptionEnabled: Boolean) -> StampCardState.Widget =
        { subscription, stampCardSubscriptionEnabled ->
            StampCardState.Widget(
                subscriptionStatus = subscription.offer.percentage,
                cta = ctaTextFor(stampCardSubscriptionEnabled)
            )
        }

    fun getWidgetData(
        offerNotifications: List<OfferNotification>?,
        subscriptionInfo: StampCardRestaurantSubscriptionInfo?,
        stampCardStatus: StampCardStatus?,
        earnMoneyOffCta: Boolean,
    ): StampCardState? {
        if (!featureFlagManager.isOn(CheckoutFeatureKey.STAMP_CARDS)) return null

        // A null notification list counts as having no stamp-card offer.
        val showNoStampCardWidget = offerNotifications.hasStampCardOffer() &&
            subscriptionInfo == null &&
            stampCardStatus == null

        // Once subscriptionInfo is non-null the first branch cannot match. A subscription that has
        // not started yet, or has already ended, therefore yields null.
        return when {
            showNoStampCardWidget -> noStampCardWidget(earnMoneyOffCta)
            subscriptionInfo != null && subscriptionInfo.isSubscribed() && stampCardStatus != null -> {
                buildProgressWidget(
                    stampCardStatus = stampCardStatus,
                    subscriptionInfo = subscriptionInfo,
                    earnMoneyOffCta = earnMoneyOffCta
                )
            }

            subscriptionInfo != null && subscriptionInfo.isSubscribed() -> {
                subscribedWidget(
                    subscriptionInfo,
                    earnMoneyOffCta
                )
            }

            else -> null
        }
    }

    private fun buildProgressWidget(
        stampCardStatus: StampCardStatus,
        subscriptionInfo: StampCardRestaurantSubscriptionInfo,
        earnMoneyOffCta: Boolean
    ): StampCardState {
        // The reward is the unexpired one that expires first. The progress is the in-progress card
        // with the most stamps.
        val rewardData = stampCardStatus.rewardInfoClosesToExpire()?.toRewardData()
        val progressData = stampCardStatus.inProgressCardWithMostStamps()?.toProgressData()
        // The percentage is read from the status's own subscription offer, not from
        // subscriptionInfo.
        val stampCardPercentage = stampCardStatus.restaurantSubscription.offer.percentage

        return if (rewardData != null && progressData != null) {
            StampCardState.ProgressWithReward(
                subscriptionStatus = stampCardPercentage,
                reward = rewardData,
                progress = progressData
            )
        } else if (rewardData != null) {
            StampCardState.Reward(
                subscriptionStatus = stampCardPercentage,
                reward = rewardData
            )
        } else if (progressData != null) {
            StampCardState.Progress(
                subscriptionStatus = stampCardPercentage,
                progress = progressData
            )
        } else {
            // With neither a reward nor progress, this falls back to the plain subscribed widget.
            subscribedWidget(
                subscriptionInfo,
                earnMoneyOffCta
            )
        }
    }

    // Earliest reward expiry that is still in the future
    private fun StampCardStatus.rewardInfoClosesToExpire(): RewardValueWithExpirationDate? {
        // Expiry strings that parse to null are dropped, and their errors go to the crash logger.
        // A reward expiring exactly now is excluded, because isAfter is strict.
        return rewards.mapNotNull { reward ->
                reward.expiryDate.parseOrNull { crashLogger.logException(it) }
                    ?.let { RewardValueWithExpirationDate(reward.coinsValue, it) }
            }.filter {
                it.expiration.isAfter(clock.instant())
            }.minByOrNull { it.expiration }
    }

    private fun StampCardStatus.inProgressCardWithMostStamps(): StampCardStatus.StampCardInProgress? {
        // An empty list gives null. On a tie, the first card with that stamp count is kept.
        return inProgressCards.maxByOrNull { it.stampsCollected }
    }

    private fun StampCardStatus.StampCardInProgress.toProgressData() = StampCardWidgetModel.ProgressData(
        currentStamps = this.stampsCollected,
        completionPercentage = this.completionPercentage / 100.0,
        expiration = expiryDate?.parseOrNull { crashLogger.logException(it) }
    )

    private fun RewardValueWithExpirationDate.toRewardData() = StampCardWidgetModel.RewardData(
        couponMajorValue = coinsValue / 100.0,
        expiration = expiration
    )

    private fun ctaTextFor(earnMore: Boolean) = if (earnMore) {
        LocalizedText.fromResource(TelleNiaStringIds.stamp_card_menu_widget_no_stampcard_earn_cta)
    } else {
        LocalizedText.fromResource(TelleNiaStringIds.stamp_card_menu_widget_no_stampcard_cta)
    }

    private fun List<OfferNotification>?.hasStampCardOffer() =
        this?.none { it.type == "StampCard" } == false

    private fun StampCardRestaurantSubscriptionInfo.isSubscribed(): Boolean {
        val onParseError: (DateTimeParseException) -> Unit = { e ->
            menuLogger.e("Can't parse date: $this", e)
        }
        // A missing or unparsed start date means not subscribed.
        val startTime =
            subscriptionFrom?.parseOrNull(onParseError) ?: return false
        // A missing or unparsed end date means the subscription never ends.
        val endTime = subscriptionTo?.parseOrNull(onParseError)
        val now = clock.instant()
        // Both bounds are strict. For example, exactly at the start instant or the end instant the
        // result is false.
        return now.isAfter(startTime) && (endTime == null || now.isBefore(endTime))
    }

    /**
     * Pairs a reward's coin value with its parsed expiry so rewards can be filtered and ordered by
     * time.
     */
    private data class RewardValueWithExpirationDate(val coinsValue: Int, val expiration: Instant)
}
