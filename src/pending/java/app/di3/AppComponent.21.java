/*
 * Supplies the objects a single Android activity needs, acting as an activity-level
 * dependency-injection component that sits under an application-level component and an
 * activity-retained component. ActivityComponentImpl keeps references to those two parents and to
 * the Activity. It answers each request in one of two ways: it builds a new object from app-level
 * inputs such as the shared experimentClient(), or it returns what a provider's get() hands back.
 * It has no cache fields, so each call to a building method gives a separate instance.
 * getViewModelKeys builds the view-model key map, which getHiltInternalFactoryFactory pairs with a
 * ViewModelComponentBuilder that shares the same parents.
 */
package app.di3;

import android.app.Activity;
import android.content.SharedPreferences;

import com.braze.Braze;
import com.google.common.collect.ImmutableMap;
import com.privomex.age.verification.ui.AgeVerificationFlowActivity;
import com.privomex.freedelivery.management.FreeDeliveryManagementActivity;
import com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity;
import com.privomex.tellenia.TelleNiaActivity;
import com.privomex.tellenia.TelleNiaWebPageActivity;
import com.renvalio.addressbook.ui.address.ui.activity.AddressActivity;
import com.renvalio.analytics.Analytics;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity;
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity;
import com.renvalio.authorization.ui.activity.AccountActivity;
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity;
import com.renvalio.configuration.flags.feature.FeatureFlagActivity;
import com.renvalio.countryswitcher.confirm.ConfirmCountrySwitchActivity;
import com.renvalio.countryswitcher.restart.RestartActivity;
import com.renvalio.countryswitcher.ui.CountrySwitchActivity;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.experiment.fullstack.MenuBasketLevelSubstitutionsFeature;
import com.renvalio.experiment.fullstack.MenuMultiLanguageFeature;
import com.renvalio.feedback.ui.PassiveFeedbackFormActivity;
import com.renvalio.help.livechat.LivechatActivity;
import com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity;
import com.renvalio.helpcentre.ui.article.ArticleViewerActivity;
import com.renvalio.helpcentre.ui.article.FaqArticleListActivity;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity;
import com.renvalio.lanralia.ui.LanraLiaActivity;
import com.renvalio.legal.ui.LegalItemActivity;
import com.renvalio.links.GlobalDeepLinkDispatcherActivity;
import com.renvalio.location.autogeolocate.compose.locationcomposable.LocationLookupWithRationaleActivity;
import com.renvalio.location.mapvalidation.MapValidationActivity;
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteActivity;
import com.renvalio.menu.ui.MenuActivity;
import com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivity;
import com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity;
import com.renvalio.reorder.ReorderActivity;
import com.renvalio.serp.screen.model.network.api.DishSearchService;
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService;
import com.renvalio.serp.screen.viewmodel.SerpViewModelKey;
import com.renvalio.serp.screen.viewmodel.SerpViewModelKeyModule;

import java.util.Map;

/**
 * Final holder type. The activity-level implementation lives inside it as a private static nested
 * class, so code outside AppComponent cannot name or create that class directly.
 */
public final class AppComponent {

    /**
     * Implements ActivityComponent for one Activity. Because the class is static, it has no hidden
     * link to an enclosing AppComponent object. It reaches app-wide providers only through the
     * explicit appComponent field, and each instance is tied to the activity passed to its
     * constructor.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {

        /**
         * Holds the same reference as this. The field is final, so it never changes after
         * construction.
         */
        private final ActivityComponentImpl self = this;

        /**
         * Parent app-level component. The methods below read providers, module objects and factory
         * methods such as experimentClient() from it.
         */
        private final AppComponentImpl appComponent;

        /**
         * Activity-retained parent component. Its use here is being passed, together with
         * appComponent, to the ViewModelComponentBuilder in getHiltInternalFactoryFactory. That
         * builder therefore receives the retained component rather than this activity component.
         */
        private final ActivityRetainedComponentImpl activityComponent;

        /**
         * The activity this component serves. activityNavigator() passes it to each
         * ActivityNavigator it builds, so every navigator made here is constructed around this
         * specific activity instance.
         */
        private final Activity activity;

