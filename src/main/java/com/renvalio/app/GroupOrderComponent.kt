/*
 * Builds group ordering's object graph. One GroupOrderSingletons per application component holds
 * the repository, the navigation source, the error contract and the tooltip store as lazy
 * singletons, and its functions return a new use case, mapper or tracker on each call. The
 * repository wraps the server's group order service and the app's basket cache, so the use cases
 * and ValviVanViewModel all work on the same group basket state. groupOrderViewModels and
 * groupOrderAssistedFactories add the view models, keyed by class, to the app's view-model maps.
 * Each factory's create builds a new view model and wires it to the shared singletons through the
 * component's groupOrder property.
 */
package com.renvalio.app

import app.basket.ErrorMessage
import app.basket.ui.item.ItemUiModelFactory
import app.menu2.MenuBasketCrossSellSheetFeature
import basketitemstate.BasketItemUIStateFactory
import basketsummary.AdjustmentsUiModelFactory
import basketsummary.BasketSummaryUiModelFactory
import checkoutbutton.BasketToCheckoutButtonUiModelFactory
import com.renvalio.menu.domain.EmptyBasketChecker
import com.renvalio.menu.model.mapper.AdjustmentMapper
import com.renvalio.menu.model.mapper.ItemCounterLimit
import com.renvalio.menu.model.mapper.QuantityLimitDispatcher
import com.renvalio.menu.ui.basketpage.basketcrosssell.BrandedCrossSellUiModelFactory
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellUiModelFactory
import com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionCardUiModelFactory
import formatter.InitialInfoFormatter
import java.util.Currency
import money.MoneyFormatter
import notestooltip.NotesTooltipStateStore
import restrictionlog.QuantityRestrictionLogger
import restrictiontracking.ProductContextAttributeResolver
import restrictiontracking.QuantityRestrictionsTracker
import sellerio.BasketSummaryMapper
import variant.VariantStringPicker
import app.menu.viewmodel.EventSource
import app.menu.viewmodel.EventSourceImpl
import com.renvalio.menu.domain.CreateGroupBasketUseCase
import com.renvalio.menu.valvivan.ValviVanErrorViewModel
import com.renvalio.menu.domain.JoinGroupOrderUseCase
import grouporder.GroupOrderRepository
import grouporder.GroupOrderService
import valvivan.mapper.BasketErrorUiMapper
import valvivan.mapper.InviteUiMapper
import valvivan.mapper.JoinRestaurantUiMapper
import valvivan.mapper.RestaurantHeaderUiMapper
import valvivan.mapper.BasketSummaryUiMapper
import valvivan.mapper.ParticipantRoleUiMapper
import valvivan.mapper.ValviVanBasketUiModelFactory
import valvivan.mapper.GroupBasketUiMapper
import valvivan.mapper.ReferenceNumberUiMapper
import valvivan.mapper.ShareBalanceStatusUiMapper
import app.brand.LanraLiaLabelConfiguration
import app.menu.navigator.BasketErrorNavigator
import app.menu.viewmodel.BasketErrorContract
import app.menu.viewmodel.BasketErrorViewModel
import com.renvalio.menu.analytics.ValviVanTracker
import com.renvalio.menu.model.mapper.BasketErrorMapper
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel
import monitoring.ErrorLogger
import com.renvalio.menu.domain.GetActiveValviVanUseCase
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel
import com.renvalio.menu.valvivan.ValviVanViewModel
import androidx.lifecycle.ViewModel
import javax.inject.Provider

/**
 * Group ordering's singletons: the group order service and repository over the shared basket
 * cache, its use cases and the mappers its screens' view models are built with.
 */
internal class GroupOrderSingletons(private val app: JEApplicationComponent) {
    /**
     * One repository for the whole app, created on first use. Every use case below and each
     * ValviVanViewModel get this same instance, so they all see one group order state over the
     * shared basket cache.
     */
    val groupOrderRepository by lazy {
        GroupOrderRepository(app.retrofit.create(GroupOrderService::class.java), app.basket.basketCache)
    }

    /** Where the group order screens send the navigation the menu carries out. */
    val navigationMediator: EventSource by lazy { EventSourceImpl() }

    /**
     * Each use case function returns a new use case per call, always over the one repository
     * above.
     */
    fun createGroupBasketUseCase() = CreateGroupBasketUseCase(groupOrderRepository)

    fun joinGroupOrderUseCase() = JoinGroupOrderUseCase(groupOrderRepository)

    fun inviteUiMapper() = InviteUiMapper()

    fun getActiveValviVanUseCase() = GetActiveValviVanUseCase(groupOrderRepository)

    /**
     * A new tracker per call, each logging through the app's one event logger.
     */
    fun valviVanTracker() = ValviVanTracker(app.eventLogger)

    /** Where the group order screens hand basket errors; the errors it keeps are the ones to show. */
    val basketErrorContract: BasketErrorContract by lazy {
        // This is built directly, not through a ViewModelProvider, so no screen's ViewModelStore
        // owns or clears it. Every ValviVanCreateGroupViewModel receives this same instance.
        BasketErrorViewModel(BasketErrorNavigator(BasketErrorMapper(ErrorLogger())))
    }

    fun joinRestaurantUiMapper() = JoinRestaurantUiMapper(RestaurantHeaderUiMapper())

    fun basketErrorUiMapper() = BasketErrorUiMapper()

