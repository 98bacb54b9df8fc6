/*
 * Loads offer notifications whenever the menu changes and publishes the outcome.
 * observeDomainMenuData adds domainMenuData as a source of offerNotificationsData. Each emitted
 * menu launches a coroutine in the given scope that calls the use case. An Either success is
 * posted as the notifications plus OFFERS_SUCCESS; a failure is posted as empty notifications plus
 * OFFERS_ERROR. Both paths write through postValue, so they may run off the main thread.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import basket.DomainMenu
import com.renvalio.menu.domain.OfferNotificationsUseCase
import logging.AccountLog
import either.Either
import kotlinx.coroutines.launch
import menuservice.MenuLogger
import variation.OfferNotifications

internal class UpdateOfferNotificationsDelegate(
    private val offerNotificationsUseCase: OfferNotificationsUseCase,
    private val menuLogger: MenuLogger
) {

    private fun publishError(
        offerNotificationsData: MediatorLiveData<OfferNotifications>,
        analyticsViewExtrasStateData: MutableLiveData<AnalyticsViewExtrasState>,
        error: Throwable
    ) {
        // The message goes into the logged text, so a null message appears as "null".
        AccountLog.log("consumeroffers/notifications API call failed with error: ${error.message}")
        menuLogger.logError("consumeroffers/notifications API call failed with error: ${error.message}", error)
        // Posting empty notifications on failure replaces any earlier notifications instead of
        // leaving them shown.
        offerNotificationsData.postValue(OfferNotifications.empty())
        analyticsViewExtrasStateData.postValue(AnalyticsViewExtrasState.OFFERS_ERROR)
    }

    private fun publishSuccess(
        offerNotificationsData: MediatorLiveData<OfferNotifications>,
        analyticsViewExtrasStateData: MutableLiveData<AnalyticsViewExtrasState>,
        offerNotifications: OfferNotifications
    ) {
        offerNotificationsData.postValue(offerNotifications)
        analyticsViewExtrasStateData.postValue(AnalyticsViewExtrasState.OFFERS_SUCCESS)
    }

    private fun loadOffersNotifications(
        viewModelData: OfferNotificationsDataFromMenuViewModel,
        domainMenu: DomainMenu
    ) {
        // Every menu emission starts a new load and nothing cancels earlier ones, so whichever
        // finishes last sets the published value.
        viewModelData.coroutineScope.launch {
            when (val result = offerNotificationsUseCase(domainMenu)) {
                is Either.MembershipsError -> {
                    publishError(
                        offerNotificationsData = viewModelData.offerNotificationsData,
                        analyticsViewExtrasStateData = viewModelData.analyticsViewExtrasStateData,
                        error = result.error
                    )
                }
                is Either.MembershipsSuccess -> {
                    publishSuccess(
                        offerNotificationsData = viewModelData.offerNotificationsData,
                        analyticsViewExtrasStateData = viewModelData.analyticsViewExtrasStateData,
                        offerNotifications = result.value
                    )
                }
            }
        }
    }

    /**
     * Call this once per MediatorLiveData. Each call wraps a new lambda, so adding the same source
     * again counts as a different observer, and MediatorLiveData throws IllegalArgumentException.
     * The source is only observed while the mediator has active observers.
     */
    fun observeDomainMenuData(viewModelData: OfferNotificationsDataFromMenuViewModel) {
        viewModelData.offerNotificationsData
            .addSource(viewModelData.domainMenuData, OfferNotificationsObserver {
                // A null menu emission throws NullPointerException here.
                loadOffersNotifications(viewModelData, it!!)
            })
    }
}