        /**
         * Only stores its three arguments. No dependency is built at construction time; each one
         * is created on demand when a method below asks for it.
         */
        ActivityComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityComponent,
                Activity activity) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activity = activity;
        }

        /**
         * Builds a new MenuBasketLevelSubstitutionsFeature on every call from the app-wide
         * experiment client and the result of substitutionsDataSource(). No instance is kept
         * between calls.
         */
        private MenuBasketLevelSubstitutionsFeature menuBasketLevelSubstitutionsFeature() {
            return new MenuBasketLevelSubstitutionsFeature(this.appComponent.experimentClient(), this.substitutionsDataSource());
        }

        /**
         * Returns a network.RemoteService that wraps the result of httpClient(), with a new object
         * per call, whatever the method name suggests.
         */
        private network.RemoteService createPresenter() {
            return new network.RemoteService(this.httpClient());
        }

        /**
         * Builds a CheckoutController from three inputs: the session manager and country code that
         * the app providers give when this method runs, and the app component's feature flag
         * repository. The repository comes from the same call that featureFlags() uses.
         */
        private checkout.CheckoutController createCheckoutController() {
            return new checkout.CheckoutController(this.appComponent.sessionManagerProvider.get(),
                    this.appComponent.countryCodeProvider.get(), this.appComponent.provideFeatureFlagRepository());
        }

        /**
         * Returns a DeepLinkTracker built from the analytics provider's instance and the
         * application context from the app context module. It is not given this Activity.
         */
        private deeplink2.DeepLinkTracker createAnalyticsTracker() {
            return new deeplink2.DeepLinkTracker(this.appComponent.analyticsProvider.get(),
                    appcontext.ContextModuleProvider.provideContext(this.appComponent.applicationContextModule));
        }

        /**
         * Sets market settings and session manager from the app-level providers, then returns the
         * same instance it was given. The caller in injectLanraLiaActivity ignores the return value.
         */
        private LanraLiaActivity injectLanraLia(LanraLiaActivity activity) {
            // Market settings are assigned before the session manager. Each value is taken from
            // its provider at the moment of injection.
            com.renvalio.lanralia.ui.LanraLiaActivityInjector.injectMarketSettings(activity, this.appComponent.marketSettingsProvider.get());
            com.renvalio.lanralia.ui.LanraLiaActivityInjector.injectSessionManager(activity, this.appComponent.sessionManagerProvider.get());
            return activity;
        }

        /**
         * Returns a MenuMultiLanguageFeature built on the experiment client, with a new instance
         * per call, whatever the method name suggests.
         */
        private MenuMultiLanguageFeature createPaymentsRepository() {
            return new MenuMultiLanguageFeature(this.appComponent.experimentClient());
        }

        /**
         * Creates a default FeeRepository for the country code the provider gives at call time, so
         * two calls give two repositories.
         */
        private fees.FeeRepository.Default createFeeRepository() {
            return new fees.FeeRepository.Default(this.appComponent.countryCodeProvider.get());
        }

        // Lazy class keys of every view model that can be created from this activity.
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Builds a Guava ImmutableMap from lazy class key names to the Boolean that each key
            // module's provide() returns, then converts it with ClassKeyMaps.fromNames. The
            // expected size of 90 is only a capacity hint, not a limit. Putting the same key name
            // twice makes build() throw IllegalArgumentException, so a new view model needs
            // exactly one new put pair. The map is rebuilt on every call, including each call from
            // getHiltInternalFactoryFactory.
            return hiltkeys.ClassKeyMaps.fromNames(ImmutableMap.builderWithExpectedSize(90)
                    .put(accountdetails.AccountDetailsViewModelKey.lazyClassKeyName, accountdetails.AccountDetailsViewModelKeyModule.provide())
                    .put(addresses.AddAddressViewModelKey.lazyClassKeyName, addresses.AddAddressViewModelKeyModule.provide())
                    .put(addressentry.AddressEntryViewModelKey.lazyClassKeyName, addressentry.AddressEntryViewModelKeyModule.provide())
                    .put(com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivityViewModelKey.lazyClassKeyName,
                    com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivityViewModelKeyModule.provide())
                    .put(com.renvalio.addressbook.ui.addressbook.fragment.AddressBookListViewModelKey.lazyClassKeyName,
                    com.renvalio.addressbook.ui.addressbook.fragment.AddressBookListViewModelKeyModule.provide())
                    .put(com.renvalio.addressbook.ui.address.ui.fragment.AddressFormViewModelKey.lazyClassKeyName,
                    com.renvalio.addressbook.ui.address.ui.fragment.AddressFormViewModelKeyModule.provide())
                    .put(com.renvalio.appsupport.version.ui.offline.AppOfflineViewModelKey.lazyClassKeyName,
                    com.renvalio.appsupport.version.ui.offline.AppOfflineViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.article.ArticleListViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.article.ArticleListViewModelKeyModule.provide())
                    .put(com.renvalio.menu.viewmodel.MenuAllergensViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.viewmodel.MenuAllergensViewModelKeyModule.provide())
                    .put(assistant.AssistantChatViewModelKey.lazyClassKeyName, assistant.AssistantChatViewModelKeyModule.provide())
                    .put(assistantentry.AssistantEntryViewModelKey.lazyClassKeyName, assistantentry.AssistantEntryViewModelKeyModule.provide())
                    .put(assistantsearch.AssistantSearchViewModelKey.lazyClassKeyName, assistantsearch.AssistantSearchViewModelKeyModule.provide())
                    .put(com.renvalio.assistant.ui.button.AssistantButtonViewModelKey.lazyClassKeyName,
                    com.renvalio.assistant.ui.button.AssistantButtonViewModelKeyModule.provide())
                    .put(com.renvalio.countryswitcher.confirm.ConfirmCountrySwitchViewModelKey.lazyClassKeyName,
                    com.renvalio.countryswitcher.confirm.ConfirmCountrySwitchViewModelKeyModule.provide())
                    .put(contactpreferences.ContactPreferencesViewModelKey.lazyClassKeyName,
                    contactpreferences.ContactPreferencesViewModelKeyModule.provide())
                    .put(com.renvalio.countryswitcher.ui.CountrySwitchViewModelKey.lazyClassKeyName,
                    com.renvalio.countryswitcher.ui.CountrySwitchViewModelKeyModule.provide())
                    .put(com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModelKey.lazyClassKeyName,
                    com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModelKeyModule.provide())
                    .put(com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModelKey.lazyClassKeyName,
                    com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModelKeyModule.provide())
                    .put(delivery.DeliveryStatusViewModelKey.lazyClassKeyName, delivery.DeliveryStatusViewModelKeyModule.provide())
                    .put(deeplinks.DeepLinkRouterViewModelKey.lazyClassKeyName, deeplinks.DeepLinkRouterViewModelKeyModule.provide())
                    .put(deeplinks.DeepLinkLandingViewModelKey.lazyClassKeyName, deeplinks.DeepLinkLandingViewModelKeyModule.provide())
                    .put(com.renvalio.menu.ui.depositinfo.DepositInfoViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.ui.depositinfo.DepositInfoViewModelKeyModule.provide())
                    .put(dishes.DishDetailsViewModelKey.lazyClassKeyName, dishes.DishDetailsViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.article.EmbeddedArticleViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.article.EmbeddedArticleViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.faq.FaqArticleViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.faq.FaqArticleViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.faq.FaqCategoryViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.faq.FaqCategoryViewModelKeyModule.provide())
                    .put(favourites.FavouritesViewModelKey.lazyClassKeyName, favourites.FavouritesViewModelKeyModule.provide())
                    .put(com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModelKey.lazyClassKeyName,
                    com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModelKeyModule.provide())
                    .put(com.renvalio.menu.valvivan.GroupOrderBasketViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.valvivan.GroupOrderBasketViewModelKeyModule.provide())
                    .put(com.renvalio.menu.valvivan.GroupOrderCreateViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.valvivan.GroupOrderCreateViewModelKeyModule.provide())
                    .put(com.renvalio.menu.valvivan.GroupOrderInviteViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.valvivan.GroupOrderInviteViewModelKeyModule.provide())
                    .put(com.renvalio.menu.valvivan.GroupOrderJoinViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.valvivan.GroupOrderJoinViewModelKeyModule.provide())
                    .put(com.renvalio.menu.valvivan.GroupOrderSummaryViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.valvivan.GroupOrderSummaryViewModelKeyModule.provide())
                    .put(com.renvalio.authorization.ui.guest.fragment.GuestCheckoutViewModelKey.lazyClassKeyName,
                    com.renvalio.authorization.ui.guest.fragment.GuestCheckoutViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreOrdersViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpCentreOrdersViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.form.HelpFormViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.form.HelpFormViewModelKeyModule.provide())
                    .put(com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpTopicsViewModelKey.lazyClassKeyName,
                    com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpTopicsViewModelKeyModule.provide())
                    .put(com.renvalio.menu.viewmodel.ItemDetailsViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.viewmodel.ItemDetailsViewModelKeyModule.provide())
                    .put(com.renvalio.lanralia.ui.LanraLiaViewModelKey.lazyClassKeyName,
                    com.renvalio.lanralia.ui.LanraLiaViewModelKeyModule.provide())
                    .put(com.renvalio.lanralia.ui.LanraLiaTopUpViewModelKey.lazyClassKeyName,
                    com.renvalio.lanralia.ui.LanraLiaTopUpViewModelKeyModule.provide())
                    .put(com.renvalio.language.ui.LanguageViewModelKey.lazyClassKeyName,
                    com.renvalio.language.ui.LanguageViewModelKeyModule.provide())
                    .put(com.renvalio.help.livechat.LivechatViewModelKey.lazyClassKeyName,
                    com.renvalio.help.livechat.LivechatViewModelKeyModule.provide())
                    .put(com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModelKey.lazyClassKeyName,
                    com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModelKeyModule.provide())
                    .put(loyalty.LoyaltyViewModelKey.lazyClassKeyName, loyalty.LoyaltyViewModelKeyModule.provide())
                    .put(com.privomex.singleactivity.ui.SingleActivityViewModelKey.lazyClassKeyName,
                    com.privomex.singleactivity.ui.SingleActivityViewModelKeyModule.provide())
                    .put(com.renvalio.location.mapvalidation.MapValidationViewModelKey.lazyClassKeyName,
                    com.renvalio.location.mapvalidation.MapValidationViewModelKeyModule.provide())
                    .put(com.renvalio.menu.viewmodel.MenuViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.viewmodel.MenuViewModelKeyModule.provide())
                    .put(menusearch.MenuSearchViewModelKey.lazyClassKeyName, menusearch.MenuSearchViewModelKeyModule.provide())
                    .put(com.privomex.age.verification.ui.mitid.MitIdViewModelKey.lazyClassKeyName,
                    com.privomex.age.verification.ui.mitid.MitIdViewModelKeyModule.provide())
                    .put(navigation.NavigationViewModelKey.lazyClassKeyName, navigation.NavigationViewModelKeyModule.provide())
                    .put(notifications.NotificationPreferencesViewModelKey.lazyClassKeyName,
                    notifications.NotificationPreferencesViewModelKeyModule.provide())
                    .put(offers.OffersViewModelKey.lazyClassKeyName, offers.OffersViewModelKeyModule.provide())
                    .put(onboarding.OnboardingViewModelKey.lazyClassKeyName, onboarding.OnboardingViewModelKeyModule.provide())
                    .put(com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModelKey.lazyClassKeyName,
                    com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModelKeyModule.provide())
                    .put(com.renvalio.payments.paymentswebview.viewmodel.OnlinePaymentWebViewViewModelKey.lazyClassKeyName,
                    com.renvalio.payments.paymentswebview.viewmodel.OnlinePaymentWebViewViewModelKeyModule.provide())
                    .put(com.renvalio.orders.ui.orderdetails.OrderDetailsViewModelKey.lazyClassKeyName,
                    com.renvalio.orders.ui.orderdetails.OrderDetailsViewModelKeyModule.provide())
                    .put(com.renvalio.orders.ui.orderhistory.OrderHistoryViewModelKey.lazyClassKeyName,
                    com.renvalio.orders.ui.orderhistory.OrderHistoryViewModelKeyModule.provide())
                    .put(orderrating.OrderRatingViewModelKey.lazyClassKeyName, orderrating.OrderRatingViewModelKeyModule.provide())
                    .put(com.renvalio.orders.ui.main.OrdersViewModelKey.lazyClassKeyName,
                    com.renvalio.orders.ui.main.OrdersViewModelKeyModule.provide())
                    .put(com.renvalio.feedback.ui.PassiveFeedbackViewModelKey.lazyClassKeyName,
                    com.renvalio.feedback.ui.PassiveFeedbackViewModelKeyModule.provide())
                    .put(passwordless.PasswordlessViewModelKey.lazyClassKeyName, passwordless.PasswordlessViewModelKeyModule.provide())
                    .put(com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModelKey.lazyClassKeyName,
                    com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModelKeyModule.provide())
                    .put(com.renvalio.payments.paymentproviders.viewmodel.PaymentProviderSelectionViewModelKey.lazyClassKeyName,
                    com.renvalio.payments.paymentproviders.viewmodel.PaymentProviderSelectionViewModelKeyModule.provide())
                    .put(com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModelKey.lazyClassKeyName,
                    com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModelKeyModule.provide())
                    .put(accountdetails.PersonalDetailsViewModelKey.lazyClassKeyName, accountdetails.PersonalDetailsViewModelKeyModule.provide())
                    .put(com.privomex.plus.membership.management.screen.LannoRoManagementViewModelKey.lazyClassKeyName,
                    com.privomex.plus.membership.management.screen.LannoRoManagementViewModelKeyModule.provide())
                    .put(productdetails.ProductDetailsViewModelKey.lazyClassKeyName, productdetails.ProductDetailsViewModelKeyModule.provide())
                    .put(com.renvalio.menu.ui.pdpdescription.ProductDescriptionViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.ui.pdpdescription.ProductDescriptionViewModelKeyModule.provide())
                    .put(com.renvalio.menu.ui.pdpenergylabel.ProductEnergyLabelViewModelKey.lazyClassKeyName,
                    com.renvalio.menu.ui.pdpenergylabel.ProductEnergyLabelViewModelKeyModule.provide())
                    .put(productinfo.ProductInfoViewModelKey.lazyClassKeyName, productinfo.ProductInfoViewModelKeyModule.provide())
                    .put(com.renvalio.reorder.ReorderViewModelKey.lazyClassKeyName, com.renvalio.reorder.ReorderViewModelKeyModule.provide())
                    .put(restaurantinfo.RestaurantInfoViewModelKey.lazyClassKeyName, restaurantinfo.RestaurantInfoViewModelKeyModule.provide())
                    .put(restaurantreviews.RestaurantReviewsViewModelKey.lazyClassKeyName,
                    restaurantreviews.RestaurantReviewsViewModelKeyModule.provide())
                    .put(restaurantlist.RestaurantListViewModelKey.lazyClassKeyName, restaurantlist.RestaurantListViewModelKeyModule.provide())
                    .put(ratings.RatingPromptViewModelKey.lazyClassKeyName, ratings.RatingPromptViewModelKeyModule.provide())
                    .put(delivery.RiderTrackingViewModelKey.lazyClassKeyName, delivery.RiderTrackingViewModelKeyModule.provide())
                    .put(com.privomex.rewards.screen.RewardsViewModelKey.lazyClassKeyName, com.privomex.rewards.screen.RewardsViewModelKeyModule.provide())
                    .put(SerpViewModelKey.lazyClassKeyName, SerpViewModelKeyModule.provide())
                    .put(com.renvalio.settings.ui.SettingsViewModelKey.lazyClassKeyName, com.renvalio.settings.ui.SettingsViewModelKeyModule.provide())
                    .put(com.renvalio.authorization.ui.social.vm.SocialLoginViewModelKey.lazyClassKeyName,
                    com.renvalio.authorization.ui.social.vm.SocialLoginViewModelKeyModule.provide())
                    .put(specialoffers.SpecialOffersViewModelKey.lazyClassKeyName, specialoffers.SpecialOffersViewModelKeyModule.provide())
                    .put(com.privomex.tellenia.TelleNiaViewModelKey.lazyClassKeyName, com.privomex.tellenia.TelleNiaViewModelKeyModule.provide())
                    .put(visualsearch.VisualSearchViewModelKey.lazyClassKeyName, visualsearch.VisualSearchViewModelKeyModule.provide())
                    .put(voucher.VoucherViewModelKey.lazyClassKeyName, voucher.VoucherViewModelKeyModule.provide())
                    .put(wallet.WalletViewModelKey.lazyClassKeyName, wallet.WalletViewModelKeyModule.provide())
                    .put(com.renvalio.webpage.WebPageViewModelKey.lazyClassKeyName, com.renvalio.webpage.WebPageViewModelKeyModule.provide())
                    .put(welcome.WelcomeViewModelKey.lazyClassKeyName, welcome.WelcomeViewModelKeyModule.provide())
                    .put(whatsnew.WhatsNewViewModelKey.lazyClassKeyName, whatsnew.WhatsNewViewModelKeyModule.provide())
                    .build());
        }

        /**
         * Empty body, so injecting an AddressActivity through this component assigns nothing on
         * it. Any member that activity needs from the graph has to be wired here.
         */
        @Override
        public void injectAddressActivity(AddressActivity activity) {}

        /**
         * Forwards to the app component's provideFeatureFlagRepository. createCheckoutController
         * makes the same call, so both take the repository from one source.
         */
        @Override
        public com.renvalio.configuration.flags.feature.FeatureFlagRepository featureFlags() {
            return this.appComponent.provideFeatureFlagRepository();
        }

        /**
         * Assembles EnvironmentInfo from four inputs: the application context, buildConfig(),
         * deviceInfo() and the instance from kirkClientProvider. The context comes from the
         * app-level module, not from this Activity.
         */
        @Override
        public appenv.EnvironmentInfo environmentInfo() {
            return environment.EnvironmentInfoModule.provideEnvironmentInfo(
                    appcontext.ContextModuleProvider.provideContext(this.appComponent.applicationContextModule),
                    buildConfig(), deviceInfo(), this.appComponent.kirkClientProvider.get());
        }

        /**
         * Like the other experiment accessors, this wraps the shared experimentClient() in a new
         * object on each call. Callers that compare experiments by identity get different objects.
         */
        @Override
        public experiments.CheckoutExperiment checkoutExperiment() {
            return new experiments.CheckoutExperiment(this.appComponent.experimentClient());
        }

        /**
         * Forwards to the members-injection helper for ReorderActivity. The other non-empty
         * activity inject methods here follow the same pattern.
         */
        @Override
        public void injectReorderActivity(ReorderActivity activity) {
            injectReorderActivityMembers(activity);
        }

        /**
         * Creates a navigator around this component's Activity, together with a new EventTracker,
         * the results of navigationHelper() and intentFactory(), the app-level route resolver and
         * the registry from routeRegistryProvider. Its tracker is a separate object from the one
         * eventTracker() returns to other callers.
         */
        @Override
        public navigator.ActivityNavigator activityNavigator() {
            return new navigator.ActivityNavigator(activity, eventTracker(), navigationHelper(), intentFactory(),
                    this.appComponent.routeResolver(), this.appComponent.routeRegistryProvider.get());
        }

        /**
         * Returns a new DefaultPriceFormatter with no inputs, so it does not depend on the country
         * code that currencyFormatter() uses.
         */
        @Override
        public formatters.PriceFormatter priceFormatter() {
            return new formatters.DefaultPriceFormatter();
        }

        /**
         * Delegates to the polling page's members-injection helper. The activity is filled in
         * place and nothing is returned.
         */
        @Override
        public void injectPaymentsNativePollingPageActivity(PaymentsNativePollingPageActivity activity) {
            injectPaymentsNativePollingPageActivityMembers(activity);
        }

        /**
         * Each call wraps the logger from eventLoggerProvider in a new EventTracker. Only the
         * logger underneath comes from the provider; the tracker object itself is new each time.
         */
        @Override
        public eventtracking.EventTracker eventTracker() {
            return new eventtracking.EventTracker(this.appComponent.eventLoggerProvider.get());
        }

        @Override
        public void injectCustomerDetailsActivity(CustomerDetailsActivity activity) {
            injectCustomerDetailsActivityMembers(activity);
        }

        @Override
        public void injectInitiateOnlinePaymentWebViewActivity(InitiateOnlinePaymentWebViewActivity activity) {
            injectInitiateOnlinePaymentWebViewActivityMembers(activity);
        }

        /**
         * Delegates to the unlinking activity's members-injection helper, unlike the empty inject
         * method for the free delivery management activity.
         */
        @Override
        public void injectFreeDeliveryUnlinkingActivity(FreeDeliveryUnlinkingActivity activity) {
            injectFreeDeliveryUnlinkingActivityMembers(activity);
        }

        @Override
        public void injectMapValidationActivity(MapValidationActivity activity) {
            injectMapValidationActivityMembers(activity);
        }

        /**
         * Selects the LegalConfig through LegalModule from the country code read at call time.
         * Legal settings therefore follow whatever country the provider reports when asked.
         */
        @Override
        public legal.LegalConfig legalConfig() {
            return legalmodule.LegalModule.provideLegalConfig(this.appComponent.countryCodeProvider.get());
        }

        @Override
        public currency.CurrencyFormatter currencyFormatter() {
            // Constructs the formatter with the country code read from the provider when this
            // method runs, unlike priceFormatter(), which takes no country.
            return new currency.CurrencyFormatter(this.appComponent.countryCodeProvider.get());
        }

        @Override
        public void injectUnsupportedAndroidVersionActivity(UnsupportedAndroidVersionActivity activity) {
            injectUnsupportedAndroidVersionActivityMembers(activity);
        }

        /**
         * Builds a ConsentManager from three inputs: the current country code, the result of
         * consentStore() and the user preferences instance from its provider.
         */
        @Override
        public consent.ConsentManager consentManager() {
            return new consent.ConsentManager(this.appComponent.countryCodeProvider.get(), consentStore(),
                    this.appComponent.userPreferencesProvider.get());
        }

        /**
         * Simply calls basketExperiment(). Both accessors therefore return separately built
         * BasketExperiment objects on the same experiment client, and two calls never give the
         * same object.
         */
        @Override
        public experiments.BasketExperiment currentBasketExperiment() {
            return basketExperiment();
        }

        /**
         * Empty body, so FreeDeliveryManagementActivity receives nothing from this component.
         */
        @Override
        public void injectFreeDeliveryManagementActivity(FreeDeliveryManagementActivity activity) {}

        /**
         * Builds a new DeliveryExperiment over the shared experiment client on each call.
         */
        @Override
        public experiments.DeliveryExperiment deliveryExperiment() {
            return new experiments.DeliveryExperiment(this.appComponent.experimentClient());
        }

        /**
         * Obtains the search service from DishSearchServiceProvider, using the app's service
         * builder and the market settings the provider gives at call time.
         */
        @Override
        public DishSearchService dishSearchService() {
            return app.di.modules.DishSearchServiceProvider.provide(this.appComponent.serviceBuilder(),
                    this.appComponent.marketSettingsProvider.get());
        }

        @Override
        public void injectLivechatActivity(LivechatActivity activity) {
            injectLivechatActivityMembers(activity);
        }

        @Override
        public void injectLegalItemActivity(LegalItemActivity activity) {
            injectLegalItemActivityMembers(activity);
        }

        /**
         * Empty body, so the FAQ article list activity gets no members injected here.
         */
        @Override
        public void injectFaqArticleListActivity(FaqArticleListActivity activity) {}

        @Override
        public menuexperiments.MenuExperiment menuExperiment() {
            return new menuexperiments.MenuExperiment(this.appComponent.experimentClient());
        }

        @Override
        public void injectRestartActivity(RestartActivity activity) {
            injectRestartActivityMembers(activity);
        }

        /**
         * Returns whatever the app component's provideEligibilityChecker gives, with no wrapping
         * at this level.
         */
        @Override
        public eligibility.EligibilityChecker eligibilityChecker() {
            return this.appComponent.provideEligibilityChecker();
        }

        @Override
        public void injectArticleViewerActivity(ArticleViewerActivity activity) {
            injectArticleViewerActivityMembers(activity);
        }

        /**
         * Builds a new LoyaltyExperiment on each call, with the experiment client as its only
         * input.
         */
        @Override
        public experiments.LoyaltyExperiment loyaltyExperiment() {
            return new experiments.LoyaltyExperiment(this.appComponent.experimentClient());
        }

        /**
         * Uses the same two inputs as dishSearchService() but goes through the suggestions
         * provider, so both services are configured from the market settings current at call time.
         */
        @Override
        public DishSearchSuggestionsService dishSearchSuggestionsService() {
            return app.di.modules.DishSearchSuggestionsServiceProvider.provide(this.appComponent.serviceBuilder(),
                    this.appComponent.marketSettingsProvider.get());
        }

        /**
         * Builds a new OffersExperiment per call over the shared experiment client.
         */
        @Override
        public experiments.OffersExperiment offersExperiment() {
            return new experiments.OffersExperiment(this.appComponent.experimentClient());
        }

        /**
         * Forwards to the app component's provideImageLoader method, unlike mediaRepository(),
         * which reads a provider field.
         */
        @Override
        public com.renvalio.media.ImageLoader imageLoader() {
            return this.appComponent.provideImageLoader();
        }

        @Override
        public com.renvalio.media.MediaRepository mediaRepository() {
            return this.appComponent.mediaRepositoryProvider.get();
        }

        /**
         * Returns the app-wide configuration from its provider unchanged.
         */
        @Override
        public AppComponentConfig appComponentConfig() {
            return this.appComponent.appComponentConfigProvider.get();
        }

        @Override
        public void injectAccountActivity(AccountActivity activity) {
            injectAccountActivityMembers(activity);
        }

        /**
         * Wraps the push client from its provider. pushRegistrar() calls this method, so each
         * registrar holds its own updater instance.
         */
        @Override
        public pushsupport.PushTokenUpdater pushTokenUpdater() {
            return new pushsupport.PushTokenUpdater(this.appComponent.pushClientProvider.get());
        }

        @Override
        public experiments.HomeExperiment homeExperiment() {
            return new experiments.HomeExperiment(this.appComponent.experimentClient());
        }

        /**
         * Empty body, so this location activity receives nothing from this component.
         */
        @Override
        public void injectOneAddressAutocompleteActivity(OneAddressAutocompleteActivity activity) {}

        /**
         * Empty body, the same as the autocomplete activity above.
         */
        @Override
        public void injectLocationLookupWithRationaleActivity(LocationLookupWithRationaleActivity activity) {}

        /**
         * Takes searchSettings() as well as the client. Ratings, listing and location experiments
         * likewise pair the client with a settings object.
         */
        @Override
        public experiments.SearchExperiment searchExperiment() {
            return new experiments.SearchExperiment(this.appComponent.experimentClient(), searchSettings());
        }

        /**
         * Backs both basketExperiment() and currentBasketExperiment(), and constructs a new object
         * on each call.
         */
        @Override
        public experiments.BasketExperiment basketExperiment() {
            return new experiments.BasketExperiment(this.appComponent.experimentClient());
        }

        /**
         * Builds a new TimeProvider with no dependencies on each call.
         */
        @Override
        public timeprovider.TimeProvider timeProvider() {
            return new timeprovider.TimeProvider();
        }

        /**
         * Returns the tracker instance from jetEventTrackerProvider, with no new object built
         * here.
         */
        @Override
        public JetEventTracker jetEventTracker() {
            return this.appComponent.jetEventTrackerProvider.get();
        }

        /**
         * Empty body, so the offline screen gets nothing injected.
         */
        @Override
        public void injectAppOfflineActivity(AppOfflineActivity activity) {}

        /**
         * Combines the experiment client with homeFeedSettings(), and builds a new feature object
         * on each request.
         */
        @Override
        public com.renvalio.experiment.fullstack.HomeFeedFeature homeFeedFeature() {
            return new com.renvalio.experiment.fullstack.HomeFeedFeature(this.appComponent.experimentClient(), homeFeedSettings());
        }

        @Override
        public void injectAgeVerificationFlowActivity(AgeVerificationFlowActivity activity) {
            injectAgeVerificationFlowActivityMembers(activity);
        }

        /**
         * Builds an AppReviewPrompt from the application context and the review state store from
         * its provider, so the prompt is given the app context rather than this Activity.
         */
        @Override
        public appreview.AppReviewPrompt appReviewPrompt() {
            return new appreview.AppReviewPrompt(
                    appcontext.ContextModuleProvider.provideContext(this.appComponent.applicationContextModule),
                    this.appComponent.reviewStateStoreProvider.get());
        }

        /**
         * Empty body, so CountrySwitchActivity receives no members here.
         */
        @Override
        public void injectCountrySwitchActivity(CountrySwitchActivity activity) {}

        /**
         * Pairs the experiment client with ratingsSettings() in a new RatingsExperiment.
         */
        @Override
        public experiments.RatingsExperiment ratingsExperiment() {
            return new experiments.RatingsExperiment(this.appComponent.experimentClient(), ratingsSettings());
        }

        @Override
        public void injectTelleNiaActivity(TelleNiaActivity activity) {
            injectTelleNiaActivityMembers(activity);
        }

        @Override
        public void injectGlobalDeepLinkDispatcherActivity(GlobalDeepLinkDispatcherActivity activity) {
            injectGlobalDeepLinkDispatcherActivityMembers(activity);
        }

        /**
         * Rebuilds the view-model key map and pairs it with a new ViewModelComponentBuilder. That
         * builder receives the app component and the retained component but not this Activity.
         * Each call rebuilds the map before the factory is created.
         */
        @Override
        public viewmodelfactory.ViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return viewmodelfactory.InternalFactoryFactoryCreator.create(getViewModelKeys(),
                    new ViewModelComponentBuilder(appComponent, activityComponent));
        }

        /**
         * Wires the startup coordinator from five inputs: startupTasks(), startupTracker(),
         * startupConfig(), the app preferences from their provider and the app component's network
         * client.
         */
        @Override
        public startup.AppStartupCoordinator appStartupCoordinator() {
            return new startup.AppStartupCoordinator(startupTasks(), startupTracker(), startupConfig(),
                    this.appComponent.appPreferencesProvider.get(), this.appComponent.networkClient());
        }

        @Override
        public experiments.CuisineExperiment cuisineExperiment() {
            return new experiments.CuisineExperiment(this.appComponent.experimentClient());
        }

        /**
         * Gets its PushTokenUpdater by calling pushTokenUpdater(), so every registrar wraps a new
         * updater over the provider's push client.
         */
        @Override
        public pushregistration.PushRegistrar pushRegistrar() {
            return new pushregistration.PushRegistrar(pushTokenUpdater());
        }

        /**
         * Wraps the result of basketRepository() in a new BasketSync on each call.
         */
        @Override
        public basketsync.BasketSync basketSync() {
            return new basketsync.BasketSync(basketRepository());
        }

        @Override
        public experiments.VoucherExperiment voucherExperiment() {
            // Builds a new VoucherExperiment per call, with the experiment client as its only
            // input.
            return new experiments.VoucherExperiment(this.appComponent.experimentClient());
        }

        /**
         * Returns the monitor instance from connectivityMonitorProvider; nothing is built here.
         */
        @Override
        public connectivity.ConnectivityMonitor connectivityMonitor() {
            return this.appComponent.connectivityMonitorProvider.get();
        }

        @Override
        public void injectMenuActivity(MenuActivity activity) {
            injectMenuActivityMembers(activity);
        }

        @Override
        public experiments.DiscoveryExperiment discoveryExperiment() {
            return new experiments.DiscoveryExperiment(this.appComponent.experimentClient());
        }

        /**
         * Reads the country code from the provider on each call. The same provider also feeds
         * currencyFormatter, legalConfig, consentManager, createFeeRepository and
         * createCheckoutController.
         */
        @Override
        public app.brand.CountryCode countryCode() {
            return this.appComponent.countryCodeProvider.get();
        }

        /**
         * Wraps the repository from userStateRepositoryProvider, the same provider that
         * userStateRepository() returns from.
         */
        @Override
        public userstatus.LoginStatusChecker loginStatusChecker() {
            return new userstatus.LoginStatusChecker(this.appComponent.userStateRepositoryProvider.get());
        }

        @Override
        public experiments.ListingExperiment listingExperiment() {
            // Pairs the experiment client with listingSettings() in a new ListingExperiment.
            return new experiments.ListingExperiment(this.appComponent.experimentClient(), listingSettings());
        }

        @Override
        public void injectHelpCentreActivity(HelpCentreActivity activity) {
            injectHelpCentreActivityMembers(activity);
        }

        /**
         * Shares the push client provider with pushTokenUpdater(). The checker itself is new on
         * each call.
         */
        @Override
        public pushsupport.PushPermissionChecker pushPermissionChecker() {
            return new pushsupport.PushPermissionChecker(this.appComponent.pushClientProvider.get());
        }

        @Override
        public void injectPassiveFeedbackFormActivity(PassiveFeedbackFormActivity activity) {
            injectPassiveFeedbackFormActivityMembers(activity);
        }

        @Override
        public void injectHelpZendeskChatBotActivity(HelpZendeskChatBotActivity activity) {
            injectHelpZendeskChatBotActivityMembers(activity);
        }

        @Override
        public userstate.UserStateRepository userStateRepository() {
            return this.appComponent.userStateRepositoryProvider.get();
        }

        /**
         * Empty body, so the country switch confirmation screen gets nothing injected.
         */
        @Override
        public void injectConfirmCountrySwitchActivity(ConfirmCountrySwitchActivity activity) {}

        /**
         * Returns the preferences object from the app component's appSharedPreferences().
         */
        @Override
        public SharedPreferences sharedPreferences() {
            return this.appComponent.appSharedPreferences();
        }

        @Override
        public void injectLanraLiaActivity(LanraLiaActivity activity) {
            // Delegates to injectLanraLia and discards the returned activity, which is the same
            // object.
            injectLanraLia(activity);
        }

        @Override
        public void injectTelleNiaWebPageActivity(TelleNiaWebPageActivity activity) {
            injectTelleNiaWebPageActivityMembers(activity);
        }

        @Override
        public experiments.AccountExperiment accountExperiment() {
            return new experiments.AccountExperiment(this.appComponent.experimentClient());
        }

        @Override
        public com.renvalio.experiment.fullstack.SerpListingFeature serpListingFeature() {
            // Combines the experiment client with serpListingSettings() in a new
            // SerpListingFeature.
            return new com.renvalio.experiment.fullstack.SerpListingFeature(this.appComponent.experimentClient(), serpListingSettings());
        }

        /**
         * Returns the Braze instance from the app-level provider, adding no configuration at this
         * level.
         */
        @Override
        public Braze braze() {
            return this.appComponent.brazeProvider.get();
        }

        @Override
        public addressvalidation.AddressValidator addressValidator() {
            // Composes a new validator from the results of postcodeValidator() and
            // addressFormatter(), passed in that order.
            return new addressvalidation.AddressValidator(postcodeValidator(), addressFormatter());
        }

        @Override
        public formatters.DateFormatter dateFormatter() {
            // Builds a new DefaultDateFormatter per call, with no locale or country passed in.
            return new formatters.DefaultDateFormatter();
        }

        @Override
        public experiments.CarouselExperiment carouselExperiment() {
            return new experiments.CarouselExperiment(this.appComponent.experimentClient());
        }

        @Override
        public com.renvalio.experiment.fullstack.MenuVariantsFeature menuVariantsFeature() {
            // Takes only the experiment client, as MenuMultiLanguageFeature does, while
            // HomeFeedFeature and SerpListingFeature also take settings.
            return new com.renvalio.experiment.fullstack.MenuVariantsFeature(this.appComponent.experimentClient());
        }

        /**
         * Empty body, so the feature flag screen gets nothing injected, even though featureFlags()
         * exposes the repository to other callers.
         */
        @Override
        public void injectFeatureFlagActivity(FeatureFlagActivity activity) {}

        @Override
        public experiments.LocationExperiment locationExperiment() {
            // Pairs the experiment client with locationSettings(), and both are obtained again on
            // each call.
            return new experiments.LocationExperiment(this.appComponent.experimentClient(), locationSettings());
        }
    }
}
