package com.renvalio.app

import accessibility.PostcodeConverter
import android.app.Activity
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.menu.config.MenuLaunchState
import binders.CategoryHorizontalBinder
import binders.HeaderBinder
import binders.ItemBinder
import binders.LandingPageImageCategoryBinder
import binders.ShowcaseContainerBinder
import coil.load
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.ColophonFeature
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.LandingPageViewBinder
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuActivityInjector
import com.renvalio.menu.ui.MenuLandingPageFragment
import com.renvalio.menu.ui.MenuLandingPageFragmentInjector
import com.renvalio.menu.ui.ResolveCategoryOffer
import common.InfoEmailCountryConfig
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import dimension.Dimensions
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

// Waits here with MenuActivity and MenuLandingPageFragment. Joining it: ShellActivityComponent adds
// `com.renvalio.menu.ui.MenuActivityInjector by MenuActivityInjection(app)` and
// `FragmentComponentManager.FragmentComponentBuilderEntryPoint` with
// `override fun fragmentComponentBuilder() = menuFragmentComponentBuilder(app, this)`;
// JEApplicationComponent adds `FragmentGetContextFix.FragmentGetContextFixEntryPoint` with
// `override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()` (Hilt's fragment bases ask it).
// The manifest declares com.renvalio.menu.ui.MenuActivity (exported false) with a Material theme
// (parent Theme.MaterialComponents.DayNight.NoActionBar: its toolbar, app bar and snackbars).

/** Fills [MenuActivity]'s fields: its launch state, crash and event loggers, the search-type mapper. */
internal class MenuActivityInjection(private val app: JEApplicationComponent) : MenuActivityInjector {
    override fun injectMenuActivity(activity: MenuActivity) {
        activity.menuLaunchState = MenuLaunchState()
        activity.crashLogger = app.crashLogger
        activity.searchTypeResolver = SearchLocationMapper()
        activity.eventLogger = app.eventLogger
    }
}

/** Builds the component of a fragment of the menu's activity. */
internal fun menuFragmentComponentBuilder(app: JEApplicationComponent, activityComponent: DefaultViewModelFactories.ActivityEntryPoint) =
    object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment) = this

        override fun build(): FragmentComponent = MenuFragmentComponent(app, activityComponent)
    }

/**
 * The menu's fragments' component: fills the landing page's fields; their view models come from the
 * activity's view-model factory.
 */
internal class MenuFragmentComponent(
    private val app: JEApplicationComponent,
    private val activityComponent: DefaultViewModelFactories.ActivityEntryPoint,
) : FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, MenuLandingPageFragmentInjector {

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.hiltInternalFactoryFactory

    override fun injectMenuLandingPageFragment(fragment: MenuLandingPageFragment) {
        val context = app.application
        fragment.featureFlagManager = FeatureFlagManager(ReleaseFeatureFlags)
        fragment.countryCode = app.location.countryCode
        fragment.menuLogger = app.menu.menuLogger
        fragment.postcodeConverter = PostcodeConverter()
        fragment.resolveCategoryOffer = ResolveCategoryOffer()
        fragment.colophonFeature = ColophonFeature(app.featureFactory())
        fragment.iconographyFormatFactory = IconographyFormatFactory()
        fragment.stampCardWidgetAnalytics = StampCardWidgetAnalytics(app.eventLogger)
        fragment.landingPageImageCategoryBinder = LandingPageImageCategoryBinder()
        fragment.launchInDefaultBrowser = LaunchInDefaultBrowser()
        fragment.variantStringPicker = VariantStringPicker()
        fragment.infoEmailTalleVik = InfoEmailCountryConfig(context)
        fragment.updateAllowSetForGridRestaurants = UpdateAllowSetForGridRestaurants()
        fragment.menuEnablePharmacyCardFeature = MenuEnablePharmacyCardFeature(app.featureFactory())
        fragment.calorieIntakeMessageResolver = CalorieIntakeMessageResolver()
        fragment.sensitiveInformationConsentDialogUiDelegate = SensitiveInformationConsentDialogUiDelegate()
        fragment.professionalTraderDialog = ProfessionalTraderDialog()
        fragment.preorderExperienceDialog = PreorderExperienceDialog()
        fragment.menuEventTracker = MenuEventTracker(app.eventLogger)
        fragment.helpArticleIdConfiguration = HelpArticleIdConfiguration(context)
        fragment.productInBasketUiFactory = ProductInBasketUiFactory()
        fragment.itemCategoryUiFactory = ItemCategoryUiFactory()
        fragment.imageProvider = ImageProvider()
        fragment.logPharmacyLicense = LogPharmacyLicense(app.eventLogger)
        fragment.eventLogger = app.eventLogger
        fragment.eventTracker = EventTracker(app.eventLogger)
        fragment.crashLogger = app.crashLogger
        fragment.navigator = app.navigator()
        fragment.headerBinder = HeaderBinder()
        fragment.showcaseContainerBinder = ShowcaseContainerBinder()
        fragment.categoryHorizontalBinder = CategoryHorizontalBinder()
        fragment.landingPageViewBinder = LandingPageViewBinder()
        fragment.itemBinder = ItemBinder(app.basket.moneyFormatter)
        fragment.itemProductUiModelFactory = ItemProductUiModelFactory()
        fragment.imageLoader = UrlImageLoader
        fragment.moneyFormatter = app.basket.moneyFormatter
    }
}

/**
 * Loads the menu's images whose address is given (a URL, or a template whose size placeholders are
 * filled); images named only by ids have no address here (the image URL templates are given
 * nowhere), so their views keep their placeholders and the callback hears false.
 */
private object UrlImageLoader : ImageLoader {
    private fun load(imageView: ImageView, url: String?, dimensions: Dimensions?, callback: (Boolean) -> Unit) {
        if (url.isNullOrBlank()) return callback(false)
        val address = dimensions?.let { url.replace("{width}", it.width.toString()).replace("{height}", it.height.toString()) } ?: url
        imageView.load(address) {
            listener(onSuccess = { _, _ -> callback(true) }, onError = { _, _ -> callback(false) })
        }
    }

    override fun loadRestaurantImage(imageView: ImageView, restaurantId: Long, primaryCuisine: String, dimensions: Dimensions?, templateUrl: String?, callback: (Boolean) -> Unit) =
        load(imageView, templateUrl, dimensions, callback)

    override fun loadDishImage(imageView: ImageView, urlTemplate: String, dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) =
        load(imageView, urlTemplate, dimensions, callback)

    override fun loadDishImage(imageView: ImageView, restaurantId: String, dishSeoName: String, dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) =
        callback(false)

    override fun loadCategoryImage(imageView: ImageView, urlTemplate: String, dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) =
        load(imageView, urlTemplate, dimensions, callback)

    override fun loadCategoryImageWithPlaceholders(imageView: ImageView, url: String, placeholderDrawableId: Int?, errorDrawableId: Int?, callback: (Boolean) -> Unit) =
        load(imageView, url, null, callback)

    override fun loadCategoryImage(imageView: ImageView, restaurantId: String, categoryId: String, dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) =
        callback(false)
}
