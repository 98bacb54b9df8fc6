/*
 * Bundles what UpdateOfferNotificationsDelegate needs. The delegate watches domainMenuData,
 * launches loads in coroutineScope, and posts the results to the notifications and analytics-state
 * outputs.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import basket.DomainMenu
import kotlinx.coroutines.CoroutineScope
import variation.OfferNotifications

internal data class OfferNotificationsDataFromMenuViewModel(
    val coroutineScope: CoroutineScope,
    val domainMenuData: LiveData<DomainMenu?>,
    val offerNotificationsData: MediatorLiveData<OfferNotifications>,
    val analyticsViewExtrasStateData: MutableLiveData<AnalyticsViewExtrasState>,
)
