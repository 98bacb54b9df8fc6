/*
 * Drives the rewards screen: load() reads the account-credit vouchers, the tile groups, the
 * exclusive-offer flag, the stamp cards and the content sources, packs them into RewardsData, and
 * turns that into a Content state whose sections come from sectionMapper. A load runs at creation,
 * on a host Reselected event and on Refresh, and each one cancels the load before it. dispatch
 * turns screen actions into dialog changes, banner state and one-shot navigation events sent
 * through a buffered channel. The banner choice and the reported impressions live in fields, so
 * they outlast reloads for the view model's lifetime.
 */
package com.privomex.rewards.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth2.AuthRepository
import com.privomex.rewards.R
import destinations.LoginDestination
import host.ScreenHostEvent
import java.io.IOException
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import memberships.usecase.PartnerExclusiveOffersUseCase
import tilemodel.TilesSource
import app.rewards.GarteVoSource
import cards.GetRestaurantsAndFiltersUseCase
import tilemodel.TilesUpdate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import sections.RewardsSection
import sections.RewardsTile
import text.LocalizedText
import vouchers.VouchersService

/**
 * The rewards screen: the customer's rewards loaded from the program's server and mapped to the
 * screen's sections by [sectionMapper]; the host's [events] reload them when the tab is selected
 * again.
 */
