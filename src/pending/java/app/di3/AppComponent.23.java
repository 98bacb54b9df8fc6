/*
 * Builds the dependency graph below the application level of a Hilt-based Android app. Each
 * builder collects the runtime object it requires (a Service, an Activity, a Fragment, a
 * SavedStateHandleHolder, or a SavedStateHandle plus a ViewModelLifecycle) and passes it, together
 * with its parent component instances, to the matching component implementation.
 * FragmentComponentImpl is the fragment-level graph. Its public inject methods forward to private
 * helpers that set fields on the fragment. Those helpers pull objects from the app,
 * activity-retained and activity components, and build fresh collaborators through create methods.
 * Two factory bindings are supplied by a SwitchingProvider that picks its result from an integer
 * id. Every builder rejects a null input as soon as it is passed, and build refuses to run until
 * the required input has been set.
 */
package app.di3;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.renvalio.account.accountinfo.AccountInfoFragment;
import com.renvalio.account.changepassword.ChangePasswordFragment;
import com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment;
import com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.app.prefs.UserPrefs;
import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment;
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment;
import com.renvalio.authorization.ui.fragments.deleteaccount.DeleteAccountFragment;
import com.renvalio.authorization.ui.fragments.deleteaccount.success.DeleteAccountSuccessFragment;
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment;
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment_MembersInjector;
import com.renvalio.authorization.ui.fragments.login.LoginFragment;
import com.renvalio.authorization.ui.fragments.mfa.MfaFragment;
import com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpFragment;
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment;
import com.renvalio.authorization.ui.guest.fragment.GuestRegistrationFragment;
import com.renvalio.authorization.ui.guest.fragment.GuestRegistrationFragment_MembersInjector;
import com.renvalio.authorization.ui.social.SocialButtonsFragment;
import com.renvalio.configuration.flags.feature.FeatureFlagFragment;
import com.renvalio.configuration.flags.feature.FeatureFlagFragment_MembersInjector;
import com.renvalio.di.modules.UtilitiesModule_ProvidesPreferences$di_releaseFactory;
import com.renvalio.experiment.fullstack.Experiment;
import com.renvalio.experiment.fullstack.ExperimentProvider;
import com.renvalio.helpcentre.ui.article.ArticleViewerFragment;
import com.renvalio.helpcentre.ui.article.FaqArticleListFragment;
import com.renvalio.helpcentre.ui.article.FaqArticleListFragment_MembersInjector;
import com.renvalio.imageprovider.ImageProvider;
import com.renvalio.kirk.KirkClient;
import com.renvalio.media.MediaUtil;
import com.renvalio.menu.domain.BasketItemMapper;
import com.renvalio.menu.valvivan.ValviVanErrorBottomSheetFragment;
import com.renvalio.menu.valvivan.ValviVanFragment;
import com.renvalio.menu.valvivan.ValviVanFragment_MembersInjector;
import com.renvalio.menu.productinfo.ui.ProductInfoFragment;
import com.renvalio.menu.ui.AllCategoriesBottomSheetFragment;
import com.renvalio.menu.ui.BasketJetPlusBottomSheetFragment;
import com.renvalio.menu.ui.DroneNeedToKnowFragment;
import com.renvalio.menu.ui.DroneSafetyChecksFragment;
import com.renvalio.menu.ui.DroneSafetyChecksFragment_MembersInjector;
import com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment;
import com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment_MembersInjector;
import com.renvalio.menu.ui.ItemSelector;
import com.renvalio.menu.ui.MenuAgeVerificationFragment;
import com.renvalio.menu.ui.MenuAlcoholLicenseFragment;
import com.renvalio.menu.ui.MenuCategoryFragment;
import com.renvalio.menu.ui.MenuLandingPageFragment;
import com.renvalio.menu.ui.MenuSearchFragment;
import com.renvalio.menu.ui.MenuTopUpDetailsFragment;
import com.renvalio.menu.ui.WhyChooseDroneBottomSheetFragment;
import com.renvalio.menu.ui.adapter.viewholder.BasketViewHolder;
import com.renvalio.menu.ui.basketpage.BasketFragment;
import com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketfees.DeliveryFeeInfoBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketfees.DepositInfoBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketsubstitutions.BasketSubstitutionsBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsBottomSheetFragment;
import com.renvalio.menu.ui.depositinfo.DepositInfoFragment;
import com.renvalio.menu.ui.sellafen.SellaFenFragment;
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionFragment;
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsFragment;
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog;

