/*
 * Builds screen view models, their assisted factories and a few services on demand, using one
 * integer-keyed switch. ComponentImpl holds Provider fields typed to those objects. ProviderSwitch
 * is a Provider whose get() uses its id to pick one constructor call. Each call gets its
 * dependencies in one of three ways: from AppComponentImpl accessors given owner, from
 * ComponentImpl accessors given secondModule, or from DataModule accessors given firstModule. Most
 * branches call new, so each get() returns a fresh object. The factory branches postpone every
 * lookup until create runs and then merge the lookups with arguments the caller supplies.
 */
package app.di3;

import com.braze.Braze;
import com.privomex.tellenia.api.network.TelleNiaService;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.carousel.CarouselComposeTracker;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.braze.BrazeManager;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.modules.WebBrowserModule_ProvidesCookieManager$di_releaseFactory;
import com.renvalio.serp.screen.viewmodel.SerpViewModel;
import app.basket.ValviVanError;
import inject.Provider;
import java.util.List;

/**
 * Outer holder for the component. Here it only nests ComponentImpl, which carries the bindings and
 * the switch that builds them.
 */
public final class AppComponent {

  /**
   * Keeps the Provider fields for screen-level objects. The static ComponentImpl accessors used in
   * ProviderSwitch take the module as an explicit argument instead of reading fields of an
   * instance.
   */
  private static final class ComponentImpl extends ComponentBase {

    /**
     * Typed to the FAQ detail view model. ProviderSwitch builds that type for id 19, with
     * ComponentImpl.faqRepository as its only dependency.
     */
    private Provider<com.renvalio.helpcentre.ui.faq.FaqViewModel> faqViewModelProvider;

    /**
     * Typed to the TelleNia view model. Id 71 builds that type from the experiment manager, a
     * repository, a tracker and the crash logger.
     */
    private Provider<stampcardsui.TelleNiaViewModel> telleNiaViewModelProvider;

    private Provider<com.renvalio.helpcentre.ui.faq.FaqListViewModel> faqListViewModelProvider;

    /**
     * Typed to the stamp card view model. Id 72 builds that type, and its repository and mapper
     * accessors are the same ones the rewards factory at id 96 uses.
     */
    private Provider<com.privomex.tellenia.StampCardViewModel> stampCardViewModelProvider;

    private Provider<password.ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<offersinbox.OffersInboxViewModel> offersInboxViewModelProvider;

    private Provider<com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModel> freeDeliveryManagementViewModelProvider;

    private Provider<checkoutpay.PaymentViewModel> paymentViewModelProvider;

    /**
     * Typed to the group order view model. Id 23 constructs that type, and it shares its session
     * and navigator accessors with the group order basket at id 24.
     */
    private Provider<com.renvalio.menu.valvivan.GroupOrderViewModel> groupOrderViewModelProvider;

    private Provider<com.renvalio.webpage.WebPageViewModel> webPageViewModelProvider;

    private Provider<com.renvalio.menu.valvivan.GroupOrderBasketViewModel> groupOrderBasketViewModelProvider;

    private Provider<onboarding.OnboardingViewModel> onboardingViewModelProvider;

    private Provider<com.renvalio.authorization.ui.guest.fragment.GuestCheckoutViewModel> guestCheckoutViewModelProvider;

    private Provider<chat.ChatViewModel> chatViewModelProvider;

    private Provider<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreViewModel> helpCentreViewModelProvider;

    /**
     * The type argument here is a Factory, not a view model. A consumer calls get() to obtain the
     * factory and then calls create with address book arguments; id 78 returns such a factory.
     */
    private Provider<com.renvalio.addressbook.ui.addressbook.fragment.AddressBookViewModel.Factory> addressBookViewModelFactoryProvider;

    private Provider<com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpCentreViewModel> legacyHelpCentreViewModelProvider;

    private Provider<com.renvalio.addressbook.ui.address.ui.fragment.EditAddressViewModel.Factory> editAddressViewModelFactoryProvider;

    private Provider<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreSearchViewModel> helpCentreSearchViewModelProvider;

    private Provider<com.renvalio.appsupport.version.ui.offline.OfflineViewModel.Factory> offlineViewModelFactoryProvider;

    private Provider<com.renvalio.helpcentre.ui.form.HelpFormViewModel> helpFormViewModelProvider;

    private Provider<com.renvalio.menu.viewmodel.BasketSubstitutionsViewModel.Factory> basketSubstitutionsViewModelFactoryProvider;

    private Provider<com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreTopicsViewModel> helpCentreTopicsViewModelProvider;

    private Provider<com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel.Factory> confirmCountryViewModelFactoryProvider;

    private Provider<com.renvalio.menu.viewmodel.MenuItemViewModel> menuItemViewModelProvider;

    private Provider<com.renvalio.countryswitcher.ui.CountrySwitcherViewModel.Factory> countrySwitcherViewModelFactoryProvider;

    private Provider<com.renvalio.lanralia.ui.LanraLiaViewModel> lanraLiaViewModelProvider;

    private Provider<com.renvalio.menu.valvivan.GroupOrderInviteViewModel.Factory> groupOrderInviteViewModelFactoryProvider;

    private Provider<com.renvalio.lanralia.ui.LanraLiaTopUpViewModel> lanraLiaTopUpViewModelProvider;

    private Provider<com.renvalio.menu.valvivan.GroupOrderErrorViewModel.Factory> groupOrderErrorViewModelFactoryProvider;

    private Provider<com.renvalio.language.ui.LanguageViewModel> languageViewModelProvider;

    private Provider<com.renvalio.menu.valvivan.GroupOrderMembersViewModel.Factory> groupOrderMembersViewModelFactoryProvider;

    private Provider<com.renvalio.help.livechat.LiveChatViewModel> liveChatViewModelProvider;

    private Provider<com.renvalio.location.mapvalidation.MapValidationViewModel.Factory> mapValidationViewModelFactoryProvider;

    private Provider<com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModel> loginViewModelProvider;

    /**
     * Typed to a factory. The age verification view model only exists after create is called with
     * AgeVerificationArgs, as in the branch for id 88.
     */
    private Provider<com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel.Factory> mitIdAgeVerificationViewModelFactoryProvider;

    private Provider<permission.PermissionViewModel> permissionViewModelProvider;

    private Provider<onboardingflow.OnboardingPageViewModel.Factory> onboardingPageViewModelFactoryProvider;

    private Provider<com.privomex.singleactivity.ui.SingleActivityViewModel> singleActivityViewModelProvider;

    private Provider<orderlist.OrderListViewModel> orderListViewModelProvider;

    /**
     * Typed to a network service rather than a view model. This shows that the provider fields
     * cover more than screens.
     */
    private Provider<TelleNiaService> telleNiaServiceProvider;

    /**
     * Typed to BrandRepository. The order details factory at id 90 gets an object of this type
     * through ComponentImpl.brandRepositoryProvider(...).get() when create runs.
     */
    private Provider<app.tracking.api.BrandRepository> brandRepositoryProvider;

    private Provider<com.renvalio.menu.viewmodel.MenuViewModel> menuViewModelProvider;

    private Provider<orderlist.OrderListFilterViewModel> orderListFilterViewModelProvider;

    private Provider<registration.RegistrationViewModel> registrationViewModelProvider;

    /**
     * Another non-view-model provider, typed to the order state repository.
     */
    private Provider<orderstate.OrderStateRepository> orderStateRepositoryProvider;

    private Provider<navigation.NavigationComponentsViewModel> navigationComponentsViewModelProvider;

    /**
     * Typed to the order details factory. Its create takes an order id string and a group-order
     * flag, and both are passed on to the view model unchanged.
     */
    private Provider<com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.Factory> orderDetailsViewModelFactoryProvider;

    private Provider<notificationprefs.NotificationPreferencesViewModel> notificationPreferencesViewModelProvider;

    private Provider<com.renvalio.payments.paymentproviders.viewmodel.PaymentCardViewModel.Factory> paymentCardViewModelFactoryProvider;

    private Provider<addresssearch.AddressSearchViewModel> addressSearchViewModelProvider;

    private Provider<com.renvalio.payments.nativepolling.viewmodel.NativePollingViewModel.Factory> nativePollingViewModelFactoryProvider;

    private Provider<com.renvalio.location.oneaddressautocomplete.AddressAutocompleteViewModel> addressAutocompleteViewModelProvider;

    private Provider<com.renvalio.reorder.ReorderViewModel.Factory> reorderViewModelFactoryProvider;

    private Provider<com.renvalio.payments.paymentswebview.viewmodel.PaymentsWebViewViewModel> paymentsWebViewViewModelProvider;

    private Provider<com.privomex.rewards.screen.RewardsViewModel.Factory> rewardsViewModelFactoryProvider;

    private Provider<com.renvalio.orders.ui.orderhistory.OrderHistoryScreenViewModel> orderHistoryScreenViewModelProvider;

