/*
 * Wires up the objects that account, address-book, sign-up, help-centre and basket/menu fragments
 * need, then pushes them into each fragment through its member injector. FragmentComponentImpl
 * holds three outer components: application, activity-retained and activity. It reads shared
 * objects from them through static accessors, many of which return a provider whose get() result
 * is cast to the expected type. Most create methods build with new on every call and nest other
 * create calls, so two consumers of the same type usually get separate instances. The exceptions
 * are the basket presenter and the menu-cache factory, which come from the provider fields that
 * initialize assigns. Each inject method sets fields in a fixed order and returns the same
 * fragment; initialize has to run before injectBasketFragment2 reads basketPresenterProvider.
 */
package app.di3;

import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import com.renvalio.account.accountinfo.AccountInfoFragment;
import com.renvalio.account.changepassword.ChangePasswordFragment;
import com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment;
import com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment;
import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment;
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment;
import com.renvalio.authorization.ui.fragments.deleteaccount.success.DeleteAccountSuccessFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment;
import com.renvalio.helpcentre.ui.article.ArticleViewerFragment;
import com.renvalio.menu.ui.BasketJetPlusBottomSheetFragment;
import com.renvalio.menu.ui.DroneNeedToKnowFragment;
import com.renvalio.menu.ui.basketpage.BasketFragment;
import com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketfees.DeliveryFeeInfoBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketfees.DepositInfoBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment;
import com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsBottomSheetFragment;
import com.renvalio.menu.ui.depositinfo.DepositInfoFragment;
import com.squareup.picasso.Picasso;

/**
 * Encloses the fragment-level component and adds no state of its own.
 */
public final class AppComponent {

    /**
     * Fragment-level component. It keeps no cache besides the two provider fields, so anything
     * meant to be shared across fragments has to come from one of the outer components.
     */
    private static final class FragmentComponentImpl extends app.di3.AppComponent2 {
        /**
         * Application-wide component, reached only through AppComponentImpl static accessors. Some
         * accessors return the object directly (remote config, feature flag manager, session
         * manager, menu logger); others return a provider whose get() result is cast here, so a
         * provider bound to a different type fails with ClassCastException at that cast.
         */
        private final AppComponentImpl appComponent;
        /**
         * Despite its name, this is the activity-retained component. It supplies the basket
         * repository, the recommendations session provider, the article presenter provider and the
         * article analytics.
         */
        private final ActivityRetainedComponentImpl activityComponent;
        /**
         * Activity-level component. Static helpers on ActivityComponentImpl read the activity,
         * order history, sign-up navigator and event tracking helper from it. Instance methods
         * such as createBannerSource, createAddressLocale, createAddressSettings and
         * createDepositTracker build objects on it.
         */
        private final ActivityComponentImpl activityComponent2;
        /**
         * Self-reference set when the object is constructed, so initialize can pass this component
         * to each SwitchingProvider alongside the three outer ones.
         */
        private final FragmentComponentImpl fragmentComponent2 = this;
        /**
         * Null until initialize runs. injectBasketFragment2 calls get() on it, so injecting a
         * basket fragment before initialize throws NullPointerException.
         */
        private inject.InstanceProvider<basket.BasketPresenter> basketPresenterProvider;
        /**
         * Assigned only in initialize, with switching id 1.
         */
        private inject.InstanceProvider<menucache.MenuCache.Factory> cachedProvider;

        /**
         * Combines a new parser with the link config read from the application component; every
         * call yields a separate handler.
         */
        private nav.LinkHandler createLinkHandler() {
            return new nav.LinkHandler(new nav.LinkParser(), AppComponentImpl.getLinkConfig(appComponent));
        }

        /**
         * The fragment's only dependency is the application-wide auth repository, taken from its
         * provider and cast to AuthRepository. The same fragment is returned so the call can be
         * chained.
         */
        private ResetPasswordSuccessFragment injectResetPasswordSuccessFragment2(ResetPasswordSuccessFragment fragment) {
            com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment_MembersInjector.injectAuthRepository(fragment, (auth2.AuthRepository) AppComponentImpl.getAuthRepositoryProvider(appComponent).get());
            return fragment;
        }

