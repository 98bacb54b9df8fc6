/*
 * Fills a MenuCategoryFragment's fields in one call that assigns each dependency directly and
 * returns nothing. Most dependencies come from the application component and a few are new
 * instances. One basket money formatter is shared by the item, list and grid binders and by the
 * category offer's discount formatter. Order matters in one place: the calorie resolver reads the
 * fragment's own feature flags. The offer resolver also needs the fragment to be attached to its
 * activity.
 */
package com.renvalio.app

import app.featureflags.ReleaseFeatureFlags
import app.menu.DiscountFormatter
import basketlogging.BasketLogger
import binders.GridProductBinder
import binders.ItemBinder
import binders.ListProductBinder
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.AppJetPlusExclusiveOfferVisibleFeature
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.menu.ui.MenuCategoryFragment
import com.renvalio.menu.ui.MenuCategoryFragmentInjector
import com.renvalio.menu.ui.ResolveCategoryOffer
import energylabel.EnergyLabelLogger
import errordialogs.UpdateAllowSetForGridRestaurants
import formatting.PriceFormatter
import iconography.IconographyFormatFactory
import menudialogs.PreorderExperienceDialog
import menudialogs.SensitiveInformationConsentDialogUiDelegate
import menuhelpers.CalorieIntakeMessageResolver
import productui.ItemProductUiModelFactory
import uifactories.ProductInBasketUiFactory

/** Fills [MenuCategoryFragment]'s fields: its product binders, image loaders, loggers, dialogs and the app's router. */
internal class MenuCategoryFragmentInjection(private val app: JEApplicationComponent) : MenuCategoryFragmentInjector {
    /**
     * Must run once the fragment is attached, because requireActivity below throws an
     * IllegalStateException otherwise.
     */
    override fun injectMenuCategoryFragment(fragment: MenuCategoryFragment) {
        val money = app.basket.moneyFormatter
        // A new flag manager is created for each injection, over the release flag set.
        fragment.featureFlags = FeatureFlagManager(ReleaseFeatureFlags)
        fragment.itemBinder = ItemBinder(money)
        fragment.itemProductUiModelFactory = ItemProductUiModelFactory()
        fragment.listProductBinder = ListProductBinder(money)
        fragment.gridProductBinder = GridProductBinder(money)
        fragment.priceFormatter = PriceFormatter
        fragment.eventLogger = app.eventLogger
        fragment.crashLogger = app.crashLogger
        fragment.navigator = app.navigator()
        fragment.imageLoader = MenuImageLoader
        fragment.imageProvider = ImageProvider()
        fragment.basketLogger = BasketLogger()
        // Reads fragment.featureFlags, so the feature-flag assignment above must stay before this
        // line.
        fragment.menuCalorieIntakeMessageResolver = CalorieIntakeMessageResolver(app.location.countryCode, fragment.featureFlags)
        fragment.menuLogger = app.menu.menuLogger
        fragment.iconographyFormatFactory = IconographyFormatFactory()
        // The activity is resolved at injection time and handed to the resolver.
        fragment.resolveCategoryOffer = ResolveCategoryOffer(DiscountFormatter(money), fragment.requireActivity())
        fragment.sensitiveInformationConsentDialogUiDelegate = SensitiveInformationConsentDialogUiDelegate()
        fragment.productInBasketUiFactory = ProductInBasketUiFactory()
        fragment.updateAllowSetForGridRestaurants = UpdateAllowSetForGridRestaurants()
        fragment.appJetPlusExclusiveOfferVisibleFeature = AppJetPlusExclusiveOfferVisibleFeature(app.featureFactory())
        // Logs through the same event logger that is assigned to eventLogger above.
        fragment.logEnergyLabel = EnergyLabelLogger(app.eventLogger)
        fragment.preorderExperienceDialog = PreorderExperienceDialog()
    }
}