    /** The group basket as the menu shows it, with the basket page's cross-sells, lines and checkout button. */
    fun valviVanBasketUiModelFactory(): ValviVanBasketUiModelFactory {
        // The market's currency comes from a resource, and Currency.getInstance throws
        // IllegalArgumentException if that code is not an ISO 4217 currency. Each call builds its
        // own formatter.
        val moneyFormatter = MoneyFormatter(Currency.getInstance(app.application.getString(R.string.market_currency_code)))
        // The arguments are positional and must follow the constructor's order. Every collaborator
        // is new per call except notesTooltipStateStore, so a dismissed tooltip stays dismissed
        // across every factory built here. The AdjustmentsUiModelFactory and VariantStringPicker
        // passed to BasketSummaryUiMapper are separate instances from the ones inside its
        // BasketSummaryUiModelFactory.
        return ValviVanBasketUiModelFactory(
            ParticipantRoleUiMapper(),
            QuantityLimitDispatcher(ItemCounterLimit()),
            QuantityRestrictionLogger(),
            QuantityRestrictionsTracker(app.eventLogger),
            ProductContextAttributeResolver(),
            MenuBasketCrossSellSheetFeature(app.featureFactory()),
            CrossSellUiModelFactory(moneyFormatter, EmptyBasketChecker(), InitialInfoFormatter()),
            BrandedCrossSellUiModelFactory(moneyFormatter, EmptyBasketChecker(), InitialInfoFormatter()),
            notesTooltipStateStore,
            SubstitutionCardUiModelFactory(),
            BasketSummaryUiMapper(
                moneyFormatter,
                AdjustmentMapper(),
                BasketSummaryUiModelFactory(moneyFormatter, AdjustmentsUiModelFactory(moneyFormatter), VariantStringPicker()),
                AdjustmentsUiModelFactory(moneyFormatter),
                VariantStringPicker(),
            ),
            BasketSummaryMapper(moneyFormatter),
            BasketItemUIStateFactory(ItemUiModelFactory(moneyFormatter)),
            BasketToCheckoutButtonUiModelFactory(),
        )
    }

    /** The group basket's and the participant's order page's view model, over the group last started or joined. */
    fun valviVanViewModel(
        moneyFormatter: MoneyFormatter = MoneyFormatter(Currency.getInstance(app.application.getString(R.string.market_currency_code))),
    ): ValviVanViewModel {
        // Built once per view model and passed both directly and into GroupBasketUiMapper, so both
        // show the share balance status with the same mapper and configuration.
        val shareBalanceStatusUiMapper = ShareBalanceStatusUiMapper(LanraLiaLabelConfiguration(), app.appConfiguration())
        // The repository, the basket cache and the navigation source are the app-wide instances,
        // shared with the join and error view models. The default money formatter is built anew on
        // each call that omits it.
        return ValviVanViewModel(
            groupOrderRepository, app.basket.basketCache, navigationMediator, moneyFormatter,
            ReferenceNumberUiMapper(LanraLiaLabelConfiguration(), moneyFormatter),
            shareBalanceStatusUiMapper,
            GroupBasketUiMapper(moneyFormatter, shareBalanceStatusUiMapper, LanraLiaLabelConfiguration(), AdjustmentMapper(), AdjustmentsUiModelFactory(moneyFormatter)),
        )
    }

    /** Whether the group basket's notes tooltip shows; one for the app, hidden once dismissed. */
    val notesTooltipStateStore by lazy { NotesTooltipStateStore() }
}

/** The group basket's and the participant's order page's view model, over the group last started or joined. */
internal fun JEApplicationComponent.groupOrderViewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
    ValviVanViewModel::class.java to Provider { groupOrder.valviVanViewModel() },
)

/** The group order view models that their screens create with an argument, through the factory of each. */
internal fun JEApplicationComponent.groupOrderAssistedFactories(): Map<Class<*>, Any> = mapOf(
    ValviVanCreateGroupViewModel::class.java to object : ValviVanCreateGroupViewModel.Factory {
        // Each create builds a new view model with a fresh mapper, use case and tracker. It always
        // passes the shared basketErrorContract, so errors from any create-group screen reach that
        // one contract.
        override fun create(params: CreateGroupOrderParams) = ValviVanCreateGroupViewModel(
            groupOrder.inviteUiMapper(), groupOrder.createGroupBasketUseCase(), groupOrder.valviVanTracker(),
            groupOrder.basketErrorContract, params,
        )
    },
    ValviVanJoinGroupViewModel::class.java to object : ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelFactory {
        // The auth repository comes from the account singletons. The BasketErrorMapper here is its
        // own instance, separate from the one inside basketErrorContract. navigationMediator is
        // the same source that ValviVanViewModel holds.
        override fun create(participantGroupOrderParams: ParticipantGroupOrderParams) = ValviVanJoinGroupViewModel(
            groupOrder.joinRestaurantUiMapper(), groupOrder.joinGroupOrderUseCase(), account.authRepository,
            groupOrder.basketErrorUiMapper(), participantGroupOrderParams, groupOrder.valviVanTracker(),
            groupOrder.getActiveValviVanUseCase(), basket.participantBasketUseCase(),
            BasketErrorMapper(ErrorLogger()), groupOrder.navigationMediator,
        )
    },
    ValviVanErrorViewModel::class.java to object : ValviVanErrorViewModel.ValviVanErrorViewModelFactory {
        // The error passed in is the only per-screen input. The navigation source is the app-wide
        // one, also held by the join and group basket view models.
        override fun create(error: ErrorMessage) =
            ValviVanErrorViewModel(groupOrder.basketErrorUiMapper(), groupOrder.navigationMediator, error)
    },
)
