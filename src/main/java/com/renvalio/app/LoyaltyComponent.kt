package com.renvalio.app

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import auth2.AuthRepository
import auth2.AuthState
import auth2.LoginType
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.privomex.rewards.screen.RewardsViewModel
import accessibility.ConnectivityChecker
import app.brand.CountryCode
import app.membership.state.FreeDeliveryMembershipService
import app.membership.state.RemoteFreeDeliveryMembershipRepository
import com.renvalio.experiment.fullstack.BasketPlusPremiumMessageFeature
import com.renvalio.experiment.fullstack.FreeDeliveryManagementFeature
import freedelivery.membership.FreeDeliveryBasketUseCase
import freedelivery.membership.FreeDeliveryManagementUseCase
import freedelivery.membership.FreeDeliveryMembershipStatusUseCase
import vouchers.AllCategoriesViewModel
import vouchers.VouchersService

/**
 * The loyalty part's view models (rewards, vouchers, memberships), created for Hilt's factory.
 */
internal fun JEApplicationComponent.loyaltyViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    AllCategoriesViewModel::class.java to Provider<ViewModel> {
        AllCategoriesViewModel(retrofit.create(VouchersService::class.java), authRepository, navigator())
    },
)

/**
 * The loyalty view models that their screens create with arguments, through the factory of each.
 */
internal fun JEApplicationComponent.loyaltyAssistedFactories(): Map<Class<*>, Any> = mapOf(
    RewardsViewModel::class.java to RewardsViewModel.Factory { events, sectionMapper ->
        RewardsViewModel(events, sectionMapper, retrofit.create(VouchersService::class.java), authRepository)
    },
)

/** The free-delivery membership's use cases, on the membership of the program's server. */
internal fun JEApplicationComponent.freeDeliveryMembershipStatusUseCase() = FreeDeliveryMembershipStatusUseCase(
    ConnectivityChecker(application),
    RemoteFreeDeliveryMembershipRepository(retrofit.create(FreeDeliveryMembershipService::class.java)),
)

internal fun JEApplicationComponent.freeDeliveryManagementUseCase(countryCode: CountryCode) = FreeDeliveryManagementUseCase(
    authRepository,
    FreeDeliveryManagementFeature(featureFactory(), BasketPlusPremiumMessageFeature.UkOnlyTalleVik(countryCode)),
    freeDeliveryMembershipStatusUseCase(),
)

internal fun JEApplicationComponent.freeDeliveryBasketUseCase(countryCode: CountryCode) = FreeDeliveryBasketUseCase(
    authRepository,
    RemoteFreeDeliveryMembershipRepository(retrofit.create(FreeDeliveryMembershipService::class.java)),
    BasketPlusPremiumMessageFeature(featureFactory(), BasketPlusPremiumMessageFeature.UkOnlyTalleVik(countryCode)),
)
