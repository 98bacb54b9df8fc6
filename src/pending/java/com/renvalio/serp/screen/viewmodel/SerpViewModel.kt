package com.renvalio.serp.screen.viewmodel

import analytics.ContentFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.serp.model.PromoBanner
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import filters.Optionals
import kotlinx.coroutines.launch
import tracking.BrazeImpressionLogger
import tracking.PromoBannerAnalytics
import tracking.trackEvent

class SerpViewModel : ViewModel() {

    private fun dispatchLogSerpPromoBannerImpressions(
        item: PromoBannerCarouselItem
    ) {
        // Logging runs in viewModelScope, so the caller does not wait and the work stops once the
        // ViewModel is cleared.
        viewModelScope.launch {
            // Binding banner here lets the SDUI branch use it as PromoBanner.SduiBanner without a
            // cast.
            when(val banner = item.banner) {
                is PromoBanner.BrazeBanner -> {
                    // A Braze banner gets two records: the app analytics impression and the Braze
                    // card impression.
                    PromoBannerAnalytics.logPromoBannerImpression(item,
                        ContentFactory.create(::trackEvent, jetEventTracker,
                                snowplowEventsFeature.isFeatureEnabledSafe()))
                    logBrazeCardImpressionsUseCase(braze, brazeClientSideAnalyticsFeature, item)
                }
                is PromoBanner.SduiBanner -> {
                    // Position is the item's index. The banner count is read when the coroutine
                    // runs, so it reflects the list at that moment.
                    BrazeImpressionLogger.logBrazeImpression(
                        banner = banner, position = item.index, bannerCount = getPromoBanners().size, conversationId = conversationId,
                        api = ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())
                    )
                }
            }
        }
    }

    private fun dispatchSduiBannerClicked(
        banner: PromoBanner.SduiBanner,
        position: Int
    ) {
        viewModelScope.launch {
            // The click is logged before the action target is processed, so the event is already
            // sent even if processing the target throws.
            BrazeImpressionLogger.logSduiBannerClicked(
                banner = banner,
                filters = filtersStore.getFilters(Optionals.none()),
                position = position,
                bannerCount = getPromoBanners().size,
                conversationId = conversationId,
                api = ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())
            )
            processBannerActionTarget(banner.bannerId, position, banner.type, banner.primaryAction.target, banner.modal)
        }
    }

    /**
     * SDUI banners report the modal as an impression at the given position, using the count
     * supplied by handlePromoBanner.
     */
    private fun dispatchShowPromoBannerModal(message: String, position: Int) {
        viewModelScope.launch {
            // Each banner kind reports the modal with its own tracking event.
            handlePromoBanner(
                onBrazeBanner = { _ ->
                    PromoBannerAnalytics.logPromoBannerModal(
                        message,
                        ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())
                    )
                },
                onSduiBanner = { banner, bannerCount ->
                    BrazeImpressionLogger.logSduiBannerImpression(
                        banner = banner,
                        position = position,
                        bannerCount = bannerCount,
                        conversationId = conversationId,
                        api = ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())
                    )
                }
            )
        }
    }
}