class RewardsViewModel(
    private val events: Flow<ScreenHostEvent>,
    private val sectionMapper: RewardsData.() -> List<RewardsSection<*>>,
    private val vouchersService: VouchersService,
    private val authRepository: AuthRepository,
    private val tilesSource: TilesSource,
    private val partnerExclusiveOffers: PartnerExclusiveOffersUseCase,
    private val content: GetRestaurantsAndFiltersUseCase,
    private val stampCards: GarteVoSource,
) : ViewModel() {

    /**
     * Creation takes only the host's event flow and the section mapper.
     */
    fun interface Factory {
        fun create(events: Flow<ScreenHostEvent>, sectionMapper: RewardsData.() -> List<RewardsSection<*>>): RewardsViewModel
    }

    private val title = LocalizedText.of(R.string.rewards_title)
    private val subtitle = LocalizedText.of(R.string.rewards_subtitle)

    /**
     * Starts as Loading with a header built from no data: it is disabled, has no badges, and can
     * be tapped only when the customer is signed out.
     */
    private val _uiState = MutableStateFlow<RewardsUiState>(RewardsUiState.Loading(title, subtitle, summaryOf(null)))
    val uiState: StateFlow<RewardsUiState> = _uiState.asStateFlow()

    /**
     * The channel is buffered, so a navigation sent while nothing collects waits for the collector
     * and the sender never suspends.
     */
    private val _navigationEvents = Channel<RewardsNavigationEvent>(Channel.BUFFERED)
    val navigationEvents: Flow<RewardsNavigationEvent> = _navigationEvents.receiveAsFlow()

    /**
     * This is kept apart from the state so that a dismissed banner stays dismissed when a reload
     * builds a new Content.
     */
    private var isBannerDismissed = false
    private var loading: Job? = null
    /**
     * These keys have already been logged as impressions and are never cleared; add() returns
     * false for a key seen before, and that is what drops a repeat in dispatch.
     */
    private val seenKeys = mutableSetOf<String>()

    /**
     * This runs after the fields above are set, because Kotlin runs initializers in declaration
     * order and load() reads _uiState and title. The collector lives until viewModelScope is
     * cleared.
     */
    init {
        load()
        viewModelScope.launch {
            events.collect { if (it is ScreenHostEvent.Reselected) load() }
        }
    }

    fun dispatch(action: RewardsAction) {
        when (action) {
            RewardsAction.Refresh -> load()
            RewardsAction.DismissDialog -> setDialog(RewardsDialogState.None)
            is RewardsAction.CardCtaClicked -> {
                // The dialog closes before navigating, so it is not left open when the customer
                // comes back.
                setDialog(RewardsDialogState.None)
                navigate(RewardsNavigationEvent.OpenDeeplink(action.link))
            }
            is RewardsAction.PromoCodeCopied -> Logger.log("Rewards", "promo code of ${action.cardId} copied")
            // Only a signed-out customer's tap does anything, which matches isInteractive in
            // summaryOf.
            RewardsAction.SummaryClicked -> if (!authRepository.isUserLoggedIn()) navigate(RewardsNavigationEvent.Navigate(LoginDestination()))
            RewardsAction.BannerAccepted -> navigate(RewardsNavigationEvent.Navigate(LoginDestination()))
            RewardsAction.BannerDismissed -> {
                isBannerDismissed = true
                // Outside Content the flag is only stored, and the next Content picks it up from
                // the field.
                _uiState.update { if (it is RewardsUiState.Content) it.copy(isBannerDismissed = true) else it }
            }
            is RewardsAction.TileClicked -> openTile(action.tile)
            is RewardsAction.TileCtaClicked -> openTile(action.tile)
            is RewardsAction.OfferClicked -> navigate(RewardsNavigationEvent.OpenDeeplink(action.link))
            is RewardsAction.ChallengeClicked -> navigate(RewardsNavigationEvent.OpenDeeplink(action.link))
            is RewardsAction.PromotionClicked -> navigate(RewardsNavigationEvent.OpenDeeplink(action.link))
            // The stamp cards section's "view all".
            RewardsAction.SeeAllClicked -> navigate(RewardsNavigationEvent.OpenDeeplink(STAMP_CARDS_LINK))
            RewardsAction.InfoClicked -> setDialog(
                RewardsDialogState.Card(
                    cardId = INFO_CARD,
                    title = LocalizedText.of(R.string.rewards_info_title),
                    message = LocalizedText.of(R.string.rewards_info_message),
                    link = VOUCHERS_LINK,
                    linkLabel = LocalizedText.of(R.string.rewards_info_link),
                    promoCode = null,
                ),
            )
            // Each item is reported once, the first time it is seen.
            is RewardsAction.ItemsVisible -> action.keys.filter { seenKeys.add(it) }
                .forEach { Logger.log("Rewards", "impression $it") }
        }
    }

    /** The account credit tile opens the vouchers, where the credit is topped up; the stamp-card tile the stamp cards. */
    private fun openTile(tile: RewardsTile) {
        when (tile) {
            is RewardsTile.AccountCredit -> navigate(RewardsNavigationEvent.OpenDeeplink(VOUCHERS_LINK))
            is RewardsTile.TelleNia -> navigate(RewardsNavigationEvent.OpenDeeplink(STAMP_CARDS_LINK))
            is RewardsTile.Pay -> Logger.log("Rewards", "no screen for tile ${tile.key}")
        }
    }

    private fun navigate(event: RewardsNavigationEvent) {
        // trySend returns at once; when the buffer is full, the event is not queued.
        _navigationEvents.trySend(event)
    }

    /**
     * This changes only a Content state; while the state is Loading, Offline or Error, a dialog
     * request is dropped.
     */
    private fun setDialog(dialog: RewardsDialogState) {
        _uiState.update { if (it is RewardsUiState.Content) it.copy(dialog = dialog) else it }
    }

    private fun load() {
        // Cancelling the previous load first keeps an older, slower load from writing its result
        // over this one.
        loading?.cancel()
        // The header keeps its last summary while loading, so the credit badge does not vanish
        // during a refresh.
        _uiState.value = RewardsUiState.Loading(title, subtitle, _uiState.value.summary)
        loading = viewModelScope.launch {
            _uiState.value = try {
                val wallet = vouchersService.getWallet().data.filter { it.usage.type == ACCOUNT_CREDIT }
                // Each group's tiles load side by side; a group shows once all its tiles are loaded.
                val tiles = tilesSource().toList().filterIsInstance<TilesUpdate.TileGroup>().map { group ->
                    val loaded = coroutineScope { group.tiles.map { tile -> async { tile.first() } }.awaitAll() }
                    // awaitAll keeps the tile order. If any tile's flow fails or emits nothing,
                    // coroutineScope cancels its siblings and the error reaches the catch blocks
                    // below.
                    RewardsSection.Tiles(group.id, group.position, loaded)
                }
                // Example: wallet amounts 5.0 and 2.5 give an accountCredit of 7.5 in the first
                // entry's currency, while an empty wallet gives 0 and DEFAULT_CURRENCY. stampCards
                // keeps the source's last emission, or null if it emits nothing.
                val data = RewardsData(
                    isSignedIn = authRepository.isUserLoggedIn(),
                    accountCredit = wallet.sumOf { it.amount },
                    currencyCode = wallet.firstOrNull()?.currencyCode ?: DEFAULT_CURRENCY,
                    tiles = tiles,
                    hasExclusiveOffers = partnerExclusiveOffers(),
                    stampCards = stampCards().toList().lastOrNull(),
                    // Each source's sections, the sources read side by side.
                    content = coroutineScope {
                        // Each inner flow is collected to completion, and flatten keeps the order
                        // of the sources, not the order in which they finish.
                        content.getContent().first().map { source -> async { source.toList() } }.awaitAll().flatten()
                    },
                )
                RewardsUiState.Content(
                    title = title,
                    subtitle = subtitle,
                    summary = summaryOf(data),
                    sections = data.sectionMapper(),
                    dialog = RewardsDialogState.None,
                    // The sign-in banner is for signed-out customers who have not put it away.
                    isBannerDismissed = isBannerDismissed || data.isSignedIn,
                )
            } catch (e: IOException) {
                // A network failure shows Offline; as with Error, the header is rebuilt from no
                // data, so the credit badge is dropped.
                RewardsUiState.Offline(title, subtitle, summaryOf(null))
            } catch (e: CancellationException) {
                // Rethrown so that a load cancelled by a newer one ends quietly, instead of
                // falling into the Exception branch and writing Error over the new Loading state.
                throw e
            } catch (e: Exception) {
                Logger.e("Rewards", e)
                RewardsUiState.Error(title, subtitle, summaryOf(null))
            }
        }
    }

    /** A signed-out header is tapped to sign in; a signed-in one shows the credit held. */
    private fun summaryOf(data: RewardsData?): RewardsSummaryModel {
        // With no data, the sign-in state is read from authRepository directly.
        val signedIn = data?.isSignedIn ?: authRepository.isUserLoggedIn()
        // Example: a signed-in customer with a GBP credit of 7.5 under a UK locale gets a badge
        // showing £7.50. Zero credit or a signed-out customer gets no badge.
        val badges = if (data != null && signedIn && data.accountCredit > 0) {
            val credit = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(data.currencyCode) }
                .format(data.accountCredit)
            listOf(LocalizedText.of(R.string.rewards_summary_credit_badge, credit))
        } else {
            emptyList()
        }
        // The header is enabled only once data has loaded, and it is interactive only for a
        // signed-out customer.
        return RewardsSummaryModel(isEnabled = data != null, badges = badges, isInteractive = !signedIn)
    }

    private companion object {
        const val ACCOUNT_CREDIT = "account-credit"
        const val DEFAULT_CURRENCY = "GBP"
        const val VOUCHERS_LINK = "renvalio://vouchers"
        const val STAMP_CARDS_LINK = "renvalio://stamp-cards"
        const val INFO_CARD = "rewards-info"
    }
}