import appconfig.ApplicationConfig;
import appstate.AppState;
import appstate.AppStateModule;
import basket.BasketFeesProvider;
import basket.BasketRepository;
import basket.BasketUseCase;
import basket.FeeFormatter;
import basketcheck.BasketCheckDialog;
import basketcheck.BasketCheckDialogFactory;
import basketstate.BasketProvider;
import basketstatemodule.BasketProviderModule;
import country.CountryConfig;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import feetracking.FeesEventTracker;
import kirkdeposits.KirkProvider;
import menufees.MenuFeesProvider;
import menufees.MenuMessageProvider;
import menumodules.MenuStateModule;
import menumodules.MenuViewModelModule;
import menutracking.MenuEventTracker;
import notes.NotesProvider;
import orders.OrderConfig;
import orders.OrderFactory;
import ordertracking.OrderTracker;
import pricing.PriceFormatter;
import reporting.AnalyticsReporter;
import routing.Router;
import session.SessionPrefsProvider;
import session.SessionProvider;
import session.SessionStateProvider;
import threading.DispatcherProvider;
import tips.TipProvider;
import tracking.BasketEventMapper;
import tracking.CategoryEventMapper;
import tracking.ItemEventMapper;
import tracking.MenuAnalyticsTracker;
import tracking.PromotionEventMapper;
import tracking.ScreenEventMapper;
import tracking.SearchEventMapper;
import trackingproperties.EventPropertiesBuilder;
import trackingproperties.ProductPropertiesBuilder;
import viewmodelmodules.ViewModelModule;

/**
 * Groups the component implementations and their builders. Every nested class is static, so each
 * one receives its parent component instances explicitly through its constructor and never reads
 * them from an enclosing object.
 */
