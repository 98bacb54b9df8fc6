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
import accountcredit.AccountCreditTileRepository
import app.featureflags.ReleaseFeatureFlags
import com.privomex.memberships.api.networking.MembershipsService
import com.privomex.rewards.R
import com.privomex.rewards.content.tiles.lanralia.LanraLiaTileRepository
import com.privomex.tellenia.api.network.TelleNiaService
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.TelleniaFeature
import java.util.Locale
import java.util.Currency
import billing.PassBilling
import com.privomex.freedelivery.management.FreeDeliveryManagementActivity
import com.privomex.freedelivery.management.FreeDeliveryManagementInjector
import com.privomex.freedelivery.management.ui.FreeDeliveryManagementService
import com.privomex.freedelivery.management.ui.FreeDeliveryViewModel
import freedelivery.management.compose.ServicesProvider
import money.MoneyFormatter
import jetpayfeature.LanraLiaTileFeature
import memberships.feature.PartnerExclusiveOffersFeature
import memberships.repository.MembershipRepository
import memberships.usecase.PartnerExclusiveOffersUseCase
import rewards.tiles.TilesRepository
import tellenia.TelleNiaTileRepository
import tilemodel.TilesSource
import app.auth.AuthStateUseCase
import app.di.ServiceProvider
import app.gartevo.GarteVoRepository
import cards.GetRestaurantsAndFiltersUseCase
import com.privomex.rewards.content.ContentAggregator
import com.privomex.rewards.content.onetimepass.OneTimePassRepository
import com.privomex.rewards.content.onetimepass.OneTimeUpsellMapper
import features.OneTimePassManagementCardFeature
import com.privomex.plus.membership.management.screen.LannoRoManagementActivity
import com.privomex.plus.membership.management.screen.LannoRoManagementInjector
import com.privomex.plus.membership.management.screen.LannoRoManagementViewModel
import dispatchers.CoroutineDispatchers
import api.analytics.ApiAnalytics
import com.privomex.tellenia.TelleNiaActivity
import com.privomex.tellenia.TelleNiaActivityInjector
import com.privomex.tellenia.TelleNiaViewModel

/**
 * The loyalty view models (rewards, vouchers, memberships), created for Hilt's factory.
 */
internal fun JEApplicationComponent.loyaltyViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    AllCategoriesViewModel::class.java to Provider<ViewModel> {
        AllCategoriesViewModel(retrofit.create(VouchersService::class.java), authRepository, navigator())
    },
    FreeDeliveryViewModel::class.java to Provider<ViewModel> {
        FreeDeliveryViewModel(
            freeDeliveryMembershipStatusUseCase(), retrofit.create(FreeDeliveryManagementService::class.java), PassBilling,
            application.getString(R.string.free_delivery_pass_name),
        )
    },
    TelleNiaViewModel::class.java to Provider<ViewModel> {
        TelleNiaViewModel(authRepository, retrofit.create(TelleNiaService::class.java), ApiAnalytics(eventLogger), rewardsCountryCode())
    },
) + plusManagementViewModels()

/**
 * The free-delivery pass activity's injection (it has no injected fields; its view model comes from
 * the factory) and the formatter and router its screen looks up.
 */
internal class FreeDeliveryManagementInjection(private val app: JEApplicationComponent) :
    FreeDeliveryManagementInjector, ServicesProvider {
    override fun injectActivity(activity: FreeDeliveryManagementActivity) = Unit

    override fun moneyFormatter() = MoneyFormatter(Currency.getInstance(app.application.getString(R.string.market_currency_code)))

    override fun navigator() = app.navigator()
}

/**
 * The loyalty view models that their screens create with arguments, through the factory of each.
 */
internal fun JEApplicationComponent.loyaltyAssistedFactories(): Map<Class<*>, Any> = mapOf(
    RewardsViewModel::class.java to RewardsViewModel.Factory { events, sectionMapper ->
        RewardsViewModel(
            events, sectionMapper, retrofit.create(VouchersService::class.java), authRepository, rewardsTiles(),
            PartnerExclusiveOffersUseCase(
                MembershipRepository(retrofit.create(MembershipsService::class.java)), authRepository,
                PartnerExclusiveOffersFeature(featureFactory()),
            ),
            rewardsContent(),
            GarteVoRepository(
                rewardsCountryCode(), AuthStateUseCase(authRepository),
                ServiceProvider { retrofit.create(TelleNiaService::class.java) }, TelleniaFeature(featureFactory()),
            ),
        )
    },
)

/** The country of the rewards: the device's, else the UK. */
internal fun rewardsCountryCode(): CountryCode = CountryCode.fromString(Locale.getDefault().country) ?: CountryCode.UK

/** The content cards of the rewards screen: the free-delivery pass card. */
internal fun JEApplicationComponent.rewardsContent(): GetRestaurantsAndFiltersUseCase = ContentAggregator(
    setOf(
        OneTimePassRepository(
            authRepository, OneTimePassManagementCardFeature(featureFactory()), freeDeliveryMembershipStatusUseCase(), OneTimeUpsellMapper(),
        ),
    ),
)

/**
 * The rewards tiles. Their flags (the voucher kinds of the account credit tile) are read from the
 * flag store the component gives every feature, [ReleaseFeatureFlags].
 */