        /**
         * Wraps the money formatter from the application provider. FeeRowMapper gets its own
         * FeeFormatter on each call.
         */
        private fees.FeeFormatter createFeeFormatter() {
            return new fees.FeeFormatter((money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get());
        }

        /**
         * The label depends only on the country code, read from the application provider each
         * time.
         */
        private labels.CountryLabelRule createCountryLabelRule() {
            return new labels.CountryLabelRule((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * The service fee config is rebuilt from the country code on every injection rather than
         * reused between bottom sheets.
         */
        private ServiceFeeInfoBottomSheetFragment injectServiceFeeInfoFragment(ServiceFeeInfoBottomSheetFragment fragment) {
            feeinfo.ServiceFeeInfoBottomSheetFragment_MembersInjector.injectServiceFeeConfig(fragment, createServiceFeeConfig());
            return fragment;
        }

        /**
         * Pairs the current activity, taken from the activity component, with a new FeeFormatter.
         * Each basket sections mapper therefore gets its own fee row mapper.
         */
        private basketui.FeeRowMapper createFeeRowMapper() {
            return new basketui.FeeRowMapper(ActivityComponentImpl.activityOf(activityComponent2), createFeeFormatter());
        }

        /**
         * One call builds its own PriceMapper (with fresh PriceFormatRules and
         * ItemPriceFormatter), a LabelResolver with seven new rule objects, DisplaySettings and a
         * BasketExperiment. None of these are shared with other mappers. The argument list matches
         * createBasketSuggestionMapper exactly.
         */
        private basketui.BasketItemMapper createBasketItemMapper() {
            return new basketui.BasketItemMapper((money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), ActivityRetainedComponentImpl.getBasketRepository(activityComponent), ActivityComponentImpl.activityOf(activityComponent2), createPriceMapper(), createLabelResolver(), createDisplaySettings(),
                    new com.renvalio.menu.domain.EmptyBasketChecker(), createBasketExperiment());
        }

        /**
         * Resolves the input method manager from the application context rather than the activity.
         * The keyboard controllers in the account fragments depend on this.
         */
        private InputMethodManager createInputMethodManager() {
            return keyboard.InputMethodManagerFactory.create(appcontext.ContextProviders.provideContext(AppComponentImpl.getAppContext(appComponent)));
        }

        /**
         * Builds its own DeliveryFeeRowMapper. createBasketSectionsMapper also passes a
         * DeliveryFeeRowMapper directly, so one sections mapper holds two distinct delivery-fee
         * row mappers: this inner one and the direct one.
         */
        private basketui.ServiceFeeRowMapper createServiceFeeRowMapper() {
            return new basketui.ServiceFeeRowMapper(createDeliveryFeeRowMapper(), (money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), AppComponentImpl.getFeatureFlagManager(appComponent), createServiceFeeFeature(), ActivityComponentImpl.orderHistoryOf(activityComponent2));
        }

        /**
         * The note formatter is created fresh for each row factory.
         */
        private basketrows.NoteRowFactory createNoteRowFactory() {
            return new basketrows.NoteRowFactory(createNoteFormatter());
        }

        /**
         * Ten positional arguments; their order must follow BasketProductMapper's constructor.
         * Compared with the basket item mapper, it adds the iconography factory, a discount
         * formatter and the media URL provider.
         */
        private basketui.BasketProductMapper createBasketProductMapper() {
            return new basketui.BasketProductMapper((iconography.IconographyFormatFactory) AppComponentImpl.getIconographyFormatProvider(appComponent).get(), (money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), ActivityRetainedComponentImpl.getBasketRepository(activityComponent), ActivityComponentImpl.activityOf(activityComponent2), createLabelResolver(), createPriceDiscountFormatter(), createDisplaySettings(),
                    createPriceMapper(), (com.renvalio.media.MediaUrlProvider) AppComponentImpl.getMediaProvider(appComponent).get(), createBasketExperiment());
        }

        /**
         * Measures through the application context, so its result does not depend on which
         * activity asked.
         */
        private display.ScreenMetrics createScreenMetrics() {
            return new display.ScreenMetrics(appcontext.ContextProviders.provideContext(AppComponentImpl.getAppContext(appComponent)));
        }

        /**
         * The banner source comes from an instance method on the activity component. The text
         * formatter, style mapper, visibility rule and experiment are all built fresh here.
         */
        private basketui.BasketBannerMapper createBasketBannerMapper() {
            return new basketui.BasketBannerMapper(createBannerTextFormatter(), createBannerStyleMapper(), activityComponent2.createBannerSource(), createBannerVisibilityRule(), createBannerExperiment());
        }

        /**
         * Each adapter gets a new ItemRowFactory, which in turn binds the current activity and a
         * new item price formatter.
         */
        private itemrows.ItemRowAdapter createItemRowAdapter() {
            return new itemrows.ItemRowAdapter(createItemRowFactory());
        }

        /**
         * The item properties mapper has no dependencies and is constructed inline for every event
         * mapper.
         */
        private menutracking.ItemAddedEventMapper createItemAddedEventMapper() {
            return new menutracking.ItemAddedEventMapper(new trackingmappers.ItemPropertiesMapper());
        }

        /**
         * Nine arguments mixing application-level objects (money formatter, iconography factory),
         * the retained basket repository and the current activity. It also takes locally built
         * label, discount, price, style and display helpers.
         */
        private app.menu.item.DishItemBinder createDishItemBinder() {
            return new app.menu.item.DishItemBinder((money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), ActivityRetainedComponentImpl.getBasketRepository(activityComponent), ActivityComponentImpl.activityOf(activityComponent2), (iconography.IconographyFormatFactory) AppComponentImpl.getIconographyFormatProvider(appComponent).get(), createLabelResolver(), createPriceDiscountFormatter(), createItemPriceFormatter(),
                    createDishStyle(), createDisplaySettings());
        }

        /**
         * The badge resolver built here holds seven new badge rules. The feature flag manager is
         * passed directly, not through a provider.
         */
        private basketsummary.SummaryBuilder createSummaryBuilder() {
            return new basketsummary.SummaryBuilder((money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), createBadgeResolver(), createDisplaySettings(), AppComponentImpl.getFeatureFlagManager(appComponent), createFeesSummaryFormatter());
        }

        /**
         * Receives its own LegalTextProvider, separate from the one inside createEmailSection.
         */
        private signupform.ConsentSection createConsentSection() {
            return new signupform.ConsentSection(ActivityComponentImpl.activityOf(activityComponent2), createLegalTextProvider());
        }

        /**
         * Combines the country code with activity-derived Resources, so field text follows the
         * activity's resources.
         */
        private addressform.AddressFieldProvider createAddressFieldProvider() {
            return new addressform.AddressFieldProvider((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get(), createResources());
        }

        /**
         * Reuses the retained basket repository but builds fresh badge, discount, display and
         * price helpers on each call.
         */
        private offers.OfferSummaryBuilder createOfferSummaryBuilder() {
            return new offers.OfferSummaryBuilder(ActivityRetainedComponentImpl.getBasketRepository(activityComponent), (money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), createBadgeResolver(), createPriceDiscountFormatter(), createDisplaySettings(), createPriceMapper());
        }

        /**
         * One call builds two separate LegalTextProvider instances, one inside each section.
         * injectCreateAccountFragment then creates a third for the fragment itself.
         */
        private signupform.SignUpFormFactory createSignUpFormFactory() {
            return new signupform.SignUpFormFactory(createEmailSection(), createConsentSection());
        }

        /**
         * Delegates construction to AddressFieldsFactory; its field provider is built new,
         * including a fresh Resources lookup.
         */
        private address.AddressFields createAddressFields() {
            return addressmodule.AddressFieldsFactory.create(createAddressFieldProvider());
        }

        /**
         * Eighteen positional arguments whose order must follow DishDelegate's constructor. The
         * four ListDiffer arguments use the diamond, so each one's type argument is inferred from
         * its parameter position, and each is a separate instance.
         */
        private menuitems.DishDelegate createDishDelegate() {
            return new menuitems.DishDelegate(createDishItemBinder(), createDishSelectionBinder(), createDishQuantityBinder(), createDishInfoBinder(), createDishOfferBinder(), createDishBadgeBinder(), createDishAllergenBinder(), createDishRatingBinder(), new menuitems.DishDivider(), new menuitems.DishHeader(), createDishMessageBinder(),
                    new menuitems.ListDiffer<>(), new menuitems.ListDiffer<>(), new menuitems.ListDiffer<>(), new menuitems.ListDiffer<>(), new menuitems.DishSpacer(), new menuitems.DishFooter(),
                    new menuitems.DishPlaceholder());
        }

        /**
         * Holds its own legal text provider, separate from the consent section's.
         */
        private signupform.EmailSection createEmailSection() {
            return new signupform.EmailSection(createLegalTextProvider());
        }

        /**
         * Pairs a new label resolver with the current activity.
         */
        private menuitems.DishLabelBinder createDishLabelBinder() {
            return new menuitems.DishLabelBinder(createLabelResolver(), ActivityComponentImpl.activityOf(activityComponent2));
        }

        /**
         * Only needs the current activity from the activity component.
         */
        private menuitems.DishImageBinder createDishImageBinder() {
            return new menuitems.DishImageBinder(ActivityComponentImpl.activityOf(activityComponent2));
        }

        /**
         * Field rules vary by the country code read here.
         */
        private profile.ProfileFieldRules createProfileFieldRules() {
            return new profile.ProfileFieldRules((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Needs both the menu promo feature (built from remote config) and the country code.
         */
        private labels.FeatureLabelRule createFeatureLabelRule() {
            return new labels.FeatureLabelRule(createMenuPromoFeature(), (app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Rules are passed in a fixed order: feature, delivery, pickup, offer, flag, region,
         * default. The arguments are positional, so this order must match LabelResolver's
         * constructor. Every call creates all seven rules afresh.
         */
        private labels.LabelResolver createLabelResolver() {
            return new labels.LabelResolver(createFeatureLabelRule(), createDeliveryLabelRule(), createPickupLabelRule(), createOfferLabelRule(), createFlagLabelRule(), createRegionLabelRule(), createDefaultLabelRule());
        }

        /**
         * Each account fragment injection gets a new controller wrapping an input method manager
         * obtained from the application context.
         */
        private input.KeyboardController createKeyboardController() {
            return new input.KeyboardController(createInputMethodManager());
        }

        /**
         * The country code is read twice on the same build: once here and once inside
         * createProfileFieldRules.
         */
        private profile.ProfileValidator createProfileValidator() {
            return new profile.ProfileValidator((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get(), createProfileFieldRules());
        }

        /**
         * Same inputs as the feature label rule but in reverse order (country code first, then
         * promo feature), following FeatureBadgeRule's constructor.
         */
        private badges.FeatureBadgeRule createFeatureBadgeRule() {
            return new badges.FeatureBadgeRule((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get(), createMenuPromoFeature());
        }

        /**
         * Mirrors createLabelResolver: seven badge rules passed positionally in the order feature,
         * delivery, pickup, offer, flag, region, default.
         */
        private badges.BadgeResolver createBadgeResolver() {
            return new badges.BadgeResolver(createFeatureBadgeRule(), createDeliveryBadgeRule(), createPickupBadgeRule(), createOfferBadgeRule(), createFlagBadgeRule(), createRegionBadgeRule(), createDefaultBadgeRule());
        }

        /**
         * Eleven row mappers in positional order. createServiceFeeRowMapper builds its own
         * delivery fee row mapper, so this graph contains two DeliveryFeeRowMapper instances and
         * two DeliveryFeeFormatter instances.
         */
        private basketui.BasketSectionsMapper createBasketSectionsMapper() {
            return new basketui.BasketSectionsMapper(createSubtotalRowMapper(), createServiceFeeRowMapper(), createDeliveryFeeRowMapper(), createFeeRowMapper(), createTotalRowMapper(), createDiscountRowMapper(), createBagFeeRowMapper(), createNoteRowFactory(), createBasketImageMapper(), createTipRowMapper(), createBasketBannerMapper());
        }

        /**
         * The flow config comes from the application component's auth flow settings via a factory,
         * not a constructor.
         */
        private authui.AuthFlowConfig createAuthFlowConfig() {
            return session.AuthFlowConfigFactory.create(AppComponentImpl.getAuthFlowSettings(appComponent));
        }

        /**
         * The tracker only needs the country code.
         */
        private account.AccountInfoTracker createAccountInfoTracker() {
            return new account.AccountInfoTracker((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        // Sets up the scoped providers owned by this component.
        private void initialize(Fragment fragment) {
            // Id 0 selects the basket presenter. The provider is wrapped with Providers.memoize
            // and kept in the field, so injectBasketFragment2 obtains the presenter through get()
            // instead of constructing one inline.
            basketPresenterProvider = inject.Providers.memoize(new SwitchingProvider<>(appComponent, activityComponent, activityComponent2, fragmentComponent2, 0));
            // Id 1 selects the menu cache factory. Apart from the field and the id, the two
            // SwitchingProvider constructions are identical, so the id is what tells them apart.
            cachedProvider = inject.Providers.memoize(new SwitchingProvider<>(appComponent, activityComponent, activityComponent2, fragmentComponent2, 1));
        }

        /**
         * Both the image loader and the media URL provider come from application-level providers
         * and are cast at this point.
         */
        private basketui.BasketImageMapper createBasketImageMapper() {
            return new basketui.BasketImageMapper((Picasso) AppComponentImpl.getPicassoProvider(appComponent).get(), (com.renvalio.media.MediaUrlProvider) AppComponentImpl.getMediaProvider(appComponent).get());
        }

        /**
         * Combines the remote-config-backed offer feature with the shared money formatter.
         */
        private labels.OfferLabelRule createOfferLabelRule() {
            return new labels.OfferLabelRule(createOfferFeature(), (money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get());
        }

        /**
         * Wraps the application-wide event logger for the account screens.
         */
        private accountanalytics.AccountEventLogger createAccountEventLogger() {
            return new accountanalytics.AccountEventLogger((EventLogger) AppComponentImpl.getEventLoggerProvider(appComponent).get());
        }

        /**
         * Six injections. The keyboard controller, profile validator, event logger and tracker are
         * built new; the ProfileFormatter is constructed inline; only the session manager is taken
         * as-is from the application component. The validator and the tracker each read the
         * country code separately.
         */
        private AccountInfoFragment injectAccountInfoFragment(AccountInfoFragment fragment) {
            com.renvalio.account.accountinfo.AccountInfoFragment_MembersInjector.injectKeyboardController(fragment, createKeyboardController());
            com.renvalio.account.accountinfo.AccountInfoFragment_MembersInjector.injectProfileFormatter(fragment, new profile.ProfileFormatter());
            com.renvalio.account.accountinfo.AccountInfoFragment_MembersInjector.injectProfileValidator(fragment, createProfileValidator());
            com.renvalio.account.accountinfo.AccountInfoFragment_MembersInjector.injectEventLogger(fragment, createAccountEventLogger());
            com.renvalio.account.accountinfo.AccountInfoFragment_MembersInjector.injectSessionManager(fragment, AppComponentImpl.getSessionManager(appComponent));
            com.renvalio.account.accountinfo.AccountInfoFragment_MembersInjector.injectTracker(fragment, createAccountInfoTracker());
            return fragment;
        }

        /**
         * The footer gets its own ItemRowFactory, separate from the one inside
         * createItemRowAdapter.
         */
        private basketui.BasketFooterMapper createBasketFooterMapper() {
            return new basketui.BasketFooterMapper(createItemRowFactory(), createDisplaySettings());
        }

        /**
         * Same inputs as the offer label rule; each call builds a new OfferFeature.
         */
        private badges.OfferBadgeRule createOfferBadgeRule() {
            return new badges.OfferBadgeRule(createOfferFeature(), (money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get());
        }

        /**
         * Resources are taken from the current activity through ResourcesFactory, not from the
         * application context. Several address helpers call this and each triggers its own lookup.
         */
        private Resources createResources() {
            return addressmodule.ResourcesFactory.create(ActivityComponentImpl.activityOf(activityComponent2));
        }

        /**
         * The router comes from the application provider. The tracker and the AddressItemMapper
         * are new for each injection.
         */
        private AddressBookFragment injectAddressBookFragment(AddressBookFragment fragment) {
            com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment_MembersInjector.injectRouter(fragment, (app.routing.IntentRouter) AppComponentImpl.getIntentRouterProvider(appComponent).get());
            com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment_MembersInjector.injectAddressTracker(fragment, createAddressTracker());
            com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment_MembersInjector.injectAddressMapper(fragment, new addressmapping.AddressItemMapper());
            return fragment;
        }

        /**
         * Three fixed decorators, constructed without dependencies on every call.
         */
        private basketrows.RowDecorators createRowDecorators() {
            return new basketrows.RowDecorators(new basketrows.DividerDecorator(), new basketrows.SpacingDecorator(), new basketrows.HeaderDecorator());
        }

        /**
         * A thin wrapper over the shared money formatter.
         */
        private itemrows.ItemRowPriceFormatter createItemRowPriceFormatter() {
            return new itemrows.ItemRowPriceFormatter((money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get());
        }

        /**
         * Each call builds a fresh AddressFormRepository. createAddressFormat calls both this
         * method and createAddressFormRepository, so one AddressFormat ends up with two separate
         * repository instances: one inside the config and one passed directly.
         */
        private addressform.AddressFormConfig createAddressFormConfig() {
            return new addressform.AddressFormConfig((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get(), createResources(), createAddressFormRepository(), activityComponent2.createAddressLocale());
        }

        /**
         * Six injections. The validator path alone runs createAddressValidator →
         * createPostcodeValidator → createAddressFormat → createAddressFormConfig plus
         * createAddressFormRepository. Injecting this one fragment therefore builds a deep graph
         * with several repositories and Resources lookups.
         */
        private AddressFragment injectAddressFragment(AddressFragment fragment) {
            com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment_MembersInjector.injectAddressTracker(fragment, createAddressTracker());
            com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment_MembersInjector.injectAddressRepository(fragment, createAddressRepository());
            com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment_MembersInjector.injectAddressValidator(fragment, createAddressValidator());
            com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment_MembersInjector.injectAddressViewModelFactory(fragment, createAddressViewModelFactory());
            com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment_MembersInjector.injectRouter(fragment, (app.routing.IntentRouter) AppComponentImpl.getIntentRouterProvider(appComponent).get());
            com.renvalio.addressbook.ui.address.ui.fragment.AddressFragment_MembersInjector.injectLocationProvider(fragment, createLocationProvider());
            return fragment;
        }

        /**
         * Eligibility is decided from the country code alone.
         */
        private com.renvalio.experiment.fullstack.BannerExperiment.Eligibility createBannerExperimentEligibility() {
            return new com.renvalio.experiment.fullstack.BannerExperiment.Eligibility((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Each call pairs the current activity with a new delivery fee formatter.
         */
        private basketui.DeliveryFeeRowMapper createDeliveryFeeRowMapper() {
            return new basketui.DeliveryFeeRowMapper(ActivityComponentImpl.activityOf(activityComponent2), createDeliveryFeeFormatter());
        }

        /**
         * The label source is keyed only by the country code.
         */
        private address.AddressLabels.Source createAddressLabelsSource() {
            return new address.AddressLabels.Source((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Seven injections drawn from all three outer components. The presenter and analytics come
         * from the activity-retained component, the crash logger and configuration from the
         * application, and the tracking helper from the activity. The intent creator is
         * constructed inline.
         */
        private ArticleViewerFragment injectArticleViewerFragment2(ArticleViewerFragment fragment) {
            com.renvalio.helpcentre.ui.article.ArticleViewerFragment_MembersInjector.injectPresenter(fragment, (articles.ArticlePresenter) ActivityRetainedComponentImpl.getArticlePresenterProvider(activityComponent).get());
            com.renvalio.helpcentre.ui.article.ArticleViewerFragment_MembersInjector.injectCrashLogger(fragment, (logging.CrashLogger) AppComponentImpl.getCrashLoggerProvider(appComponent).get());
            com.renvalio.helpcentre.ui.article.ArticleViewerFragment_MembersInjector.injectTracker(fragment, createArticleTracker());
            com.renvalio.helpcentre.ui.article.ArticleViewerFragment_MembersInjector.injectIntentCreator(fragment, new app.help.HelpCentreIntentCreator());
            com.renvalio.helpcentre.ui.article.ArticleViewerFragment_MembersInjector.injectAnalytics(fragment, ActivityRetainedComponentImpl.getArticleAnalytics(activityComponent));
            com.renvalio.helpcentre.ui.article.ArticleViewerFragment_MembersInjector.injectAppConfiguration(fragment, (app.brand.AppConfiguration) AppComponentImpl.getAppConfigurationProvider(appComponent).get());
            com.renvalio.helpcentre.ui.article.ArticleViewerFragment_MembersInjector.injectEventTrackingHelper(fragment, ActivityComponentImpl.eventTrackingHelperOf(activityComponent2));
            return fragment;
        }

        /**
         * Combines remote config with a new eligibility object derived from the country code.
         */
        private com.renvalio.experiment.fullstack.BannerExperiment createBannerExperiment() {
            return new com.renvalio.experiment.fullstack.BannerExperiment(AppComponentImpl.getRemoteConfig(appComponent), createBannerExperimentEligibility());
        }

        /**
         * Reads the marketing consent switch from remote config; a new instance is created per
         * injection.
         */
        private signupflags.MarketingConsentFeature createMarketingConsentFeature() {
            return new signupflags.MarketingConsentFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Builds its own AddressFields and AddressFieldRules. AddressViewModelFactory then builds
         * another AddressFieldRules of its own.
         */
        private addressui.AddressFieldsMapper createAddressFieldsMapper() {
            return new addressui.AddressFieldsMapper(createAddressFields(), createAddressFieldRules(), createResources());
        }

        /**
         * Twelve injections. The presenter comes from basketPresenterProvider, which initialize
         * must already have assigned. The sync dispatcher is new per injection, order history
         * comes from the activity component, and the fees provider and analytics tracker are built
         * here.
         */
        private BasketFragment injectBasketFragment2(BasketFragment fragment) {
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectBasketSyncDispatcher(fragment, new app.menu.BasketSyncDispatcher());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectEventLogger(fragment, (EventLogger) AppComponentImpl.getEventLoggerProvider(appComponent).get());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectCrashLogger(fragment, (logging.CrashLogger) AppComponentImpl.getCrashLoggerProvider(appComponent).get());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectMenuLogger(fragment, AppComponentImpl.getMenuLogger(appComponent));
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectCountryCode(fragment, (app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectIntentRouter(fragment, (app.routing.IntentRouter) AppComponentImpl.getIntentRouterProvider(appComponent).get());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectBasketFeesProvider(fragment, createBasketFeesProvider());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectIconographyFormatFactory(fragment, (iconography.IconographyFormatFactory) AppComponentImpl.getIconographyFormatProvider(appComponent).get());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectAnalyticsTracker(fragment, createBasketAnalyticsTracker());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectImageProvider(fragment, (com.renvalio.imageprovider.ImageProvider) AppComponentImpl.getDishImageProvider(appComponent).get());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectBasketPresenter(fragment, basketPresenterProvider.get());
            com.renvalio.menu.ui.basketpage.BasketFragment_MembersInjector.injectOrderHistory(fragment, ActivityComponentImpl.orderHistoryOf(activityComponent2));
            return fragment;
        }

        /**
         * Uses the same nine dependencies, in the same order, as createBasketItemMapper, each
         * constructed afresh.
         */
        private basketui.BasketSuggestionMapper createBasketSuggestionMapper() {
            return new basketui.BasketSuggestionMapper((money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), ActivityRetainedComponentImpl.getBasketRepository(activityComponent), ActivityComponentImpl.activityOf(activityComponent2), createPriceMapper(), createLabelResolver(), createDisplaySettings(),
                    new com.renvalio.menu.domain.EmptyBasketChecker(), createBasketExperiment());
        }

        /**
         * Password hint availability is read from remote config.
         */
        private signupflags.PasswordHintFeature createPasswordHintFeature() {
            return new signupflags.PasswordHintFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Field rules vary only by the country code.
         */
        private addressform.AddressFieldRules createAddressFieldRules() {
            return new addressform.AddressFieldRules((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * The router and the money formatter are application-level; the text provider is built per
         * injection.
         */
        private BasketJetPlusBottomSheetFragment injectBasketJetPlusBottomSheetFragment(BasketJetPlusBottomSheetFragment fragment) {
            com.renvalio.menu.ui.BasketJetPlusBottomSheetFragment_MembersInjector.injectIntentRouter(fragment, (app.routing.IntentRouter) AppComponentImpl.getIntentRouterProvider(appComponent).get());
            com.renvalio.menu.ui.BasketJetPlusBottomSheetFragment_MembersInjector.injectMoneyFormatter(fragment, (money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get());
            com.renvalio.menu.ui.BasketJetPlusBottomSheetFragment_MembersInjector.injectJetPlusTextProvider(fragment, createJetPlusTextProvider());
            return fragment;
        }

        /**
         * Uses the same client and session as createRecommendationsRepository; the session is
         * taken from the activity-retained component's provider.
         */
        private recommendations.RecommendationsLoader createRecommendationsLoader() {
            return new recommendations.RecommendationsLoader((com.renvalio.kirk.KirkClient) AppComponentImpl.getKirkClientProvider(appComponent).get(), (session.RecommendationsSession) ActivityRetainedComponentImpl.getRecommendationsSessionProvider(activityComponent).get());
        }

        /**
         * Reports through the application-wide crash logger.
         */
        private errors.ErrorReporter createErrorReporter() {
            return new errors.ErrorReporter((logging.CrashLogger) AppComponentImpl.getCrashLoggerProvider(appComponent).get());
        }

        /**
         * Builds its own fields mapper and rules. The repository it receives is separate from the
         * one injected directly into AddressFragment.
         */
        private addressui.AddressViewModelFactory createAddressViewModelFactory() {
            return new addressui.AddressViewModelFactory(createAddressFieldsMapper(), createAddressFieldRules(), createAddressRepository());
        }

        /**
         * The only dependency is the application-level intent router.
         */
        private BasketNotesBottomSheetFragment injectBasketNotesFragment(BasketNotesBottomSheetFragment fragment) {
            com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment_MembersInjector.injectIntentRouter(fragment, (app.routing.IntentRouter) AppComponentImpl.getIntentRouterProvider(appComponent).get());
            return fragment;
        }

        /**
         * Same arguments as createRecommendationsLoader; a new repository is created per call.
         */
        private recommendationdata.RecommendationsRepository createRecommendationsRepository() {
            return new recommendationdata.RecommendationsRepository((com.renvalio.kirk.KirkClient) AppComponentImpl.getKirkClientProvider(appComponent).get(), (session.RecommendationsSession) ActivityRetainedComponentImpl.getRecommendationsSessionProvider(activityComponent).get());
        }

        /**
         * Sign-up rules vary only by the country code.
         */
        private signup.SignUpCountryRules createSignUpCountryRules() {
            return new signup.SignUpCountryRules((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Validation uses the current activity plus a PostcodeValidator. The PostcodeValidator
         * builds a full AddressFormat graph underneath.
         */
        private address.AddressValidator createAddressValidator() {
            return addressmodule.AddressValidatorFactory.create(ActivityComponentImpl.activityOf(activityComponent2), createPostcodeValidator());
        }

        /**
         * The only dependency is the application-level dish image provider.
         */
        private BrandedItemsBottomSheetFragment injectBrandedItemsFragment(BrandedItemsBottomSheetFragment fragment) {
            com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsBottomSheetFragment_MembersInjector.injectImageProvider(fragment,
                    (com.renvalio.imageprovider.ImageProvider) AppComponentImpl.getDishImageProvider(appComponent).get());
            return fragment;
        }

        /**
         * Takes remote config and the country code directly rather than through a separate
         * eligibility object.
         */
        private com.renvalio.experiment.fullstack.CrossSellExperiment createCrossSellExperiment() {
            return new com.renvalio.experiment.fullstack.CrossSellExperiment(AppComponentImpl.getRemoteConfig(appComponent), (app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Each validator wraps a newly built AddressFormat.
         */
        private address.PostcodeValidator createPostcodeValidator() {
            return new address.PostcodeValidator(createAddressFormat());
        }

        /**
         * The labels wrap a source keyed by the country code.
         */
        private address.AddressLabels createAddressLabels() {
            return new address.AddressLabels(createAddressLabelsSource());
        }

        /**
         * A new challenge token provider is constructed per injection; the configuration comes
         * from the application provider.
         */
        private ChallengeFragment injectChallengeFragment2(ChallengeFragment fragment) {
            com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment_MembersInjector.injectAppConfiguration(fragment, (app.brand.AppConfiguration) AppComponentImpl.getAppConfigurationProvider(appComponent).get());
            com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment_MembersInjector.injectTokenProvider(fragment, new tokens.ChallengeTokenProvider());
            return fragment;
        }

        /**
         * The promo switch is read from remote config; both the label and the badge rules build
         * their own copy.
         */
        private features.MenuPromoFeature createMenuPromoFeature() {
            return new features.MenuPromoFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Combines format rules with a new ItemPriceFormatter. Callers such as
         * createBasketItemMapper each receive a separate PriceMapper.
         */
        private basketui.PriceMapper createPriceMapper() {
            return new basketui.PriceMapper(createPriceFormatRules(), createItemPriceFormatter());
        }

        /**
         * Eligibility is keyed only by the country code.
         */
        private com.renvalio.experiment.fullstack.BasketExperiment.Eligibility createBasketExperimentEligibility() {
            return new com.renvalio.experiment.fullstack.BasketExperiment.Eligibility((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Four injections. The tracker is constructed inline, the keyboard controller is built
         * from the app-context input method manager, and the country code comes from the
         * application provider.
         */
        private ChangePasswordFragment injectChangePasswordFragment2(ChangePasswordFragment fragment) {
            com.renvalio.account.changepassword.ChangePasswordFragment_MembersInjector.injectTracker(fragment, new passwordtracking.ChangePasswordTracker());
            com.renvalio.account.changepassword.ChangePasswordFragment_MembersInjector.injectKeyboardController(fragment, createKeyboardController());
            com.renvalio.account.changepassword.ChangePasswordFragment_MembersInjector.injectCountryCode(fragment, (app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
            com.renvalio.account.changepassword.ChangePasswordFragment_MembersInjector.injectPasswordValidator(fragment, createPasswordValidator());
            return fragment;
        }

        /**
         * The delivery fee switch is read from remote config for each injection.
         */
        private features.DeliveryFeeFeature createDeliveryFeeFeature() {
            return new features.DeliveryFeeFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Each factory binds the current activity and a new item price formatter.
         */
        private basketrows.ItemRowFactory createItemRowFactory() {
            return new basketrows.ItemRowFactory(createItemPriceFormatter(), ActivityComponentImpl.activityOf(activityComponent2));
        }

        /**
         * Combines remote config with a new country-based eligibility object. Every mapper that
         * takes a BasketExperiment gets its own instance.
         */
        private com.renvalio.experiment.fullstack.BasketExperiment createBasketExperiment() {
            return new com.renvalio.experiment.fullstack.BasketExperiment(AppComponentImpl.getRemoteConfig(appComponent), createBasketExperimentEligibility());
        }

        /**
         * Six injections. The sign-up form factory, legal text provider and both feature flags are
         * built here; the navigator comes from the activity component, and PasswordRules is
         * constructed inline.
         */
        private CreateAccountFragment injectCreateAccountFragment(CreateAccountFragment fragment) {
            com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment_MembersInjector.injectSignUpFormFactory(fragment, createSignUpFormFactory());
            com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment_MembersInjector.injectSignUpNavigator(fragment, ActivityComponentImpl.signUpNavigatorOf(activityComponent2));
            com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment_MembersInjector.injectPasswordRules(fragment, new authui.PasswordRules());
            com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment_MembersInjector.injectLegalTextProvider(fragment, createLegalTextProvider());
            com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment_MembersInjector.injectMarketingConsentFeature(fragment, createMarketingConsentFeature());
            com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment_MembersInjector.injectPasswordHintFeature(fragment, createPasswordHintFeature());
            return fragment;
        }

        /**
         * The checkout switch is read from remote config.
         */
        private features.CheckoutFeature createCheckoutFeature() {
            return new features.CheckoutFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Formats discounts through the shared money formatter.
         */
        private app.menu.header.PriceDiscountFormatter createPriceDiscountFormatter() {
            return new app.menu.header.PriceDiscountFormatter((money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get());
        }

        /**
         * Thirteen positional arguments: the application-level event tracker followed by twelve
         * event and property mappers. Most mappers are constructed inline; the item-added, fee and
         * delivery mappers come from create methods.
         */
        private basketanalytics.BasketAnalyticsTracker createBasketAnalyticsTracker() {
            return new basketanalytics.BasketAnalyticsTracker((JetEventTracker) AppComponentImpl.getJetEventTrackerProvider(appComponent).get(), createItemAddedEventMapper(), new menutracking.ItemRemovedEventMapper(), new menutracking.QuantityChangedEventMapper(), new menutracking.BasketViewedEventMapper(), createFeeEventMapper(),
                    new menutracking.NoteEventMapper(), new menutracking.CheckoutEventMapper(), createDeliveryEventMapper(), new menutracking.OfferEventMapper(), new menutracking.ErrorEventMapper(), new trackingmappers.BasketPropertiesMapper(), new menutracking.CrossSellEventMapper());
        }

        /**
         * The only dependency is the application-level dish image provider.
         */
        private CrossSellBottomSheetFragment injectCrossSellBottomSheetFragment(CrossSellBottomSheetFragment fragment) {
            com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragment_MembersInjector.injectImageProvider(fragment,
                    (com.renvalio.imageprovider.ImageProvider) AppComponentImpl.getDishImageProvider(appComponent).get());
            return fragment;
        }

        /**
         * The deposit switch is read from remote config.
         */
        private features.DepositFeature createDepositFeature() {
            return new features.DepositFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Combines address settings from the activity component, a new form config and a second
         * new repository. Each one builds its own AddressFormRepository.
         */
        private address.AddressFormat createAddressFormat() {
            return addressmodule.AddressFormatFactory.create(activityComponent2.createAddressSettings(), createAddressFormConfig(), createAddressFormRepository());
        }

        /**
         * Uses a new EmptyBasketChecker plus the shared money formatter and the country code.
         */
        private menuitems.DishPriceBinder createDishPriceBinder() {
            return new menuitems.DishPriceBinder((money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get(), new com.renvalio.menu.domain.EmptyBasketChecker(), (app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * The only dependency is the application-wide session manager, passed without a provider.
         */
        private DeleteAccountSuccessFragment injectDeleteAccountSuccessFragment(DeleteAccountSuccessFragment fragment) {
            com.renvalio.authorization.ui.fragments.deleteaccount.success.DeleteAccountSuccessFragment_MembersInjector.injectSessionManager(fragment, AppComponentImpl.getSessionManager(appComponent));
            return fragment;
        }

        /**
         * Offer label and badge rules each create their own OfferFeature.
         */
        private features.OfferFeature createOfferFeature() {
            return new features.OfferFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Combines address search, the search experiment, the country code and address labels;
         * every call constructs all four anew.
         */
        private addressform.AddressFormRepository createAddressFormRepository() {
            return new addressform.AddressFormRepository(createAddressSearch(), createAddressSearchExperiment(), (app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get(), createAddressLabels());
        }

        /**
         * Region labelling depends only on the country code.
         */
        private labels.RegionLabelRule createRegionLabelRule() {
            return new labels.RegionLabelRule((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * The money formatter comes from a provider, the feature is built from remote config, and
         * the feature flag manager is passed directly.
         */
        private DeliveryFeeInfoBottomSheetFragment injectDeliveryFeeInfoBottomSheetFragment(DeliveryFeeInfoBottomSheetFragment fragment) {
            feeinfo.DeliveryFeeInfoBottomSheetFragment_MembersInjector.injectMoneyFormatter(fragment, (money.MoneyFormatter) AppComponentImpl.getMoneyFormatterProvider(appComponent).get());
            feeinfo.DeliveryFeeInfoBottomSheetFragment_MembersInjector.injectDeliveryFeeFeature(fragment, createDeliveryFeeFeature());
            feeinfo.DeliveryFeeInfoBottomSheetFragment_MembersInjector.injectFeatureFlagManager(fragment, AppComponentImpl.getFeatureFlagManager(appComponent));
            return fragment;
        }

        /**
         * The drone switch is read from remote config.
         */
        private features.DroneFeature createDroneFeature() {
            return new features.DroneFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Wraps a new dish mapper on each call.
         */
        private dishes.DishListMapper createDishListMapper() {
            return new dishes.DishListMapper(createDishMapper());
        }

        /**
         * Region badge choice depends only on the country code.
         */
        private badges.RegionBadgeRule createRegionBadgeRule() {
            return new badges.RegionBadgeRule((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * The only dependency is a deposit text provider built per injection.
         */
        private DepositInfoBottomSheetFragment injectDepositInfoBottomSheetFragment(DepositInfoBottomSheetFragment fragment) {
            feeinfo.DepositInfoBottomSheetFragment_MembersInjector.injectDepositTextProvider(fragment, createDepositTextProvider());
            return fragment;
        }

        /**
         * The service fee switch is read from remote config; createServiceFeeRowMapper builds its
         * own instance.
         */
        private features.ServiceFeeFeature createServiceFeeFeature() {
            return new features.ServiceFeeFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * The config is derived from the country code alone.
         */
        private fees.ServiceFeeConfig createServiceFeeConfig() {
            return new fees.ServiceFeeConfig((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Fee rules combine the country code with the feature flag manager.
         */
        private fees.FeeRules createFeeRules() {
            return new fees.FeeRules((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get(), AppComponentImpl.getFeatureFlagManager(appComponent));
        }

        /**
         * Three injections. The deposit tracker comes from an instance method on the activity
         * component; the router and country code come from application providers.
         */
        private DepositInfoFragment injectDepositInfoFragment2(DepositInfoFragment fragment) {
            com.renvalio.menu.ui.depositinfo.DepositInfoFragment_MembersInjector.injectIntentRouter(fragment, (app.routing.IntentRouter) AppComponentImpl.getIntentRouterProvider(appComponent).get());
            com.renvalio.menu.ui.depositinfo.DepositInfoFragment_MembersInjector.injectTracker(fragment, activityComponent2.createDepositTracker());
            com.renvalio.menu.ui.depositinfo.DepositInfoFragment_MembersInjector.injectCountryCode(fragment, (app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
            return fragment;
        }

        /**
         * The cross-sell switch is read from remote config.
         */
        private features.CrossSellFeature createCrossSellFeature() {
            return new features.CrossSellFeature(AppComponentImpl.getRemoteConfig(appComponent));
        }

        /**
         * Address search eligibility is keyed by the country code.
         */
        private addresssearch.AddressSearchExperiment.Eligibility createAddressSearchEligibility() {
            return new addresssearch.AddressSearchExperiment.Eligibility((app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Label choice here depends on the feature flag manager, passed directly.
         */
        private labels.FlagLabelRule createFlagLabelRule() {
            return new labels.FlagLabelRule(AppComponentImpl.getFeatureFlagManager(appComponent));
        }

        /**
         * The only dependency is the application-level intent router.
         */
        private DroneNeedToKnowFragment injectDroneNeedToKnowFragment2(DroneNeedToKnowFragment fragment) {
            com.renvalio.menu.ui.DroneNeedToKnowFragment_MembersInjector.injectIntentRouter(fragment, (app.routing.IntentRouter) AppComponentImpl.getIntentRouterProvider(appComponent).get());
            return fragment;
        }

        /**
         * Takes both remote config and the country code.
         */
        private features.BrandedItemsFeature createBrandedItemsFeature() {
            return new features.BrandedItemsFeature(AppComponentImpl.getRemoteConfig(appComponent), (app.brand.CountryCode) AppComponentImpl.getCountryCodeProvider(appComponent).get());
        }

        /**
         * Combines remote config with a new eligibility object; each AddressFormRepository gets
         * its own experiment.
         */
        private addresssearch.AddressSearchExperiment createAddressSearchExperiment() {
            return new addresssearch.AddressSearchExperiment(AppComponentImpl.getRemoteConfig(appComponent), createAddressSearchEligibility());
        }

        /**
         * Mirrors createFlagLabelRule: badge choice depends only on the feature flag manager.
         */
        private badges.FlagBadgeRule createFlagBadgeRule() {
            return new badges.FlagBadgeRule(AppComponentImpl.getFeatureFlagManager(appComponent));
        }
    }
}
