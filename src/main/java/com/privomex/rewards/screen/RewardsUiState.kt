package com.privomex.rewards.screen

import app.rewards.GarteVo
import app.routing.AppLanguage
import cardactions.CardActionType
import sections.RewardsSection
import sections.RewardsTile
import text.LocalizedText

/**
 * The customer's rewards as loaded: whether they are signed in and their account credit (the
 * wallet's account-credit vouchers), in [currencyCode].
 */
data class RewardsData(
    val isSignedIn: Boolean,
    val accountCredit: Double,
    val currencyCode: String,
    /** The groups of tiles, each with its tiles loaded. */
    val tiles: List<RewardsSection.Tiles> = emptyList(),
    /** Whether the customer's membership brings partner exclusive offers. */
    val hasExclusiveOffers: Boolean = false,
    /** The stamp cards section, when its feature shows it. */
    val stampCards: GarteVo.State? = null,
    /** The content cards of the content sources. */
    val content: List<RewardsSection<*>> = emptyList(),
)

/** The header of the rewards screen. */
data class RewardsSummaryModel(
    val isEnabled: Boolean,
    val badges: List<LocalizedText>,
    val isInteractive: Boolean,
)

sealed class RewardsUiState {
    abstract val title: LocalizedText
    abstract val subtitle: LocalizedText
    abstract val summary: RewardsSummaryModel

    /** Only loaded content may show the sign-in banner. */
    open val isBannerDismissed: Boolean get() = true

    data class Loading(
        override val title: LocalizedText,
        override val subtitle: LocalizedText,
        override val summary: RewardsSummaryModel,
    ) : RewardsUiState()

    data class Content(
        override val title: LocalizedText,
        override val subtitle: LocalizedText,
        override val summary: RewardsSummaryModel,
        val sections: List<RewardsSection<*>>,
        val dialog: RewardsDialogState,
        override val isBannerDismissed: Boolean,
    ) : RewardsUiState()

    data class Error(
        override val title: LocalizedText,
        override val subtitle: LocalizedText,
        override val summary: RewardsSummaryModel,
    ) : RewardsUiState()

    data class Offline(
        override val title: LocalizedText,
        override val subtitle: LocalizedText,
        override val summary: RewardsSummaryModel,
    ) : RewardsUiState()
}

sealed class RewardsDialogState {
    object None : RewardsDialogState()

    /** A card opened as a dialog: its text, a link to follow and a promo code to copy. */
    data class Card(
        val cardId: String,
        val title: LocalizedText,
        val message: LocalizedText,
        val link: String?,
        val linkLabel: LocalizedText?,
        val promoCode: String?,
    ) : RewardsDialogState()
}

sealed class RewardsNavigationEvent {
    data class OpenDeeplink(val url: String) : RewardsNavigationEvent()

    data class Navigate(val destination: AppLanguage) : RewardsNavigationEvent()
}

sealed class RewardsAction {
    object Refresh : RewardsAction()
    object DismissDialog : RewardsAction()
    data class CardCtaClicked(val cardId: String, val link: String, val source: String, val actionType: CardActionType) : RewardsAction()
    data class PromoCodeCopied(val cardId: String, val promoCode: String) : RewardsAction()
    object SummaryClicked : RewardsAction()
    object BannerAccepted : RewardsAction()
    object BannerDismissed : RewardsAction()
    data class TileClicked(val tile: RewardsTile) : RewardsAction()
    data class TileCtaClicked(val tile: RewardsTile) : RewardsAction()
    data class OfferClicked(val link: String) : RewardsAction()
    data class ChallengeClicked(val link: String) : RewardsAction()
    data class PromotionClicked(val link: String) : RewardsAction()
    object SeeAllClicked : RewardsAction()
    object InfoClicked : RewardsAction()
    data class ItemsVisible(val keys: List<String>) : RewardsAction()
}