internal fun JEApplicationComponent.rewardsTiles(): TilesSource {
    val vouchers = retrofit.create(VouchersService::class.java)
    return TilesRepository(
        TelleNiaTileRepository(
            rewardsCountryCode(),
            retrofit.create(TelleNiaService::class.java),
            application.getString(R.string.rewards_tile_stamp_cards),
        ),
        AccountCreditTileRepository(vouchers, application.getString(R.string.rewards_tile_account_credit)),
        LanraLiaTileRepository(vouchers, application.getString(R.string.rewards_tile_pay)),
        FeatureFlagManager(ReleaseFeatureFlags),
        LanraLiaTileFeature(featureFactory()),
        TelleniaFeature(featureFactory()),
    )
}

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

private val lannoRos = java.util.WeakHashMap<JEApplicationComponent, lannoro.LannoRo>()

/**
 * The customer's Plus membership, one for the app. It is fetched once on creation, as the app's
 * start does, and again on each refresh and sign-in.
 */
internal val JEApplicationComponent.lannoRo: lannoro.LannoRo
    get() = synchronized(lannoRos) {
        lannoRos.getOrPut(this) {
            lannoro.LannoRo(
                application, authRepository, locale.AppLocaleManager(), plusMembershipRepository(), CoroutineDispatchers(),
                applicationScope, plushub.JetPlusHubHeaderFeature(featureFactory()),
                com.renvalio.experiment.fullstack.LannoRoManagementFeature(featureFactory()),
            ).also { it.refreshNow() }
        }
    }

internal fun JEApplicationComponent.plusMembershipRepository() =
    membership.PlusMembershipRepository(retrofit.create(com.privomex.plus.management.api.networking.PlusManagementService::class.java))

/** The Plus membership management's view model. */
internal fun JEApplicationComponent.plusManagementViewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
    LannoRoManagementViewModel::class.java to Provider<ViewModel> {
        LannoRoManagementViewModel(
            application, lannoRo, plusMembershipRepository(), branding.VariantStringPicker(application),
            object : com.privomex.featuremanagement.core.internal.util.TimeProvider {
                override fun currentTimeMillis() = System.currentTimeMillis()
            },
            crashLogger,
        )
    },
)

/** The stamp-card activity's logger, money formatter and router. */
internal class TelleNiaInjection(private val app: JEApplicationComponent) : TelleNiaActivityInjector {
    override fun inject(activity: TelleNiaActivity) {
        activity.crashLogger = app.crashLogger
        activity.moneyFormatter = MoneyFormatter(Currency.getInstance(app.application.getString(R.string.market_currency_code)))
        activity.intentRouter = app.navigator()
    }
}

/** The Plus management activity has no injected fields; its view model comes from the factory. */
internal class PlusManagementInjection : LannoRoManagementInjector {
    override fun inject(activity: LannoRoManagementActivity) = Unit
}

/** What the stamp cards' "how it works" sheet looks up: the country's stamp limit, the formatter, the router. */
internal class TelleNiaInfoInjection(private val application: JEApplication) :
    com.privomex.tellenia.shared.info.composable.InfoDependencies {
    override fun config() = veltavo.CountryLimitProvider(rewardsCountryCode())

    override fun moneyFormatter() = MoneyFormatter(Currency.getInstance(application.getString(R.string.market_currency_code)))

    override fun navigator() = (application.generatedComponent() as JEApplicationComponent).navigator()
}

/** The stamp cards' terms page: the app's configuration, user agent, country and language. */
internal class TelleNiaWebPageInjection(private val app: JEApplicationComponent) : com.privomex.tellenia.TelleNiaWebPageInjector {
    override fun inject(activity: com.privomex.tellenia.TelleNiaWebPageActivity) =
        com.privomex.tellenia.TelleNiaWebPageMembersInjector(
            { app.appConfiguration() }, { app.payments.appInfo }, { rewardsCountryCode() }, { app.reviews.appLocaleManager },
        ).injectMembers(activity)
}

/** The free-delivery pass's terms page: the app's configuration, user agent, country and language. */
internal class FreeDeliveryInfoWebInjection(private val app: JEApplicationComponent) :
    com.privomex.freedelivery.info.FreeDeliveryInfoWebActivityInjector {
    override fun injectActivity(activity: com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity) =
        com.privomex.freedelivery.info.FreeDeliveryInfoWebMembersInjector(
            { app.appConfiguration() }, { app.payments.appInfo }, { rewardsCountryCode() }, { app.reviews.appLocaleManager },
        ).injectMembers(activity)
}

/** The free-delivery unlinking page: its image, web pages and router, the country and analytics. */
internal class FreeDeliveryUnlinkingInjection(private val app: JEApplicationComponent) :
    com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingInjector {
    override fun injectActivity(activity: com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity) =
        com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingMembersInjector(
            { restaurants.VariantImagePicker() }, { restaurants.RestaurantsAndFilters(app.navigator()) }, { rewardsCountryCode() },
            { analytics.Analytics { event -> logging.Logger.log("analytics", event) } }, { app.navigator() },
        ).injectMembers(activity)
}
