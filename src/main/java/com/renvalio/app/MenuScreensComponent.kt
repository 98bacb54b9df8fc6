/*
 * Wires the menu's activity and landing-page fragment by hand, assigning every field directly
 * instead of using an injection framework. Each injector holds the application component and, when
 * called, either hands over objects the component already holds (loggers, navigator, money
 * formatter, menu logger) or builds new helpers on the spot. The fragment's injector must run only
 * after the fragment is attached, because several constructors take fragment.requireActivity().
 * Some assignments read fields set earlier in the same call, so their order matters.
 */
package com.renvalio.app

import app.menu.DiscountFormatter
import app.menu.ValviVanPresenter
import app.menu.header.OffersPresenter
import menu.ui.util.RestaurantOfferFormatter
import com.renvalio.experiment.fullstack.MenuValviVanFeature
import accessibility.PostcodeConverter
import app.menu.config.MenuLaunchState
import binders.CategoryHorizontalBinder
import binders.HeaderBinder
import binders.ItemBinder
import binders.LandingPageImageCategoryBinder
import binders.ShowcaseContainerBinder
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.ColophonFeature
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.menu.ui.LandingPageViewBinder
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuActivityInjector
import com.renvalio.menu.ui.MenuLandingPageFragment
import com.renvalio.menu.ui.MenuLandingPageFragmentInjector
import com.renvalio.menu.ui.ResolveCategoryOffer
import common.InfoEmailCountryConfig
import errordialogs.UpdateAllowSetForGridRestaurants
import helpconfig.HelpArticleIdConfiguration
import iconography.IconographyFormatFactory
import licensing.LogPharmacyLicense
import menu.ui.util.SearchLocationMapper
import menudialogs.PreorderExperienceDialog
import menudialogs.ProfessionalTraderDialog
import menudialogs.SensitiveInformationConsentDialogUiDelegate
import menuhelpers.CalorieIntakeMessageResolver
import menuservice.MenuLogger
import menutracking.MenuEventTracker
import pharmacy.MenuEnablePharmacyCardFeature
import productui.ItemProductUiModelFactory
import tellenia.StampCardWidgetAnalytics
import uifactories.ItemCategoryUiFactory
import uifactories.ProductInBasketUiFactory
import variant.VariantStringPicker
import web.LaunchInDefaultBrowser
import app.featureflags.ReleaseFeatureFlags

// The menu's activity and landing page: ShellActivityComponent takes MenuActivityInjector by
// MenuActivityInjection(app), ShellFragmentComponent (ItemSelectorInjection.kt) the landing page's
// injector by MenuLandingPageInjection(app).

/** Fills [MenuActivity]'s fields: its launch state, crash and event loggers, the search-type mapper. */
internal class MenuActivityInjection(private val app: JEApplicationComponent) : MenuActivityInjector {
    /**
     * Each call makes a new MenuLaunchState and SearchLocationMapper, so nothing from an earlier
     * activity instance carries over; the crash and event loggers are the component's shared ones.
     */
    override fun injectMenuActivity(activity: MenuActivity) {
        activity.menuLaunchState = MenuLaunchState()
        activity.crashLogger = app.crashLogger
        activity.searchTypeResolver = SearchLocationMapper()
        activity.eventLogger = app.eventLogger
    }
}

/** Fills [MenuLandingPageFragment]'s fields: its binders, flags, loggers, formatters and the app's router. */
internal class MenuLandingPageInjection(private val app: JEApplicationComponent) : MenuLandingPageFragmentInjector {

    /**
     * Runs once per fragment instance. Helpers built with a constructor here belong to that
     * fragment alone, while the loggers, navigator, menu logger and money formatter come from the
     * component and are shared with other screens.
     */
    override fun injectMenuLandingPageFragment(fragment: MenuLandingPageFragment) {
        val context = app.application
        // The calorie resolver further down gets its own FeatureFlagManager over the same
        // ReleaseFeatureFlags, not this instance.
        fragment.featureFlagManager = FeatureFlagManager(ReleaseFeatureFlags)
        fragment.countryCode = app.location.countryCode
        fragment.menuLogger = app.menu.menuLogger
        fragment.postcodeConverter = PostcodeConverter()
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // this injector cannot run before attachment; the offers presenter in the header needs the
        // activity too.
        fragment.resolveCategoryOffer = ResolveCategoryOffer(DiscountFormatter(app.basket.moneyFormatter), fragment.requireActivity())
        fragment.colophonFeature = ColophonFeature(app.featureFactory())
        fragment.iconographyFormatFactory = IconographyFormatFactory()
        fragment.stampCardWidgetAnalytics = StampCardWidgetAnalytics(app.eventLogger)
        fragment.landingPageImageCategoryBinder = LandingPageImageCategoryBinder()
        fragment.launchInDefaultBrowser = LaunchInDefaultBrowser()
        fragment.variantStringPicker = VariantStringPicker()
        fragment.infoEmailTalleVik = InfoEmailCountryConfig(context)
        fragment.updateAllowSetForGridRestaurants = UpdateAllowSetForGridRestaurants()
        fragment.menuEnablePharmacyCardFeature = MenuEnablePharmacyCardFeature(app.featureFactory())
        // Takes the same country code as the fragment's own field, read from the component's
        // location.
        fragment.calorieIntakeMessageResolver = CalorieIntakeMessageResolver(app.location.countryCode, FeatureFlagManager(ReleaseFeatureFlags))
        fragment.sensitiveInformationConsentDialogUiDelegate = SensitiveInformationConsentDialogUiDelegate()
        fragment.professionalTraderDialog = ProfessionalTraderDialog()
        fragment.preorderExperienceDialog = PreorderExperienceDialog()
        fragment.menuEventTracker = MenuEventTracker(app.eventLogger)
        fragment.helpArticleIdConfiguration = HelpArticleIdConfiguration(context)
        fragment.productInBasketUiFactory = ProductInBasketUiFactory()
        // Reads fragment.resolveCategoryOffer, so it has to stay below the assignment that sets
        // that field; above it, the factory would receive the field before it was set.
        fragment.itemCategoryUiFactory = ItemCategoryUiFactory(fragment.resolveCategoryOffer)
        fragment.imageProvider = ImageProvider()
        fragment.logPharmacyLicense = LogPharmacyLicense(app.eventLogger)
        fragment.eventLogger = app.eventLogger
        fragment.eventTracker = EventTracker(app.eventLogger)
        fragment.crashLogger = app.crashLogger
        fragment.navigator = app.navigator()
        // The header combines two presenters, each wrapping the component's money formatter in its
        // own formatter; only the offers presenter needs the attached activity.
        fragment.headerBinder = HeaderBinder(
            ValviVanPresenter(MenuValviVanFeature(app.featureFactory())),
            OffersPresenter(fragment.requireActivity(), RestaurantOfferFormatter(app.basket.moneyFormatter)),
        )
        fragment.showcaseContainerBinder = ShowcaseContainerBinder(app.basket.moneyFormatter)
        fragment.categoryHorizontalBinder = CategoryHorizontalBinder()
        fragment.landingPageViewBinder = LandingPageViewBinder()
        fragment.itemBinder = ItemBinder(app.basket.moneyFormatter)
        fragment.itemProductUiModelFactory = ItemProductUiModelFactory()
        // The same MenuImageLoader is handed to the search fragment as well, so both menu screens
        // use one loader.
        fragment.imageLoader = MenuImageLoader
        // The same formatter the showcase, item and header pieces received, so prices on this
        // screen all format alike.
        fragment.moneyFormatter = app.basket.moneyFormatter
    }
}