public final class AppComponent {
    /**
     * Dependency graph for one Fragment. Objects are reached in three ways: through the three
     * parent component references, through the two Provider fields, or through the create methods.
     * The create methods shown here call a constructor or factory method each time, so two calls
     * give two separate instances even when both wrap the same parent-level objects.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        /**
         * Called with get() inside injectValviVanMembers. The field must hold a provider before
         * that runs, otherwise injecting a ValviVanFragment fails with a NullPointerException.
         */
        private Provider<BasketCheckDialogFactory> basketCheckDialogFactoryProvider;
        /**
         * Holds a provider of OrderConfig.Factory. A factory of the kind built in
         * SwitchingProvider case 1 takes two strings from its caller and adds the CountryConfig
         * itself.
         */
        private Provider<OrderConfig.Factory> orderConfigFactoryProvider;
        /**
         * Points at this same object. It lets code that is handed a FragmentComponentImpl receive
         * this component under the same name as the parent references.
         */
        private final FragmentComponentImpl fragmentComponent = this;
        /**
         * The three parent references are final and are assigned in the constructor before
         * initialize(fragment) is called, so they are already set while initialization runs.
         */
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        /**
         * Sets two fields on the fragment, both taken from app-component providers. It returns the
         * same instance it was given, so callers can use the result directly.
         */
        private DroneSafetyChecksFragment injectDroneSafetyChecksMembers(DroneSafetyChecksFragment instance) {
            DroneSafetyChecksFragment_MembersInjector.injectRouter(instance, (Router) AppComponentImpl.routerProvider(appComponent).get());
            DroneSafetyChecksFragment_MembersInjector.injectEventLogger(instance, (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
            return instance;
        }

        /**
         * Builds a new MenuEventTracker on each call. Only the JetEventTracker comes from the app
         * component. Screen, item, basket, search, category and promotion mappers and the
         * properties builder have no dependencies and are constructed inline. The event mapper,
         * offer mapper and analytics tracker come from helper methods. The argument order must
         * match the MenuEventTracker constructor exactly, because several parameters are mapper
         * types that look alike.
         */
        private MenuEventTracker createEventTracker() {
            return new MenuEventTracker((JetEventTracker) AppComponentImpl.jetEventTrackerProvider(appComponent).get(), createEventMapper(), new ScreenEventMapper(),
                    new ItemEventMapper(), new BasketEventMapper(), new SearchEventMapper(),
                    new CategoryEventMapper(), createMenuAnalyticsTracker(), createOfferEventMapper(),
                    new PromotionEventMapper(), new EventPropertiesBuilder());
        }

        /**
         * Combines a freshly built BasketUseCase with the current activity and with media,
         * logging, basket storage, price formatting and dispatcher objects taken from the app
         * component. Each call builds a separate use case, so two repositories built here never
         * share one.
         */
        private BasketRepository createBasketRepository() {
            return new BasketRepository(createBasketUseCase(), (MediaUtil) AppComponentImpl.mediaUtilProvider(appComponent).get(), ActivityComponentImpl.activityOf(activityComponent), (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get(), AppComponentImpl.basketStorage(appComponent), (PriceFormatter) AppComponentImpl.priceFormatterProvider(appComponent).get(), (DispatcherProvider) AppComponentImpl.dispatcherProvider(appComponent).get());
        }

        /**
         * Needs only the activity, so it does not depend on the fragment being injected.
         */
        private BasketViewHolder createBasketViewHolder() {
            return new BasketViewHolder(ActivityComponentImpl.activityOf(activityComponent));
        }

        /**
         * Sets four fields in order. The preferences object is produced by calling the module's
         * provider method directly with the application context instead of through a Provider, so
         * that method runs again on every injection. The event tracking helper is the one exposed
         * by the activity component.
         */
        private FaqArticleListFragment injectFaqArticleListMembers(FaqArticleListFragment instance) {
            FaqArticleListFragment_MembersInjector.injectPreferences(instance,
                    UtilitiesModule_ProvidesPreferences$di_releaseFactory.providesPreferences$di_release(AppComponentImpl.applicationContext(appComponent)));
            FaqArticleListFragment_MembersInjector.injectRouter(instance, (Router) AppComponentImpl.routerProvider(appComponent).get());
            FaqArticleListFragment_MembersInjector.injectEventLogger(instance, (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
            FaqArticleListFragment_MembersInjector.injectEventTrackingHelper(instance, ActivityComponentImpl.eventTrackingHelperOf(activityComponent));
            return instance;
        }

        /**
         * Wraps the app component's fullstack client. SessionProvider, SessionStateProvider and
         * SessionPrefsProvider below are built from that same client in the same way.
         */
        private ExperimentProvider createExperimentProvider() {
            return new ExperimentProvider(AppComponentImpl.fullstackClient(appComponent));
        }

        /**
         * Draws from three levels: the activity and app config from the activity and app
         * components, and the basket cache from the activity-retained component rather than the
         * activity component. Menu rules, locale formatter and basket dispatcher come from this
         * component's helpers, and BasketItemMapper is constructed inline.
         */
        private BasketUseCase createBasketUseCase() {
            return new BasketUseCase(ActivityComponentImpl.activityOf(activityComponent), (ApplicationConfig) AppComponentImpl.applicationConfigProvider(appComponent).get(), ActivityRetainedComponentImpl.basketCacheOf(activityRetainedComponent), createMenuRules(), createLocaleFormatter(), new BasketItemMapper(), createBasketDispatcher());
        }

        /**
         * Takes only the event logger from the app component. A new reporter is created each time
         * it is requested.
         */
        private AnalyticsReporter createAnalyticsReporter() {
            return new AnalyticsReporter((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        /**
         * The only field set is an adapter from createFeatureFlagAdapter, asked for once per
         * injection.
         */
        private FeatureFlagFragment injectFeatureFlagMembers(FeatureFlagFragment instance) {
            FeatureFlagFragment_MembersInjector.injectFeatureFlagAdapter(instance, createFeatureFlagAdapter());
            return instance;
        }

        private SessionProvider createSessionProvider() {
            return new SessionProvider(AppComponentImpl.fullstackClient(appComponent));
        }

        /**
         * Uses the same menu-rules and locale-formatter helpers as createBasketUseCase, and also
         * takes the current activity.
         */
        private MenuFeesProvider createMenuFeesProvider() {
            return new MenuFeesProvider(ActivityComponentImpl.activityOf(activityComponent), createMenuRules(), createLocaleFormatter());
        }

        /**
         * Gets a new ProductPropertiesBuilder for each tracker it creates.
         */
        private MenuAnalyticsTracker createMenuAnalyticsTracker() {
            return new MenuAnalyticsTracker(new ProductPropertiesBuilder());
        }

        /**
         * Sets four fields. App config and feature flags come from the app component. The session
         * helper and the top-up use case come from this component's helpers, so each fragment
         * instance gets its own.
         */
        private FeesAndChargesBottomSheetFragment injectFeesAndChargesMembers(FeesAndChargesBottomSheetFragment instance) {
            FeesAndChargesBottomSheetFragment_MembersInjector.injectApplicationConfig(instance, (ApplicationConfig) AppComponentImpl.applicationConfigProvider(appComponent).get());
            FeesAndChargesBottomSheetFragment_MembersInjector.injectSessionHelper(instance, createSessionHelper());
            FeesAndChargesBottomSheetFragment_MembersInjector.injectFeatureFlags(instance, AppComponentImpl.featureFlags(appComponent));
            FeesAndChargesBottomSheetFragment_MembersInjector.injectTopUpUseCase(instance, createTopUpUseCase());
            return instance;
        }

        private SessionStateProvider createSessionStateProvider() {
            return new SessionStateProvider(AppComponentImpl.fullstackClient(appComponent));
        }

        /**
         * Pairs a new FeesEventTracker, which wraps the app event logger, with a new FeeFormatter
         * and the app config.
         */
        private BasketFeesProvider createBasketFeesProvider() {
            return new BasketFeesProvider(createFeesEventTracker(), new FeeFormatter(), (ApplicationConfig) AppComponentImpl.applicationConfigProvider(appComponent).get());
        }

        /**
         * Its only input is the CountryConfig obtained from the app component's talleVikProvider.
         * OrderFactory below is built from the same source.
         */
        private NotesProvider createNotesProvider() {
            return new NotesProvider((CountryConfig) AppComponentImpl.talleVikProvider(appComponent).get());
        }

        /**
         * The only field set is the app-level UserPrefs.
         */
        private ForgotPasswordFragment injectForgotPasswordMembers(ForgotPasswordFragment instance) {
            ForgotPasswordFragment_MembersInjector.injectUserPrefs(instance,
                    (UserPrefs) AppComponentImpl.userPrefsProvider(appComponent).get());
            return instance;
        }

        private OrderFactory createOrderFactory() {
            return new OrderFactory((CountryConfig) AppComponentImpl.talleVikProvider(appComponent).get());
        }

        private FeesEventTracker createFeesEventTracker() {
            return new FeesEventTracker((EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
        }

        /**
         * Combines the current activity with the app feature flags.
         */
        private TipProvider createTipProvider() {
            return new TipProvider(ActivityComponentImpl.activityOf(activityComponent), AppComponentImpl.featureFlags(appComponent));
        }

        /**
         * Sets seven fields. Router, image provider, logger, price formatter and CountryConfig
         * come from app-component providers. The dialog factory comes from this component's own
         * basketCheckDialogFactoryProvider, and the order history comes from the activity
         * component.
         */
        private ValviVanFragment injectValviVanMembers(ValviVanFragment instance) {
            ValviVanFragment_MembersInjector.injectRouter(instance, (Router) AppComponentImpl.routerProvider(appComponent).get());
            ValviVanFragment_MembersInjector.injectImageProvider(instance, (ImageProvider) AppComponentImpl.imageProviderProvider(appComponent).get());
            ValviVanFragment_MembersInjector.injectEventLogger(instance, (EventLogger) AppComponentImpl.eventLoggerProvider(appComponent).get());
            ValviVanFragment_MembersInjector.injectPriceFormatter(instance, (PriceFormatter) AppComponentImpl.priceFormatterProvider(appComponent).get());
            ValviVanFragment_MembersInjector.injectTalleVik(instance, (CountryConfig) AppComponentImpl.talleVikProvider(appComponent).get());
            ValviVanFragment_MembersInjector.injectBasketCheckDialogFactory(instance, basketCheckDialogFactoryProvider.get());
            ValviVanFragment_MembersInjector.injectOrderHistory(instance, ActivityComponentImpl.orderHistoryOf(activityComponent));
            return instance;
        }

        private SessionPrefsProvider createSessionPrefsProvider() {
            return new SessionPrefsProvider(AppComponentImpl.fullstackClient(appComponent));
        }

        /**
         * Assembles an OrderTracker from three helper-built collaborators. Through
         * createKirkProvider it also depends on the retained AppState.
         */
        private OrderTracker createOrderTracker() {
            return new OrderTracker(createPaymentHelper(), createSessionOrderHelper(), createKirkProvider());
        }

        /**
         * Combines the app config and feature flags with a fee calculator, a fee message formatter
         * and a SessionPrefsProvider. Each of these is produced by this component's helpers on
         * every call.
         */
        private MenuMessageProvider createMenuMessageProvider() {
            return new MenuMessageProvider((ApplicationConfig) AppComponentImpl.applicationConfigProvider(appComponent).get(), createFeeCalculator(), createFeeMessageFormatter(), createSessionPrefsProvider(), AppComponentImpl.featureFlags(appComponent));
        }

        /**
         * The session comes from the activity component, while the guest session helper is built
         * fresh for this fragment.
         */
        private GuestRegistrationFragment injectGuestRegistrationMembers(GuestRegistrationFragment instance) {
            GuestRegistrationFragment_MembersInjector.injectSession(instance, ActivityComponentImpl.sessionOf(activityComponent));
            GuestRegistrationFragment_MembersInjector.injectGuestSessionHelper(instance, createGuestSessionHelper());
            return instance;
        }

        /**
         * The Kirk client is read from an app-component provider, and the AppState is read from
         * the activity-retained component's provider.
         */
        private KirkProvider createKirkProvider() {
            return new KirkProvider((KirkClient) AppComponentImpl.kirkClientProvider(appComponent).get(), (AppState) ActivityRetainedComponentImpl.appStateProviderOf(activityRetainedComponent).get());
        }

        /**
         * Hands a freshly built state mapper and formatter to the module's static provider method.
         * That method decides what BasketProvider is returned.
         */
        private BasketProvider createBasketProvider() {
            return BasketProviderModule.provideBasketProvider(createBasketStateMapper(), createBasketFormatter());
        }

        /**
         * Each public inject method forwards its fragment to the matching private helper. The
         * helper sets the fields in place and returns the same object, which is ignored here.
         */
        @Override
        public void injectCrossSellBottomSheetFragment(CrossSellBottomSheetFragment fragment2) {
            injectCrossSellMembers(fragment2);
        }

        @Override
        public void injectArticleViewerFragment(ArticleViewerFragment fragment2) {
            injectArticleViewerMembers(fragment2);
        }

        @Override
        public void injectBasketJetPlusBottomSheetFragment(BasketJetPlusBottomSheetFragment fragment2) {
            injectBasketJetPlusMembers(fragment2);
        }

        @Override
        public void injectGuestRegistrationFragment(GuestRegistrationFragment fragment2) {
            injectGuestRegistrationMembers(fragment2);
        }

        @Override
        public void injectForgotPasswordFragment(ForgotPasswordFragment fragment2) {
            injectForgotPasswordMembers(fragment2);
        }

        @Override
        public void injectResetPasswordEmailSentFragment(ResetPasswordEmailSentFragment fragment2) {
            injectResetPasswordEmailSentMembers(fragment2);
        }

        @Override
        public void injectMfaHelpFragment(MfaHelpFragment fragment2) {
            injectMfaHelpMembers(fragment2);
        }

        @Override
        public void injectProductInfoFragment(ProductInfoFragment fragment2) {
            injectProductInfoMembers(fragment2);
        }

        /**
         * Has an empty body. Calling it sets nothing on the fragment, and the other empty inject
         * methods below behave the same way.
         */
        @Override
        public void injectWhyChooseDroneBottomSheetFragment(WhyChooseDroneBottomSheetFragment whyChooseDroneBottomSheetFragment) {
        }

        @Override
        public void injectResetPasswordFragment(ResetPasswordFragment fragment2) {
            injectResetPasswordMembers(fragment2);
        }

        @Override
        public void injectMenuAgeVerificationFragment(MenuAgeVerificationFragment fragment2) {
            injectMenuAgeVerificationMembers(fragment2);
        }

        @Override
        public void injectBrandedItemsBottomSheetFragment(BrandedItemsBottomSheetFragment fragment2) {
            injectBrandedItemsMembers(fragment2);
        }

        @Override
        public void injectFaqArticleListFragment(FaqArticleListFragment fragment2) {
            injectFaqArticleListMembers(fragment2);
        }

        @Override
        public void injectBasketSubstitutionsBottomSheetFragment(BasketSubstitutionsBottomSheetFragment basketSubstitutionsBottomSheetFragment) {
        }

        @Override
        public void injectValviVanFragment(ValviVanFragment fragment2) {
            injectValviVanMembers(fragment2);
        }

        @Override
        public void injectBasketFragment(BasketFragment fragment2) {
            injectBasketMembers(fragment2);
        }

        @Override
        public void injectItemSelector(ItemSelector itemSelector) {
            injectItemSelectorMembers(itemSelector);
        }

        @Override
        public void injectResetPasswordExpiredFragment(ResetPasswordExpiredFragment fragment2) {
        }

        @Override
        public void injectMenuCategoryFragment(MenuCategoryFragment fragment2) {
            injectMenuCategoryMembers(fragment2);
        }

        @Override
        public void injectDeleteAccountFragment(DeleteAccountFragment deleteAccountFragment) {
        }

        @Override
        public void injectChangePasswordFragment(ChangePasswordFragment fragment2) {
            injectChangePasswordMembers(fragment2);
        }

        @Override
        public void injectDepositInfoFragment(DepositInfoFragment fragment2) {
            injectDepositInfoMembers(fragment2);
        }

        @Override
        public void injectResetPasswordSuccessFragment(ResetPasswordSuccessFragment fragment2) {
            injectResetPasswordSuccessMembers(fragment2);
        }

        @Override
        public void injectSellaFenFragment(SellaFenFragment fragment2) {
            injectSellaFenMembers(fragment2);
        }

        @Override
        public void injectDepositInfoBottomSheetFragment(DepositInfoBottomSheetFragment fragment2) {
            injectDepositInfoBottomSheetMembers(fragment2);
        }

        /**
         * Returns the activity component's factory-factory unchanged, so ViewModel factory lookup
         * for a fragment goes through its activity's component.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectLoginFragment(LoginFragment fragment2) {
            injectLoginMembers(fragment2);
        }

        @Override
        public void injectFeesAndChargesBottomSheetFragment(FeesAndChargesBottomSheetFragment fragment2) {
            injectFeesAndChargesMembers(fragment2);
        }

        @Override
        public void injectBasketNotesBottomSheetFragment(BasketNotesBottomSheetFragment fragment2) {
            injectBasketNotesMembers(fragment2);
        }

        @Override
        public void injectSocialButtonsFragment(SocialButtonsFragment fragment2) {
        }

        @Override
        public void injectMfaFragment(MfaFragment fragment2) {
            injectMfaMembers(fragment2);
        }

        @Override
        public void injectDeliveryFeeInfoBottomSheetFragment(DeliveryFeeInfoBottomSheetFragment fragment2) {
            injectDeliveryFeeInfoMembers(fragment2);
        }

        @Override
        public void injectDroneSafetyChecksFragment(DroneSafetyChecksFragment fragment2) {
            injectDroneSafetyChecksMembers(fragment2);
        }

        @Override
        public void injectMenuTopUpDetailsFragment(MenuTopUpDetailsFragment fragment2) {
            injectMenuTopUpDetailsMembers(fragment2);
        }

        @Override
        public void injectChallengeFragment(ChallengeFragment fragment2) {
            injectChallengeMembers(fragment2);
        }

        @Override
        public void injectRateAppDialog(RateAppDialog rateAppDialog) {
            injectRateAppDialogMembers(rateAppDialog);
        }

        @Override
        public void injectProductDetailsEnergyLabelDetailsFragment(ProductDetailsEnergyLabelDetailsFragment fragment2) {
            injectEnergyLabelDetailsMembers(fragment2);
        }

        @Override
        public void injectDroneNeedToKnowFragment(DroneNeedToKnowFragment fragment2) {
            injectDroneNeedToKnowMembers(fragment2);
        }

        @Override
        public void injectProductDetailsDescriptionFragment(ProductDetailsDescriptionFragment productDetailsDescriptionFragment) {
        }

        @Override
        public void injectAllCategoriesBottomSheetFragment(AllCategoriesBottomSheetFragment allCategoriesBottomSheetFragment) {
        }

        @Override
        public void injectAddressFragment(AddressFragment fragment2) {
            injectAddressMembers(fragment2);
        }

        @Override
        public void injectAddressBookFragment(AddressBookFragment fragment2) {
            injectAddressBookMembers(fragment2);
        }

        @Override
        public void injectMenuSearchFragment(MenuSearchFragment fragment2) {
            injectMenuSearchMembers(fragment2);
        }

        @Override
        public void injectAccountInfoFragment(AccountInfoFragment fragment2) {
            injectAccountInfoMembers(fragment2);
        }

        @Override
        public void injectCreateAccountFragment(CreateAccountFragment fragment2) {
            injectCreateAccountMembers(fragment2);
        }

        @Override
        public void injectMenuLandingPageFragment(MenuLandingPageFragment fragment2) {
            injectMenuLandingPageMembers(fragment2);
        }

        @Override
        public void injectDeleteAccountSuccessFragment(DeleteAccountSuccessFragment fragment2) {
            injectDeleteAccountSuccessMembers(fragment2);
        }

        @Override
        public void injectMenuAlcoholLicenseFragment(MenuAlcoholLicenseFragment fragment2) {
            injectMenuAlcoholLicenseMembers(fragment2);
        }

        @Override
        public void injectFeatureFlagFragment(FeatureFlagFragment fragment2) {
            injectFeatureFlagMembers(fragment2);
        }

        @Override
        public void injectServiceFeeInfoBottomSheetFragment(ServiceFeeInfoBottomSheetFragment fragment2) {
            injectServiceFeeInfoMembers(fragment2);
        }

        @Override
        public void injectValviVanErrorBottomSheetFragment(ValviVanErrorBottomSheetFragment valviVanErrorBottomSheetFragment) {
        }

        /**
         * The parent references are assigned before initialize(fragment) runs so they are
         * available during initialization. Only FragmentComponentBuilder.build calls this
         * constructor, after checking the fragment is set.
         */
        private FragmentComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, Fragment fragment) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            initialize(fragment);
        }

        /**
         * A single Provider class that serves more than one binding by switching on id. It keeps
         * all four component references so any case can reach objects at any level.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponent;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final ActivityComponentImpl activityComponent;
            private final FragmentComponentImpl fragmentComponent;
            /**
             * Picks the branch in get(). Only 0 and 1 are handled, and any other value ends in an
             * AssertionError.
             */
            private final int id;

            SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.fragmentComponent = fragmentComponent;
                this.id = id;
            }

            /**
             * Static accessor used inside the case 1 anonymous factory. That code passes
             * SwitchingProvider.this to reach the app component of the enclosing provider.
             */
            static AppComponentImpl appComponentOf(SwitchingProvider provider) {
                return provider.appComponent;
            }

            // Creates the binding selected by id.
            @Override
            public T get() {
                // Each call builds a new anonymous factory object. Nothing in this method keeps a
                // reference to it, so any reuse is up to the caller.
                switch (this.id) {
                    case 0:
                        // The factory needs nothing from the graph. Each create call builds a
                        // BasketCheckDialog from the fragment host and the Experiment given at
                        // that moment.
                        return (T) new BasketCheckDialogFactory() {

                            @Override
                            public BasketCheckDialog create(androidx.fragment.app.J_2 fragmentHost, Experiment experiment) {
                                return new BasketCheckDialog(fragmentHost, experiment);
                            }
                        };

                    case 1:
                        // The CountryConfig is looked up each time create runs, not when the
                        // factory is built. For example, three create calls call get() on
                        // talleVikProvider three times, and each OrderConfig receives whatever
                        // that call returns.
                        return (T) new OrderConfig.Factory() {

                            @Override
                            public OrderConfig create(String first, String second) {
                                return new OrderConfig(first, second, (CountryConfig) AppComponentImpl.talleVikProvider(SwitchingProvider.appComponentOf(SwitchingProvider.this)).get());
                            }
                        };

                    // Ids outside 0 and 1 leave the switch here instead of returning.
                    default:
                        break;
                }
                // The message is the offending id, so asking for id 2 throws AssertionError with
                // message "2".
                throw new AssertionError(id);
            }
        }
    }

    /**
     * Collects the one input a service component needs. service must be called with a non-null
     * Service before build.
     */
    private static final class ServiceComponentBuilder implements app.di3.ServiceComponentBuilder {
        private final AppComponentImpl appComponent;

        private Service service;

        private ServiceComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceComponent build() {
            // Throws IllegalStateException if service was never called, so a component is never
            // built without its Service.
            Preconditions.checkBuilderRequirement(this.service, Service.class);
            return new ServiceComponentImpl(this.appComponent, this.service);
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            // A null argument fails here with NullPointerException. Because of this, the check in
            // build only trips when the setter was skipped entirely.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Requires two inputs, a SavedStateHandle and a ViewModelLifecycle. It also carries the
     * activity-retained component so ViewModels can reach retained objects.
     */
    private static final class ViewModelComponentBuilder implements app.di3.ViewModelComponentBuilder {
        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ComponentBase build() {
            // Both requirements are checked in order. If both are missing, the SavedStateHandle
            // check throws first.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
            // Every build creates new ViewModelModule, MenuViewModelModule and MenuStateModule
            // instances, so no two ViewModel components built here share module objects.
            return new ComponentImpl(this.appComponent, this.activityRetainedComponent, new ViewModelModule(), new MenuViewModelModule(), new MenuStateModule(), this.savedStateHandle, this.viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // Null is rejected at once. Calling the setter again replaces the stored handle, and
            // the last value wins.
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }
    }

    /**
     * Builds a FragmentComponentImpl for one fragment under a given activity. The three parent
     * references are fixed at construction, and only the fragment is supplied later.
     */
    private static final class FragmentComponentBuilder implements app.di3.FragmentComponentBuilder {
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private Fragment fragment;

        private FragmentComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponent build() {
            // Throws IllegalStateException if fragment was never called, which guarantees the
            // constructor's initialize step always receives a fragment.
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentComponentImpl(this.appComponent, this.activityRetainedComponent,
                    this.activityComponent, this.fragment);
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment2) {
            // Rejects null with NullPointerException, and a later call overwrites the earlier
            // fragment.
            this.fragment = Preconditions.checkNotNull(fragment2);
            return this;
        }
    }

    /**
     * Builds an activity component from one Activity, under the given app and activity-retained
     * components.
     */
    private static final class ActivityComponentBuilder implements app.di3.ActivityComponentBuilder {
        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private Activity activity;

        private ActivityComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity2) {
            // Null fails here, and calling activity again replaces the stored value.
            this.activity = Preconditions.checkNotNull(activity2);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws IllegalStateException when no activity was set. Otherwise the component is
            // built with both parent references.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponentImpl(this.appComponent, this.activityRetainedComponent, this.activity);
        }
    }

    /**
     * Builds the activity-retained component. Its one required input is a SavedStateHandleHolder.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final AppComponentImpl appComponent;

        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
            // A new AppStateModule is created on each build, so every retained component gets its
            // own module instance.
            return new ActivityRetainedComponentImpl(this.appComponent, new AppStateModule(), this.savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder2) {
            // Null is rejected immediately, and the last value set is the one build uses.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder2);
            return this;
        }
    }
}