    /**
     * Typed to the membership factory. Its create takes only a boolean, which id 97 passes as the
     * final constructor argument.
     */
    private Provider<membershipscreen.MembershipViewModel.Factory> membershipViewModelFactoryProvider;

    private Provider<helpchat.ContactViewModel> contactViewModelProvider;

    private Provider<com.renvalio.orders.ui.main.OrdersViewModel> ordersViewModelProvider;

    private Provider<com.renvalio.feedback.ui.FeedbackViewModel> feedbackViewModelProvider;

    private Provider<accountsettings.AccountSettingsViewModel> accountSettingsViewModelProvider;

    private Provider<addresses.SavedAddressesViewModel> savedAddressesViewModelProvider;

    private Provider<com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel> paymentProvidersViewModelProvider;

    private Provider<account.AccountViewModel> accountViewModelProvider;

    private Provider<addresses.AddressDeletionViewModel> addressDeletionViewModelProvider;

    /**
     * One class serves every binding: the id value picks what get() builds, and owner, firstModule
     * and secondModule supply the dependencies. Nothing is cached in get(), so repeated calls on
     * the same instance run the constructor again in every branch that uses new.
     */
    private static final class ProviderSwitch<T> implements Provider<T> {

      // Builds the binding selected by id.
      @Override
      public T get() {
        // Each branch casts to T without a check, so the id must agree with the caller's type
        // argument. For example, a ProviderSwitch for search.SearchViewModel must hold id 13; with
        // a wrong id, a ClassCastException appears where the result is first used as that type,
        // not here.
        switch (id) {
          case 0:
          // The address store comes from the app-wide owner and the address list repository from
          // secondModule. Two get() calls build two separate view models over whatever those
          // accessors return.
          return (T) new addresses.SavedAddressesViewModel(AppComponentImpl.addressStore(owner), ComponentImpl.addressListRepository(secondModule));

          case 1:
          // Resolves the account service through owner while the object is being built. The
          // account view model needs no other dependency.
          return (T) new account.AccountViewModel(AppComponentImpl.accountService(owner));

          case 2:
          // Java evaluates these arguments from left to right, so the lookups run in the order
          // written. If one throws, the later ones are skipped and no view model is made. The
          // money formatter and auth repository are read with get() here, so the view model
          // receives resolved objects, not providers.
          return (T) new summary.SummaryViewModel(ComponentImpl.summaryRepository(secondModule), ComponentImpl.summaryTracker(secondModule), ComponentImpl.summaryMapper(secondModule), ComponentImpl.savedBasketReader(secondModule), ComponentImpl.checkoutSession(secondModule), ComponentImpl.summaryFormatter(secondModule), ComponentImpl.summaryErrorMapper(secondModule), ComponentImpl.summaryNavigator(secondModule), ComponentImpl.summaryFeatureFlags(secondModule), AppComponentImpl.coroutineDispatchers(owner), ComponentImpl.summaryConfig(secondModule), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(owner).get(), ComponentImpl.customerRepository(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get());

          case 3:
          // Has no dependencies. Every get() builds a new address book activity view model with
          // the no-argument constructor.
          return (T) new com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivityViewModel();

          case 4:
          // Draws from all three sources. The help content repository and help tracker come from
          // DataModule providers keyed by firstModule, and the rest come from secondModule
          // accessors. The article repository and navigator accessors also feed the article
          // feedback view model at id 18.
          return (T) new com.renvalio.helpcentre.ui.article.ArticleViewModel((helpcontent.HelpContentRepository) DataModule.helpContentRepositoryProvider(firstModule).get(), ComponentImpl.helpArticleRepository(secondModule), (helptracking.HelpTracker) DataModule.helpTrackerProvider(firstModule).get(), ComponentImpl.helpCentreTracker(secondModule), ComponentImpl.articleFeedbackRepository(secondModule), ComponentImpl.helpCentreNavigator(secondModule), ComponentImpl.helpCentreDeepLinkParser(secondModule));

          case 5:
          // The OfferUiMapper is created inline with new. Each offers view model therefore has its
          // own mapper instead of sharing one from the graph.
          return (T) new offers.OffersViewModel(ComponentImpl.offersRepository(secondModule), new offermapper.OfferUiMapper());

          case 6:
          // The cast to tracking.AnalyticsTracker narrows the result of the provider's get(). The
          // same cast-after-get pattern appears wherever a provider is read in this switch.
          return (T) new signin.SignInViewModel((tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), ComponentImpl.authenticationManager(secondModule));

          case 7:
          // Its only dependency is AppComponentImpl.addressStore(owner). Id 0 and the address book
          // and edit address factories at ids 78 and 79 use the same accessor.
          return (T) new addressimport.ImportAddressViewModel(AppComponentImpl.addressStore(owner));

          case 8:
          // The auth repository and analytics tracker are both resolved from owner providers at
          // build time, after the assistant availability accessor has run.
          return (T) new com.renvalio.assistant.ui.button.AssistantButtonViewModel(ComponentImpl.assistantAvailability(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), (tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get());

          case 9:
          // Three dependencies (crash logger, optional tracking manager, intent router) are owner
          // providers read with get(). The other three come from secondModule accessors, and they
          // are interleaved in the order the constructor expects.
          return (T) new consent.ConsentViewModel(ComponentImpl.consentRepository(secondModule), ComponentImpl.consentTracker(secondModule), (crash.CrashLogger) AppComponentImpl.crashLoggerProvider(owner).get(), ComponentImpl.consentConfig(secondModule), (OptionalTrackingManager) AppComponentImpl.optionalTrackingManagerProvider(owner).get(), (app.routing.IntentRouter) AppComponentImpl.intentRouterProvider(owner).get());

          case 10:
          // Uses the same loginResultHandler, passwordValidator and emailValidator accessors as
          // registration at id 41. Both screens therefore receive what those accessors return for
          // this secondModule.
          return (T) new com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel(AppComponentImpl.accountService(owner), ComponentImpl.authenticationManager(secondModule), ComponentImpl.accountCreator(secondModule), ComponentImpl.loginResultHandler(secondModule), ComponentImpl.passwordValidator(secondModule), ComponentImpl.emailValidator(secondModule));

          case 11:
          // Receives a DisplayDataMapper through displayDataMapperProvider(secondModule).get(),
          // which is the type id 12 constructs. FieldValidator, PhoneNumberFormatter and
          // EmailValidator are made inline with new, so no other view model shares them.
          return (T) new com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel(ComponentImpl.savedStateHandle(secondModule), ComponentImpl.customerDetailsRepository(secondModule), ComponentImpl.checkoutRepository(secondModule), ComponentImpl.phoneNumberValidator(secondModule), ComponentImpl.nameValidator(secondModule), ComponentImpl.addressValidator(secondModule), AppComponentImpl.checkoutService(owner), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), ComponentImpl.customerDetailsTracker(secondModule), ComponentImpl.checkoutFeatureFlags(secondModule), ComponentImpl.deliveryTimeRepository(secondModule), ComponentImpl.allergenNoteRepository(secondModule), ComponentImpl.customerRepository(secondModule), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(owner).get(), ComponentImpl.addressFormConfig(secondModule), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(owner).get(), (com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(owner).get(), ComponentImpl.customerNameFormatter(secondModule), ComponentImpl.customerEmailFormatter(secondModule), new customerdetails.FieldValidator(), (app.checkout.errors.DisplayDataMapper) ComponentImpl.displayDataMapperProvider(secondModule).get(), new customerdetails.PhoneNumberFormatter(), ComponentImpl.paymentMethodsRepository(secondModule), (tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), ComponentImpl.guestUserRepository(secondModule), ComponentImpl.addressRepository(secondModule), ComponentImpl.basketSummaryRepository(secondModule), new customerdetails.EmailValidator(), ComponentImpl.marketingOptInRepository(secondModule), ComponentImpl.dineInRepository(secondModule), ComponentImpl.promoCodeRepository(secondModule), AppComponentImpl.basketService(owner), ComponentImpl.customerNotesRepository(secondModule), ComponentImpl.checkoutErrorMapper(secondModule), ComponentImpl.addressLabelFormatter(secondModule), ComponentImpl.checkoutConfig(secondModule), ComponentImpl.locationRepository(secondModule), ComponentImpl.serviceTypeRepository(secondModule), ComponentImpl.fulfilmentTimeFormatter(secondModule), AppComponentImpl.timeProvider(owner));

          case 12:
          // Returns a mapper, not a view model, so ids are not limited to screens. Its
          // PhoneNumberFormatter and DateFormatter are new on each call and separate from the ones
          // id 11 creates.
          return (T) new app.checkout.errors.DisplayDataMapper(ComponentImpl.checkoutRepository(secondModule), ComponentImpl.checkoutConfig(secondModule), (locale.AppLocaleManager) AppComponentImpl.appLocaleManagerProvider(owner).get(), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(owner).get(), ComponentImpl.orderTotalsCalculator(secondModule), ComponentImpl.orderTotalsFormatter(secondModule), ComponentImpl.deliveryFeeFormatter(secondModule), ComponentImpl.tipFormatter(secondModule), ComponentImpl.paymentFeeFormatter(secondModule), ComponentImpl.ageRestrictionChecker(secondModule), new customerdetails.PhoneNumberFormatter(), ComponentImpl.paymentLabelMapper(secondModule), ComponentImpl.currencyFormatter(secondModule), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(owner).get(), new checkoutformat.DateFormatter(), ComponentImpl.discountFormatter(secondModule), ComponentImpl.dateTimeFormatter(secondModule), ComponentImpl.noteFormatter(secondModule), ComponentImpl.checkoutMessageMapper(secondModule), ComponentImpl.checkoutErrorMapper(secondModule), AppComponentImpl.featureToggles(owner));

          case 13:
          // Search at id 13 and verification at id 14 each take a single secondModule repository
          // accessor.
          return (T) new search.SearchViewModel(ComponentImpl.searchRepository(secondModule));

          case 14:
          return (T) new verification.VerificationViewModel(ComponentImpl.verificationRepository(secondModule));

          case 15:
          // Like the OTP entry at id 65, combines the account service and SMS retriever from owner
          // with a code repository from secondModule.
          return (T) new verification.VerificationCodeViewModel(AppComponentImpl.accountService(owner), AppComponentImpl.smsRetriever(owner), ComponentImpl.verificationCodeRepository(secondModule));

          case 16:
          return (T) new com.renvalio.menu.ui.depositinfo.DepositInfoViewModel(ComponentImpl.depositInfoRepository(secondModule));

          case 17:
          // Five mappers (tier, progress, reward, badge, balance) are created inline. Loyalty
          // configuration arrives twice: as a secondModule repository, and as a LoyaltyConfig
          // object resolved from an owner provider.
          return (T) new loyalty.LoyaltyViewModel(ComponentImpl.loyaltyRepository(secondModule), new loyaltymapper.TierMapper(), ComponentImpl.loyaltyTracker(secondModule), new loyaltymapper.ProgressMapper(), AppComponentImpl.stringProvider(owner), new loyaltymapper.RewardMapper(), new loyaltymapper.BadgeMapper(), new loyaltymapper.BalanceMapper(), ComponentImpl.loyaltyConfigRepository(secondModule), ComponentImpl.loyaltyTierFormatter(secondModule), (loyaltyconfig.LoyaltyConfig) AppComponentImpl.loyaltyConfigProvider(owner).get());

          case 18:
          return (T) new com.renvalio.helpcentre.ui.article.ArticleFeedbackViewModel(ComponentImpl.helpArticleRepository(secondModule), ComponentImpl.helpCentreNavigator(secondModule));

          case 19:
          // The FAQ detail at id 19 and the FAQ list at id 20 each depend only on
          // ComponentImpl.faqRepository(secondModule).
          return (T) new com.renvalio.helpcentre.ui.faq.FaqViewModel(ComponentImpl.faqRepository(secondModule));

          case 20:
          return (T) new com.renvalio.helpcentre.ui.faq.FaqListViewModel(ComponentImpl.faqRepository(secondModule));

          case 21:
          // Uses the same passwordResetRepository accessor as the email verification view model at
          // id 63.
          return (T) new password.ForgotPasswordViewModel(AppComponentImpl.accountService(owner), ComponentImpl.passwordResetRepository(secondModule));

          case 22:
          // Its dateTimeFormatter accessor is the one the display data mapper at id 12 and the
          // rewards factory at id 96 also call.
          return (T) new com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModel(ComponentImpl.freeDeliveryRepository(secondModule), ComponentImpl.freeDeliveryTracker(secondModule), ComponentImpl.freeDeliveryMapper(secondModule), ComponentImpl.freeDeliveryNavigator(secondModule), ComponentImpl.dateTimeFormatter(secondModule), ComponentImpl.freeDeliveryCancellation(secondModule), ComponentImpl.freeDeliveryRenewal(secondModule), ComponentImpl.freeDeliveryFormatter(secondModule));

          case 23:
          // Builds a new BasketErrorUiMapper and MenuConfigMapper on each call. The EventSource is
          // the DataModule one read through firstModule, the same one that ids 24, 39, 85 and 86
          // read.
          return (T) new com.renvalio.menu.valvivan.GroupOrderViewModel(ComponentImpl.groupOrderRepository(secondModule), ComponentImpl.groupOrderSession(secondModule), ComponentImpl.groupOrderInviteRepository(secondModule), ComponentImpl.groupOrderTracker(secondModule), ComponentImpl.groupOrderStatusMapper(secondModule), ComponentImpl.groupOrderMembersMapper(secondModule), new valvivan.mapper.BasketErrorUiMapper(), ComponentImpl.groupOrderFeatureFlags(secondModule), ComponentImpl.groupOrderBasketMapper(secondModule), new menuconfig.MenuConfigMapper(), ComponentImpl.groupOrderNavigator(secondModule), (app.menu.viewmodel.EventSource) DataModule.eventSourceProvider(firstModule).get(), ComponentImpl.menuBasketRepository(secondModule), ComponentImpl.menuRepository(secondModule), ComponentImpl.basketCalculator(secondModule));

          case 24:
          // The groupOrderSession and groupOrderNavigator accessors match the ones id 23 uses. The
          // group order screen and its basket screen are therefore wired to whatever those
          // accessors return for this secondModule.
          return (T) new com.renvalio.menu.valvivan.GroupOrderBasketViewModel(ComponentImpl.groupOrderBasketRepository(secondModule), ComponentImpl.groupOrderLeaveUseCase(secondModule), ComponentImpl.groupOrderSubmitUseCase(secondModule), ComponentImpl.groupOrderTimer(secondModule), ComponentImpl.groupOrderSession(secondModule), new grouporder.GroupOrderMapper(), ComponentImpl.groupOrderNavigator(secondModule), (app.menu.viewmodel.EventSource) DataModule.eventSourceProvider(firstModule).get(), new valvivan.mapper.BasketErrorUiMapper());

          case 25:
          // The GuestInputValidator is made inline. The authentication manager and login result
          // handler are the same accessors that the login (id 36) and create account (id 10)
          // bindings use.
          return (T) new com.renvalio.authorization.ui.guest.fragment.GuestCheckoutViewModel(ComponentImpl.guestLoginRepository(secondModule), ComponentImpl.authenticationManager(secondModule), ComponentImpl.loginResultHandler(secondModule), new com.renvalio.authorization.ui.guest.fragment.GuestInputValidator());

          case 26:
          // The help centre config comes straight from DataModule.helpCentreConfig(firstModule),
          // not through a provider, so this argument needs neither get() nor a cast.
          return (T) new com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreViewModel(DataModule.helpCentreConfig(firstModule), (helptracking.HelpTracker) DataModule.helpTrackerProvider(firstModule).get(), new com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreMapper(), ComponentImpl.helpCentreNavigator(secondModule));

          case 27:
          // Has eighteen arguments. The help content repository and help tracker come from
          // DataModule providers, the help centre service and user profile from owner accessors,
          // and the HelpTopicMapper is created inline.
          return (T) new com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpCentreViewModel(AppComponentImpl.helpCentreService(owner), ComponentImpl.helpArticleRepository(secondModule), (helpcontent.HelpContentRepository) DataModule.helpContentRepositoryProvider(firstModule).get(), (helptracking.HelpTracker) DataModule.helpTrackerProvider(firstModule).get(), ComponentImpl.helpCentreTracker(secondModule), ComponentImpl.helpCentreOrdersRepository(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), AppComponentImpl.userProfile(owner), ComponentImpl.helpCentreTopicsRepository(secondModule), new helpmapper.HelpTopicMapper(), ComponentImpl.helpCentreSessionRepository(secondModule), ComponentImpl.helpCentreContactRepository(secondModule), ComponentImpl.helpCentreDeepLinkParser(secondModule), ComponentImpl.helpCentreChatAvailability(secondModule), ComponentImpl.helpCentreNavigator(secondModule), ComponentImpl.helpCentreArticleMapper(secondModule), ComponentImpl.helpCentreOrderMapper(secondModule), ComponentImpl.helpCentreLinkMapper(secondModule));

          case 28:
          return (T) new com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreSearchViewModel(ComponentImpl.helpSearchRepository(secondModule), ComponentImpl.helpSearchTracker(secondModule));

          case 29:
          // Like id 26, reads its config directly from DataModule with firstModule. The auth
          // repository and money formatter are resolved from owner providers.
          return (T) new com.renvalio.helpcentre.ui.form.HelpFormViewModel(ComponentImpl.helpFormRepository(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), DataModule.helpFormConfig(firstModule), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(owner).get(), ComponentImpl.helpCentreNavigator(secondModule), ComponentImpl.helpCentreTracker(secondModule));

          case 30:
          // Help search at id 28 and help topics at id 30 take the same two accessors,
          // helpSearchRepository and helpSearchTracker, in the same order.
          return (T) new com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreTopicsViewModel(ComponentImpl.helpSearchRepository(secondModule), ComponentImpl.helpSearchTracker(secondModule));

          case 31:
          // Gets its SavedStateHandle from ComponentImpl.savedStateHandle(secondModule), as ids
          // 11, 32, 38, 39, 49, 51, 62, 81 and 90 also do. Nine helpers, among them
          // MenuItemMapper, ItemQuantityCalculator and AllergenMapper, are created inline for this
          // instance.
          return (T) new com.renvalio.menu.viewmodel.MenuItemViewModel(ComponentImpl.savedStateHandle(secondModule), ComponentImpl.menuItemRepository(secondModule), ComponentImpl.menuItemTracker(secondModule), ComponentImpl.menuItemOptionsRepository(secondModule), ComponentImpl.menuItemQuantityValidator(secondModule), new com.renvalio.menu.model.mapper.MenuItemMapper(), (EventLogger) AppComponentImpl.eventLoggerProvider(owner).get(), new app.menu.viewmodel.SelectorTitleMapper(), new menumapper.ProductUiMapper(), ComponentImpl.menuItemAllergenRepository(secondModule), (menuconfig.MenuConfigRepository) AppComponentImpl.menuConfigRepositoryProvider(owner).get(), new com.renvalio.menu.domain.ItemQuantityCalculator(), ComponentImpl.menuItemImageLoader(secondModule), ComponentImpl.menuItemNotesRepository(secondModule), ComponentImpl.menuItemPriceCalculator(secondModule), new menuitems.ItemPriceFormatter(), ComponentImpl.menuItemDealsRepository(secondModule), ComponentImpl.menuItemFavouritesRepository(secondModule), new allergens.AllergenMapper(), ComponentImpl.menuItemSharingHelper(secondModule), new menuoffers.OfferLabelMapper(), new menusections.SectionMapper(), new menuheader.HeaderMapper(), ComponentImpl.menuItemRecommendations(secondModule), ComponentImpl.menuItemNutritionRepository(secondModule), ComponentImpl.menuItemLimitsRepository(secondModule), ComponentImpl.menuItemUpsellRepository(secondModule));

          case 32:
          // The app configuration is resolved from an owner provider. The repository, tracker,
          // currency formatter and event logger are also what id 33 receives.
          return (T) new com.renvalio.lanralia.ui.LanraLiaViewModel(ComponentImpl.savedStateHandle(secondModule), ComponentImpl.lanraLiaRepository(secondModule), ComponentImpl.lanraLiaTracker(secondModule), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(owner).get(), ComponentImpl.currencyFormatter(secondModule), (EventLogger) AppComponentImpl.eventLoggerProvider(owner).get());

          case 33:
          // The top-up screen shares four dependencies with id 32 but takes them in a different
          // order. Moving an argument between these two calls must follow each constructor's own
          // parameter list.
          return (T) new com.renvalio.lanralia.ui.LanraLiaTopUpViewModel(ComponentImpl.lanraLiaRepository(secondModule), ComponentImpl.lanraLiaTracker(secondModule), (EventLogger) AppComponentImpl.eventLoggerProvider(owner).get(), ComponentImpl.currencyFormatter(secondModule));

          case 34:
          // Its only dependency is the locale manager, resolved from an owner provider once per
          // build.
          return (T) new com.renvalio.language.ui.LanguageViewModel((locale.AppLocaleManager) AppComponentImpl.appLocaleManagerProvider(owner).get());

          case 35:
          // The Kirk client is read from an owner provider at build time. The contact view model
          // at id 48 and the chat view model at id 77 read the same provider.
          return (T) new com.renvalio.help.livechat.LiveChatViewModel(ComponentImpl.helpCentreTracker(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), (EventLogger) AppComponentImpl.eventLoggerProvider(owner).get(), ComponentImpl.liveChatRepository(secondModule), ComponentImpl.liveChatConfig(secondModule), (com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(owner).get(), ComponentImpl.liveChatTranscriptRepository(secondModule), (tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), ComponentImpl.liveChatNavigator(secondModule));

          case 36:
          // A new LoginInputValidator is made on each build and placed between the authentication
          // manager and the login result handler.
          return (T) new com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModel(ComponentImpl.authenticationManager(secondModule), new loginvalidation.LoginInputValidator(), ComponentImpl.loginResultHandler(secondModule));

          case 37:
          // Combines a secondModule permission checker with app preferences resolved from an owner
          // provider.
          return (T) new permission.PermissionViewModel(ComponentImpl.permissionChecker(secondModule), (com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(owner).get());

          case 38:
          // All four arguments are secondModule accessors, starting with the same savedStateHandle
          // accessor the other state-aware screens use.
          return (T) new com.privomex.singleactivity.ui.SingleActivityViewModel(ComponentImpl.savedStateHandle(secondModule), ComponentImpl.singleActivityNavigator(secondModule), ComponentImpl.singleActivityStartupHandler(secondModule), ComponentImpl.appUpdateChecker(secondModule));

          case 39:
          // The largest binding. Every argument runs in order before the constructor is entered,
          // so each get() resolves the whole menu graph again. Inline helpers such as
          // MenuCategoryMapper, MenuImpressionTracker, CarouselComposeTracker, ItemEventMapper,
          // LayoutMapper and GridMapper belong to this instance alone. Adding or moving an
          // argument must follow the constructor's parameter list position by position.
          return (T) new com.renvalio.menu.viewmodel.MenuViewModel((tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), ComponentImpl.savedStateHandle(secondModule), ComponentImpl.menuLoader(secondModule), ComponentImpl.menuCategoriesRepository(secondModule), ComponentImpl.menuBannerRepository(secondModule), ComponentImpl.menuSearchRepository(secondModule), ComponentImpl.menuReviewsRepository(secondModule), ComponentImpl.menuRestaurantRepository(secondModule), ComponentImpl.menuRestaurantInfoRepository(secondModule), ComponentImpl.menuBasketValidator(secondModule), ComponentImpl.menuBasketTotals(secondModule), ComponentImpl.menuServiceTypeSwitcher(secondModule), ComponentImpl.menuDeliveryTimeRepository(secondModule), new com.renvalio.menu.model.mapper.MenuCategoryMapper(), ComponentImpl.menuBasketRepository(secondModule), (crash.CrashLogger) AppComponentImpl.crashLoggerProvider(owner).get(), (EventLogger) AppComponentImpl.eventLoggerProvider(owner).get(), ComponentImpl.menuOffersRepository(secondModule), AppComponentImpl.menuService(owner), ComponentImpl.menuTracker(secondModule), ComponentImpl.menuScrollTracker(secondModule), ComponentImpl.menuItemOptionsRepository(secondModule), ComponentImpl.menuFavouritesRepository(secondModule), ComponentImpl.menuDealsRepository(secondModule), ComponentImpl.menuTelleNiaRepository(secondModule), ComponentImpl.menuSharingHelper(secondModule), ComponentImpl.menuShareLinkBuilder(secondModule), ComponentImpl.menuAllergyRepository(secondModule), ComponentImpl.menuRestrictionsRepository(secondModule), ComponentImpl.menuBasketSync(secondModule), ComponentImpl.menuDeliveryFeeRepository(secondModule), AppComponentImpl.featureToggles(owner), (experiments.ExperimentManager) AppComponentImpl.experimentManagerProvider(owner).get(), (menucache.MenuCache) DataModule.menuCacheProvider(firstModule).get(), ComponentImpl.menuCarouselRepository(secondModule), ComponentImpl.menuAgeVerification(secondModule), ComponentImpl.menuLegalInfoRepository(secondModule), ComponentImpl.menuStoreStatusRepository(secondModule), ComponentImpl.menuScheduleRepository(secondModule), ComponentImpl.menuScheduleFormatter(secondModule), ComponentImpl.menuOpeningTimesRepository(secondModule), ComponentImpl.menuDeepLinkHandler(secondModule), new menutracking.MenuImpressionTracker(), ComponentImpl.menuCarouselTracker(secondModule), new CarouselComposeTracker(), ComponentImpl.menuGroupOrderRepository(secondModule), ComponentImpl.menuGroupOrderStatus(secondModule), ComponentImpl.menuDeliveryAddressRepository(secondModule), ComponentImpl.menuAddressChecker(secondModule), ComponentImpl.menuGroupOrderInvites(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), new menuevents.ItemEventMapper(), ComponentImpl.menuLayoutConfig(secondModule), (menuconfig.MenuConfigRepository) AppComponentImpl.menuConfigRepositoryProvider(owner).get(), ComponentImpl.menuSortOrder(secondModule), ComponentImpl.groupOrderFeatureFlags(secondModule), ComponentImpl.menuPromotionsRepository(secondModule), ComponentImpl.menuVouchersRepository(secondModule), new menuoptions.OptionPriceMapper(), ComponentImpl.menuItemQuantities(secondModule), new menuoptions.OptionGroupMapper(), ComponentImpl.menuLoyaltyRepository(secondModule), ComponentImpl.menuNotificationsRepository(secondModule), ComponentImpl.menuSponsoredItems(secondModule), ComponentImpl.menuAccessibility(secondModule), ComponentImpl.menuSearchTracker(secondModule), new allergens.AllergenMapper(), ComponentImpl.menuSubstitutionsRepository(secondModule), (app.menu.viewmodel.BasketErrorContract) DataModule.basketErrorContractProvider(firstModule).get(), (app.menu.viewmodel.EventSource) DataModule.eventSourceProvider(firstModule).get(), new menuitems.ItemPriceFormatter(), ComponentImpl.menuDietaryFilters(secondModule), ComponentImpl.menuBasketErrors(secondModule), ComponentImpl.menuBasketMessages(secondModule), ComponentImpl.menuGroupOrderTracker(secondModule), ComponentImpl.menuSessionRepository(secondModule), ComponentImpl.menuAnalyticsContext(secondModule), new menulayout.LayoutMapper(), ComponentImpl.menuScrollState(secondModule), ComponentImpl.menuRepository(secondModule), new menuoffers.OfferBannerMapper(), ComponentImpl.menuLinkOpener(secondModule), ComponentImpl.basketCalculator(secondModule), ComponentImpl.menuAlcoholRepository(secondModule), ComponentImpl.menuFreeDeliveryRepository(secondModule), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(owner).get(), ComponentImpl.menuPlusRepository(secondModule), ComponentImpl.menuBrandRepository(secondModule), ComponentImpl.menuLegalLinksRepository(secondModule), ComponentImpl.menuBasketDiscounts(secondModule), ComponentImpl.menuReorderRepository(secondModule), ComponentImpl.menuDeliveryPromise(secondModule), new menulayout.GridMapper(), ComponentImpl.menuRatingsRepository(secondModule), ComponentImpl.menuMinimumOrder(secondModule), ComponentImpl.menuPopularItems(secondModule), ComponentImpl.menuRecentlyViewed(secondModule));

          case 40:
          // The only branch whose return value is itself a static provide call.
          // WebConfigModule.provide receives the web config and the app configuration, and its
          // result is cast to T; whether it creates a new object is decided inside that method.
          return (T) webconfig.WebConfigModule.provide(AppComponentImpl.webConfig(owner), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(owner).get());

          case 41:
          // Shares termsRepository and marketingConsentRepository with account settings at id 51,
          // in the reverse order.
          return (T) new registration.RegistrationViewModel(AppComponentImpl.accountService(owner), ComponentImpl.registrationRepository(secondModule), ComponentImpl.loginResultHandler(secondModule), ComponentImpl.passwordValidator(secondModule), ComponentImpl.emailValidator(secondModule), ComponentImpl.marketingConsentRepository(secondModule), ComponentImpl.termsRepository(secondModule));

          case 42:
          // Its navigationBadgeRepository accessor is also passed to the rewards factory at id 96.
          return (T) new navigation.NavigationComponentsViewModel(ComponentImpl.navigationItemsRepository(secondModule), ComponentImpl.navigationBadgeRepository(secondModule), ComponentImpl.navigationTracker(secondModule), ComponentImpl.navigationConfig(secondModule));

          case 43:
          // All four dependencies are notification-related secondModule accessors.
          return (T) new notificationprefs.NotificationPreferencesViewModel(ComponentImpl.notificationPreferencesRepository(secondModule), ComponentImpl.notificationPreferencesTracker(secondModule), ComponentImpl.notificationPermissionChecker(secondModule), ComponentImpl.notificationChannelsRepository(secondModule));

          case 44:
          // The geo service comes from owner and the AddressFormatter is created inline. The
          // lookup repository and geocoder are the same accessors the autocomplete and map
          // validation bindings use.
          return (T) new addresssearch.AddressSearchViewModel(ComponentImpl.addressLookupRepository(secondModule), ComponentImpl.addressRepository(secondModule), ComponentImpl.addressGeocoder(secondModule), ComponentImpl.addressFormConfig(secondModule), ComponentImpl.addressSearchTracker(secondModule), new addressformat.AddressFormatter(), AppComponentImpl.geoService(owner));

          case 45:
          // Draws on many of the same accessors as address search and map validation
          // (addressLookupRepository, addressGeocoder, addressRepository, addressMapper). It also
          // gets its own new AddressFormatter and TextFormatter.
          return (T) new com.renvalio.location.oneaddressautocomplete.AddressAutocompleteViewModel((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(owner).get(), ComponentImpl.autocompleteRepository(secondModule), ComponentImpl.autocompleteTracker(secondModule), ComponentImpl.autocompleteSessionToken(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), ComponentImpl.placeDetailsRepository(secondModule), ComponentImpl.autocompleteHistoryRepository(secondModule), ComponentImpl.currentLocationProvider(secondModule), ComponentImpl.locationPermissionChecker(secondModule), ComponentImpl.addressValidationRepository(secondModule), ComponentImpl.countryRepository(secondModule), ComponentImpl.postcodeValidator(secondModule), AppComponentImpl.geoService(owner), ComponentImpl.autocompleteConfig(secondModule), ComponentImpl.addressMapper(secondModule), ComponentImpl.addressRepository(secondModule), ComponentImpl.addressLookupRepository(secondModule), new addressformat.AddressFormatter(), ComponentImpl.addressGeocoder(secondModule), ComponentImpl.addressTypeMapper(secondModule), ComponentImpl.addressSaveUseCase(secondModule), ComponentImpl.addressHintProvider(secondModule), ComponentImpl.addressDeliveryChecker(secondModule), ComponentImpl.autocompleteFeatureFlags(secondModule), new textformat.TextFormatter(), ComponentImpl.locationRepository(secondModule));

          case 46:
          // The country code and crash logger are resolved from owner providers. The customer
          // details repository accessor is shared with id 11.
          return (T) new com.renvalio.payments.paymentswebview.viewmodel.PaymentsWebViewViewModel((app.brand.CountryCode) AppComponentImpl.countryCodeProvider(owner).get(), ComponentImpl.customerDetailsRepository(secondModule), (crash.CrashLogger) AppComponentImpl.crashLoggerProvider(owner).get());

          case 47:
          // The time source comes from TimeSourceModule.INSTANCE.provide(), which takes no module
          // argument. The order details factory at id 90 obtains its time source the same way.
          return (T) new com.renvalio.orders.ui.orderhistory.OrderHistoryScreenViewModel(ComponentImpl.orderHistoryRepository(secondModule), ComponentImpl.orderRepository(secondModule), ComponentImpl.orderHistoryTracker(secondModule), ComponentImpl.orderHistoryMapper(secondModule), ComponentImpl.orderHistoryPaging(secondModule), ordertime.TimeSourceModule.INSTANCE.provide());

          case 48:
          // Resolves the auth repository, money formatter and Kirk client from owner providers and
          // adds help centre accessors from secondModule.
          return (T) new helpchat.ContactViewModel(ComponentImpl.helpCentreTracker(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(owner).get(), ComponentImpl.contactRepository(secondModule), ComponentImpl.helpCentreNavigator(secondModule), (com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(owner).get());

          case 49:
          // The live notification scheduler comes from an owner provider. The order details
          // factory at id 90 reads the same provider.
          return (T) new com.renvalio.orders.ui.main.OrdersViewModel((auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), ComponentImpl.ordersTabTracker(secondModule), (com.privomex.notifications.live.work.LiveNotificationScheduler) AppComponentImpl.liveNotificationSchedulerProvider(owner).get(), ComponentImpl.savedStateHandle(secondModule));

          case 50:
          return (T) new com.renvalio.feedback.ui.FeedbackViewModel(ComponentImpl.feedbackRepository(secondModule));

          case 51:
          // The account service comes from owner. The remaining six arguments are secondModule
          // accessors, starting with savedStateHandle.
          return (T) new accountsettings.AccountSettingsViewModel(ComponentImpl.savedStateHandle(secondModule), AppComponentImpl.accountService(owner), ComponentImpl.accountRepository(secondModule), ComponentImpl.accountSettingsTracker(secondModule), ComponentImpl.loginResultHandler(secondModule), ComponentImpl.termsRepository(secondModule), ComponentImpl.marketingConsentRepository(secondModule));

          case 52:
          // Its checkoutConfig accessor is also used by ids 11 and 12. The CardTypeMapper is made
          // inline.
          return (T) new com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel(ComponentImpl.paymentProvidersRepository(secondModule), ComponentImpl.cardsRepository(secondModule), ComponentImpl.paymentProvidersTracker(secondModule), ComponentImpl.cardValidator(secondModule), ComponentImpl.googlePayAvailability(secondModule), ComponentImpl.paymentSelectionRepository(secondModule), ComponentImpl.paymentProvidersConfig(secondModule), ComponentImpl.checkoutConfig(secondModule), new paymentcard.CardTypeMapper(), ComponentImpl.paymentProvidersMapper(secondModule));

          case 53:
          return (T) new addresses.AddressDeletionViewModel(ComponentImpl.addressDeletionRepository(secondModule), ComponentImpl.addressDeletionTracker(secondModule));

          case 54:
          // The customer profile provider is wrapped and handed over without get() being called
          // here, so building this view model does not resolve the profile itself. LannoRo,
          // by contrast, is resolved at once with get().
          return (T) new com.privomex.plus.membership.management.screen.MembershipManagementViewModel(lazyinit.LazyWrapper.wrap(AppComponentImpl.customerProfileProvider(owner)), (lannoro.LannoRo) AppComponentImpl.lannoRoProvider(owner).get(), ComponentImpl.membershipRepository(secondModule), AppComponentImpl.membershipFeatureFlags(owner), new membershipformat.MembershipDateFormatter(), (crash.CrashLogger) AppComponentImpl.crashLoggerProvider(owner).get());

          case 55:
          return (T) new promotions.PromotionViewModel(ComponentImpl.promotionsRepository(secondModule), ComponentImpl.promotionsTracker(secondModule));

          case 56:
          // Resolves the Braze manager from an owner provider. Id 57 reads the same provider.
          return (T) new marketing.MarketingConsentViewModel((BrazeManager) AppComponentImpl.brazeManagerProvider(owner).get());

          case 57:
          // Arguments run in order: the customer profile provider is wrapped first, then the Braze
          // manager and app configuration are each resolved with get().
          return (T) new marketing.MarketingPreferencesViewModel(lazyinit.LazyWrapper.wrap(AppComponentImpl.customerProfileProvider(owner)), (BrazeManager) AppComponentImpl.brazeManagerProvider(owner).get(), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(owner).get());

          case 58:
          // The inbox service from owner is its only dependency.
          return (T) new marketing.MarketingInboxViewModel(AppComponentImpl.inboxService(owner));

          case 59:
          return (T) new marketing.MarketingMessageViewModel(ComponentImpl.marketingMessageRepository(secondModule));

          case 60:
          // The product description view model at id 60 and the energy label view model at id 61
          // are built with no arguments, like id 3.
          return (T) new com.renvalio.menu.ui.pdpdescription.ProductDescriptionViewModel();

          case 61:
          return (T) new com.renvalio.menu.ui.pdpenergylabel.EnergyLabelViewModel();

          case 62:
          // The product service comes from owner. The other six dependencies are secondModule
          // accessors.
          return (T) new productinfo.viewmodel.ProductInfoViewModel(ComponentImpl.savedStateHandle(secondModule), ComponentImpl.productInfoRepository(secondModule), ComponentImpl.productInfoTracker(secondModule), ComponentImpl.productInfoMapper(secondModule), AppComponentImpl.productService(owner), ComponentImpl.productNutritionRepository(secondModule), ComponentImpl.productAllergensRepository(secondModule));

          case 63:
          return (T) new verifyemail.VerifyEmailViewModel(ComponentImpl.passwordResetRepository(secondModule));

          case 64:
          return (T) new otp.OtpRequestViewModel(AppComponentImpl.accountService(owner), ComponentImpl.otpRepository(secondModule));

          case 65:
          // OTP request at id 64 and OTP entry at id 65 share the otpRepository accessor. The
          // entry screen also takes the SMS retriever and the auth repository.
          return (T) new otpentry.OtpEntryViewModel(AppComponentImpl.accountService(owner), AppComponentImpl.smsRetriever(owner), ComponentImpl.otpRepository(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get());

          case 66:
          // All four filter dependencies are secondModule accessors.
          return (T) new filters.FiltersViewModel(ComponentImpl.filtersRepository(secondModule), ComponentImpl.filtersTracker(secondModule), ComponentImpl.filtersMapper(secondModule), ComponentImpl.filtersSortOptions(secondModule));

          case 67:
          return (T) new search.SearchResultsViewModel(ComponentImpl.searchResultsRepository(secondModule));

          case 68:
          // Calls AuServiceProvider.provide() with no module, and takes Braze from brazeProvider
          // rather than the BrazeManager used at ids 56 and 57. The addressRepository and
          // locationRepository accessors are shared with checkout at id 11 and autocomplete at id
          // 45. RestaurantSearchFilter and DeliveryTimeFormatter are made inline.
          return (T) new SerpViewModel((auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), (Braze) AppComponentImpl.brazeProvider(owner).get(), new app.search.filter.RestaurantSearchFilter(), new serpformat.DeliveryTimeFormatter(), ComponentImpl.serpRestaurantsRepository(secondModule), ComponentImpl.serpTracker(secondModule), (JetEventTracker) AppComponentImpl.jetEventTrackerProvider(owner).get(), ComponentImpl.serpCarouselsRepository(secondModule), AppComponentImpl.stringProvider(owner), ComponentImpl.serpSortRepository(secondModule), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(owner).get(), ComponentImpl.serpFiltersRepository(secondModule), ComponentImpl.serpCuisinesRepository(secondModule), ComponentImpl.serpCuisineTracker(secondModule), app.di.modules.AuServiceProvider.provide(), ComponentImpl.serpOffersRepository(secondModule), ComponentImpl.serpOffersTracker(secondModule), ComponentImpl.serpVerticalsRepository(secondModule), ComponentImpl.serpMapRepository(secondModule), ComponentImpl.serpBannersRepository(secondModule), ComponentImpl.serpCollectionsRepository(secondModule), ComponentImpl.serpDeliveryTimeRepository(secondModule), ComponentImpl.serpAddressRepository(secondModule), ComponentImpl.serpFavouritesRepository(secondModule), ComponentImpl.serpSponsoredRepository(secondModule), ComponentImpl.serpClosedRestaurantsRepository(secondModule), (locale.AppLocaleManager) AppComponentImpl.appLocaleManagerProvider(owner).get(), ComponentImpl.serpSessionRepository(secondModule), (tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), ComponentImpl.addressRepository(secondModule), ComponentImpl.serpLocationTracker(secondModule), ComponentImpl.locationRepository(secondModule), AppComponentImpl.coroutineDispatchers(owner), AppComponentImpl.searchService(owner), ComponentImpl.serpMarketingRepository(secondModule), ComponentImpl.serpMarketingTracker(secondModule), ComponentImpl.serpEmptyStateMapper(secondModule), ComponentImpl.serpImpressionsTracker(secondModule), ComponentImpl.serpNavigator(secondModule), ComponentImpl.serpPromotedRepository(secondModule), ComponentImpl.serpOrderAgainRepository(secondModule));

          case 69:
          // The analytics tracker comes from an owner provider. The other settings dependencies
          // are secondModule accessors.
          return (T) new com.renvalio.settings.ui.SettingsViewModel((tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), ComponentImpl.settingsRepository(secondModule), ComponentImpl.settingsTracker(secondModule), ComponentImpl.notificationSettingsRepository(secondModule), ComponentImpl.settingsLanguageRepository(secondModule), ComponentImpl.settingsAppVersion(secondModule), ComponentImpl.settingsLinks(secondModule));

          case 70:
          return (T) new com.renvalio.authorization.ui.social.vm.SocialLoginViewModel(ComponentImpl.socialLoginRepository(secondModule));

          case 71:
          // Resolves the experiment manager and crash logger from owner providers when the view
          // model is built.
          return (T) new stampcardsui.TelleNiaViewModel((experiments.ExperimentManager) AppComponentImpl.experimentManagerProvider(owner).get(), ComponentImpl.telleNiaRepository(secondModule), ComponentImpl.telleNiaTracker(secondModule), (crash.CrashLogger) AppComponentImpl.crashLoggerProvider(owner).get());

          case 72:
          // The AppComponentConfig is read from an owner provider and cast. The
          // stampCardRepository and stampCardMapper accessors are also passed to the rewards
          // factory at id 96.
          return (T) new com.privomex.tellenia.StampCardViewModel((auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), ComponentImpl.stampCardRepository(secondModule), ComponentImpl.stampCardTracker(secondModule), ComponentImpl.stampCardMapper(secondModule), ComponentImpl.stampCardNavigator(secondModule), (tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), (AppComponentConfig) AppComponentImpl.appComponentConfigProvider(owner).get());

          case 73:
          // The OfferStore is resolved from an owner provider. The inbox repository comes from
          // secondModule.
          return (T) new offersinbox.OffersInboxViewModel((offersdata.OfferStore) AppComponentImpl.offerStoreProvider(owner).get(), ComponentImpl.offersInboxRepository(secondModule));

          case 74:
          // The money formatter, auth repository, event logger and intent router are all resolved
          // from owner providers during the build.
          return (T) new checkoutpay.PaymentViewModel(ComponentImpl.paymentMethodRepository(secondModule), ComponentImpl.paymentTracker(secondModule), (money.MoneyFormatter) AppComponentImpl.moneyFormatterProvider(owner).get(), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), (EventLogger) AppComponentImpl.eventLoggerProvider(owner).get(), ComponentImpl.paymentErrorMapper(secondModule), ComponentImpl.paymentAuthorizer(secondModule), ComponentImpl.paymentConfig(secondModule), (app.routing.IntentRouter) AppComponentImpl.intentRouterProvider(owner).get());

          case 75:
          // On each build, the cookie manager comes from a static factory method given the
          // application context; no provider is involved.
          return (T) new com.renvalio.webpage.WebPageViewModel(WebBrowserModule_ProvidesCookieManager$di_releaseFactory.providesCookieManager$di_release(AppComponentImpl.applicationContext(owner)), (app.brand.AppConfiguration) AppComponentImpl.appConfigurationProvider(owner).get(), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), AppComponentImpl.webPageService(owner), (tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), (EventLogger) AppComponentImpl.eventLoggerProvider(owner).get());

          case 76:
          // Its onboardingTracker accessor is also used by the onboarding page factory at id 89.
          return (T) new onboarding.OnboardingViewModel(ComponentImpl.onboardingRepository(secondModule), ComponentImpl.onboardingTracker(secondModule));

          case 77:
          // Combines chat accessors from secondModule with the auth repository, analytics tracker,
          // Kirk client and chat service from owner.
          return (T) new chat.ChatViewModel(ComponentImpl.chatRepository(secondModule), ComponentImpl.chatMessagesRepository(secondModule), ComponentImpl.chatTracker(secondModule), ComponentImpl.chatConfig(secondModule), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(owner).get(), (tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(owner).get(), (com.renvalio.kirk.KirkClient) AppComponentImpl.kirkClientProvider(owner).get(), AppComponentImpl.chatService(owner));

          case 78:
          // Returns a factory, not a view model. The anonymous class keeps a reference to this
          // ProviderSwitch and runs the address store and repository lookups only when create is
          // called. Each create therefore builds a new view model from current lookups, with the
          // caller's AddressBookArgs as the last argument.
          return (T) new com.renvalio.addressbook.ui.addressbook.fragment.AddressBookViewModel.Factory() {
              @Override
              public com.renvalio.addressbook.ui.addressbook.fragment.AddressBookViewModel create(
                  com.renvalio.addressbook.ui.addressbook.activity.AddressBookArgs activityComponent) {
                return new com.renvalio.addressbook.ui.addressbook.fragment.AddressBookViewModel(AppComponentImpl.addressStore(ProviderSwitch.ownerOf(ProviderSwitch.this)), ComponentImpl.addressBookRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), activityComponent);
              }
            };

          case 79:
          return (T) new com.renvalio.addressbook.ui.address.ui.fragment.EditAddressViewModel.Factory() {
              @Override
              public com.renvalio.addressbook.ui.address.ui.fragment.EditAddressViewModel create(
                  addressinput.AddressArgs screenComponent) {
                // Here the caller's AddressArgs is the second argument, between the address store
                // and the edit address repository. Each factory places its runtime argument at a
                // different position.
                return new com.renvalio.addressbook.ui.address.ui.fragment.EditAddressViewModel(AppComponentImpl.addressStore(ProviderSwitch.ownerOf(ProviderSwitch.this)), screenComponent, ComponentImpl.editAddressRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.addressLabelFormatter(ProviderSwitch.secondModuleOf(ProviderSwitch.this)));
              }
            };

          case 80:
          return (T) new com.renvalio.appsupport.version.ui.offline.OfflineViewModel.Factory() {
              @Override
              public com.renvalio.appsupport.version.ui.offline.OfflineViewModel create(
                  offline.OfflineScreen.Args screenComponent) {
                // The event logger and country code are resolved from owner providers when create
                // runs, not when the factory itself was returned.
                return new com.renvalio.appsupport.version.ui.offline.OfflineViewModel(ComponentImpl.offlineStatusRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.offlineTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (EventLogger) AppComponentImpl.eventLoggerProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.offlineRetryHandler(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), screenComponent);
              }
            };

          case 81:
          return (T) new com.renvalio.menu.viewmodel.BasketSubstitutionsViewModel.Factory() {
              @Override
              public com.renvalio.menu.viewmodel.BasketSubstitutionsViewModel create(
                  com.renvalio.menu.viewmodel.BasketSubstitutionsArgs screenComponent) {
                // Both substitution helpers are created anew on every create call. The
                // SavedStateHandle comes from the same secondModule accessor the plain branches
                // use.
                return new com.renvalio.menu.viewmodel.BasketSubstitutionsViewModel(new com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionUiMapper(), new com.renvalio.menu.domain.SubstitutionResolver(), screenComponent, ComponentImpl.savedStateHandle(ProviderSwitch.secondModuleOf(ProviderSwitch.this)));
              }
            };

          case 82:
          return (T) new com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel.Factory() {
              @Override
              public com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel create(
                  countryswitch.CountryConfirmArgs screenComponent) {
                // The countryRepository accessor is shared with address autocomplete at id 45 and
                // the country switcher factory at id 83. The name and text formatters are created
                // per view model.
                return new com.renvalio.countryswitcher.confirm.ConfirmCountryViewModel(ComponentImpl.confirmCountryRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.countryRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.countrySwitcherTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.countryAppRedirect(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new countryformat.CountryNameFormatter(), new textformat.TextFormatter(), ComponentImpl.talleVikRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), screenComponent);
              }
            };

          case 83:
          return (T) new com.renvalio.countryswitcher.ui.CountrySwitcherViewModel.Factory() {
              @Override
              public com.renvalio.countryswitcher.ui.CountrySwitcherViewModel create(
                  countryswitch.CountrySelection.Args screenComponent) {
                // App preferences are resolved from an owner provider inside create. The selection
                // args are passed last.
                return new com.renvalio.countryswitcher.ui.CountrySwitcherViewModel(ComponentImpl.countrySelectionRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.countryListMapper(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.countryRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (com.renvalio.app.prefs.AppPreferences) AppComponentImpl.appPreferencesProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), screenComponent);
              }
            };

          case 84:
          return (T) new com.renvalio.menu.valvivan.GroupOrderInviteViewModel.Factory() {
              @Override
              public com.renvalio.menu.valvivan.GroupOrderInviteViewModel create(
                  com.renvalio.menu.valvivan.GroupOrderInviteArgs screenComponent) {
                // The basket error contract is read from DataModule through firstModuleOf, the
                // same provider the menu view model at id 39 uses. The InviteUiMapper is new on
                // each call.
                return new com.renvalio.menu.valvivan.GroupOrderInviteViewModel(new valvivan.mapper.InviteUiMapper(), ComponentImpl.groupOrderInviteLinkBuilder(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.groupOrderFeatureFlags(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (app.menu.viewmodel.BasketErrorContract) DataModule.basketErrorContractProvider(ProviderSwitch.firstModuleOf(ProviderSwitch.this)).get(), screenComponent);
              }
            };

          case 85:
          // The returned factory looks up the EventSource from DataModule only inside create, so a
          // factory held for a while still resolves it at the moment a view model is made.
          return (T) new com.renvalio.menu.valvivan.GroupOrderErrorViewModel.Factory() {
              @Override
              public com.renvalio.menu.valvivan.GroupOrderErrorViewModel create(
                  ValviVanError errorMapper) {
                // The ValviVanError given to create is passed through unchanged as the last
                // constructor argument. A new BasketErrorUiMapper is made per view model.
                return new com.renvalio.menu.valvivan.GroupOrderErrorViewModel(new valvivan.mapper.BasketErrorUiMapper(), (app.menu.viewmodel.EventSource) DataModule.eventSourceProvider(ProviderSwitch.firstModuleOf(ProviderSwitch.this)).get(), errorMapper);
              }
            };

          case 86:
          return (T) new com.renvalio.menu.valvivan.GroupOrderMembersViewModel.Factory() {
              @Override
              public com.renvalio.menu.valvivan.GroupOrderMembersViewModel create(
                  com.renvalio.menu.valvivan.GroupOrderMembersArgs screenComponent) {
                // The caller's members args is the fifth argument. The remaining accessors,
                // including menuBasketRepository and menuGroupOrderStatus, are the ones the menu
                // view model at id 39 uses.
                return new com.renvalio.menu.valvivan.GroupOrderMembersViewModel(ComponentImpl.groupOrderMembersRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.groupOrderMembersTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), new valvivan.mapper.BasketErrorUiMapper(), screenComponent, ComponentImpl.groupOrderFeatureFlags(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.menuLayoutConfig(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.menuGroupOrderStatus(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.menuBasketRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (app.menu.viewmodel.EventSource) DataModule.eventSourceProvider(ProviderSwitch.firstModuleOf(ProviderSwitch.this)).get());
              }
            };

          case 87:
          return (T) new com.renvalio.location.mapvalidation.MapValidationViewModel.Factory() {
              @Override
              public com.renvalio.location.mapvalidation.MapValidationViewModel create(
                  mapscreen.MapValidationScreen.Args screenComponent) {
                // The screen args is the first argument. Most of the rest are address accessors
                // shared with address search and autocomplete, plus a new CoordinateFormatter and
                // AddressFormatter.
                return new com.renvalio.location.mapvalidation.MapValidationViewModel(screenComponent, ComponentImpl.mapValidationRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.mapValidationTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new mapformat.CoordinateFormatter(), (app.brand.CountryCode) AppComponentImpl.countryCodeProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.addressMapper(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.addressRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.mapLocationChecker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.addressFormConfig(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.addressLookupRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.addressGeocoder(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new addressformat.AddressFormatter());
              }
            };

          case 88:
          return (T) new com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel.Factory() {
              @Override
              public com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel create(
                  ageverification.AgeVerificationArgs screenComponent) {
                // The only runtime input is the age verification args, which follows the
                // repository and tracker.
                return new com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel(ComponentImpl.mitIdRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.mitIdTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), screenComponent);
              }
            };

          case 89:
          return (T) new onboardingflow.OnboardingPageViewModel.Factory() {
              @Override
              public onboardingflow.OnboardingPageViewModel create(
                  com.renvalio.onboarding.ui.onboardingcomposable.OnboardingPage screenComponent) {
                // A new OnboardingStateMapper is made per page view model. The OnboardingPage
                // given to create goes second, and the geo service comes from owner.
                return new onboardingflow.OnboardingPageViewModel(new onboarding.OnboardingStateMapper(), screenComponent, ComponentImpl.onboardingTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.onboardingPagesRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), AppComponentImpl.geoService(ProviderSwitch.ownerOf(ProviderSwitch.this)));
              }
            };

          case 90:
          return (T) new com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel.Factory() {
              @Override
              public com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel create(
                  String orderId, boolean isGroupOrder) {
                // The caller's orderId and isGroupOrder go last, after every graph dependency, and
                // are passed unchanged. Three dialog factories and an OrderStatusFormatter are
                // created inline, and the time source comes from the same TimeSourceModule call
                // that id 47 makes.
                return new com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel(ComponentImpl.savedStateHandle(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), (app.tracking.api.BrandRepository) ComponentImpl.brandRepositoryProvider(ProviderSwitch.secondModuleOf(ProviderSwitch.this)).get(), ComponentImpl.orderDetailsRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.helpCentreTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderDetailsTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderDetailsMapper(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderTrackingRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderStatusRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderReviewRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderItemsMapper(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderTotalsMapper(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), AppComponentImpl.ordersService(ProviderSwitch.ownerOf(ProviderSwitch.this)), ComponentImpl.orderHelpRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderInvoiceRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderDriverRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderMapRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new orderdetails.factory.InformativeBottomSheetFactory(), new orderdetails.factory.DeliveryCodeDescriptionFactory(), ComponentImpl.orderDeliveryCodeRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new orderdetails.factory.OrderDialogUiModelFactory(), ComponentImpl.orderReorderRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderCancellationRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderRefundRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new orderformat.OrderStatusFormatter(), ComponentImpl.orderContactRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (ordersupport.SupportLauncher) AppComponentImpl.supportLauncherProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.orderEtaFormatter(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (crash.CrashLogger) AppComponentImpl.crashLoggerProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.orderNotificationsRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderDetailsConfig(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderTipRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderTipTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderRatingRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderSharingHelper(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderLiveActivityRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderRestaurantRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), AppComponentImpl.orderTrackingService(ProviderSwitch.ownerOf(ProviderSwitch.this)), ComponentImpl.orderPollingScheduler(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), AppComponentImpl.orderNotificationsService(ProviderSwitch.ownerOf(ProviderSwitch.this)), ComponentImpl.orderTelleNiaRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderOffersRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (lannoro.LannoRo) AppComponentImpl.lannoRoProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.orderPlusRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (com.privomex.notifications.live.work.LiveNotificationScheduler) AppComponentImpl.liveNotificationSchedulerProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.orderSurveyRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.orderReceiptRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ordertime.TimeSourceModule.INSTANCE.provide(), orderId, isGroupOrder);
              }
            };

          case 91:
          // Both dependencies are secondModule accessors for the order list.
          return (T) new orderlist.OrderListViewModel(ComponentImpl.orderListRepository(secondModule), ComponentImpl.orderListTracker(secondModule));

          case 92:
          // Combines the filter repository with the user profile from owner, which the legacy help
          // centre and rewards bindings also read.
          return (T) new orderlist.OrderListFilterViewModel(ComponentImpl.orderListFilterRepository(secondModule), AppComponentImpl.userProfile(owner));

          case 93:
          return (T) new com.renvalio.payments.paymentproviders.viewmodel.PaymentCardViewModel.Factory() {
              @Override
              public com.renvalio.payments.paymentproviders.viewmodel.PaymentCardViewModel create(paymentcard.PaymentCardDetails paymentCardDetails) {
                // The payment card details given to create are passed through as the second
                // constructor argument.
                return new com.renvalio.payments.paymentproviders.viewmodel.PaymentCardViewModel(ComponentImpl.paymentCardRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), paymentCardDetails);
              }
            };

          case 94:
          return (T) new com.renvalio.payments.nativepolling.viewmodel.NativePollingViewModel.Factory() {
              @Override
              public com.renvalio.payments.nativepolling.viewmodel.NativePollingViewModel create(pollingroute.NativePollingRoute nativePollingRoute) {
                // A new PollingConfig and BackoffStrategy are made for each polling view model, so
                // polling state is not shared between routes. The route itself goes last.
                return new com.renvalio.payments.nativepolling.viewmodel.NativePollingViewModel(ComponentImpl.nativePollingRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.nativePollingTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new pollingconfig.PollingConfig(), new pollingdelay.BackoffStrategy(), nativePollingRoute);
              }
            };

          case 95:
          return (T) new com.renvalio.reorder.ReorderViewModel.Factory() {
              @Override
              public com.renvalio.reorder.ReorderViewModel create(
                  reorderargs.ReorderArgs helper) {
                // The ReorderArgs given to create go first, ahead of the repository, a new
                // ReorderItemMapper, the tracker, the basket builder and the navigator.
                return new com.renvalio.reorder.ReorderViewModel(helper, ComponentImpl.reorderRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new reordermapper.ReorderItemMapper(), ComponentImpl.reorderTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.reorderBasketBuilder(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.reorderNavigator(ProviderSwitch.secondModuleOf(ProviderSwitch.this)));
              }
            };

          case 96:
          return (T) new com.privomex.rewards.screen.RewardsViewModel.Factory() {
              @Override
              public com.privomex.rewards.screen.RewardsViewModel create(
                  kotlinx.coroutines.flow.g_2<signals.Signal> activationEvents,
                  functions.Mapper<? super lannoro.LannoRoState, ? extends List<benefits.Benefit>> activeRebateCards) {
                // The two runtime inputs, the activation event flow and the mapper from
                // LannoRoState to a benefit list, are passed last and in the same order they
                // arrive. LannoRo and the auth repository are resolved from owner providers when
                // create runs.
                return new com.privomex.rewards.screen.RewardsViewModel(ComponentImpl.rewardsRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), new com.privomex.rewards.content.RewardsContentMapper(), ComponentImpl.rewardsTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (auth2.AuthRepository) AppComponentImpl.authRepositoryProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.stampCardRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), AppComponentImpl.userProfile(ProviderSwitch.ownerOf(ProviderSwitch.this)), (lannoro.LannoRo) AppComponentImpl.lannoRoProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.rewardsConfig(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.rewardsMapper(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.navigationBadgeRepository(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.dateTimeFormatter(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.stampCardMapper(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), (tracking.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(ProviderSwitch.ownerOf(ProviderSwitch.this)).get(), ComponentImpl.rewardsNavigator(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), activationEvents, activeRebateCards);
              }
            };

          case 97:
          return (T) new membershipscreen.MembershipViewModel.Factory() {
              @Override
              public membershipscreen.MembershipViewModel create(boolean enableRewardsV2) {
                // The boolean given to create goes last. The membership, rewards and geo services
                // are read from owner at create time.
                return new membershipscreen.MembershipViewModel(AppComponentImpl.membershipService(ProviderSwitch.ownerOf(ProviderSwitch.this)), ComponentImpl.membershipTracker(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), ComponentImpl.membershipConfig(ProviderSwitch.secondModuleOf(ProviderSwitch.this)), AppComponentImpl.rewardsService(ProviderSwitch.ownerOf(ProviderSwitch.this)), AppComponentImpl.geoService(ProviderSwitch.ownerOf(ProviderSwitch.this)), enableRewardsV2);
              }
            };

          // Any id outside 0 through 97 ends here. The AssertionError carries the id, so the value
          // that failed shows in the error. A new binding needs its own case and a Provider whose
          // type argument matches what that case returns.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
