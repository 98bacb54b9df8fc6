/*
 * Wires the menu search fragment by assigning its fields directly from the application component.
 * Each call builds one FeatureFlagManager over ReleaseFeatureFlags and gives it both to the
 * fragment's flag field and to its FeatureToggles, so both read the same manager. One money
 * formatter from the basket component goes to all three product binders, so item, list and grid
 * prices format alike.
 */
package com.renvalio.app

import app.featureflags.ReleaseFeatureFlags
import binders.GridProductBinder
import binders.ItemBinder
import binders.ListProductBinder
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.menu.ui.MenuSearchFragment
import com.renvalio.menu.ui.MenuSearchFragmentInjector
import energylabel.EnergyLabelLogger
import iconography.IconographyFormatFactory
import menudialogs.PreorderExperienceDialog
import menudialogs.SensitiveInformationConsentDialogUiDelegate
import productui.ItemProductUiModelFactory
import toggles.FeatureToggles
import uifactories.ProductInBasketUiFactory

/** Fills [MenuSearchFragment]'s fields: its binders, loggers, dialogs and the app's navigator. */
internal class MenuSearchInjection(private val app: JEApplicationComponent) : MenuSearchFragmentInjector {
    override fun injectMenuSearchFragment(fragment: MenuSearchFragment) {
        val moneyFormatter = app.basket.moneyFormatter
        val featureFlagManager = FeatureFlagManager(ReleaseFeatureFlags)
        fragment.featureFlags = featureFlagManager
        fragment.featureToggles = FeatureToggles(featureFlagManager)
        fragment.itemBinder = ItemBinder(moneyFormatter)
        fragment.listProductBinder = ListProductBinder(moneyFormatter)
        fragment.gridProductBinder = GridProductBinder(moneyFormatter)
        fragment.eventLogger = app.eventLogger
        fragment.crashLogger = app.crashLogger
        // Same loader object as the landing page's.
        fragment.imageLoader = MenuImageLoader
        // Unlike the landing page, which gets a new ImageProvider, this screen is handed
        // ServerDishImages.
        fragment.imageProvider = ServerDishImages
        fragment.menuLogger = app.menu.menuLogger
        fragment.iconographyFormatFactory = IconographyFormatFactory()
        fragment.productInBasketUiFactory = ProductInBasketUiFactory()
        fragment.sensitiveInformationConsentDialogUiDelegate = SensitiveInformationConsentDialogUiDelegate()
        fragment.logEnergyLabel = EnergyLabelLogger(app.eventLogger)
        fragment.preorderExperienceDialog = PreorderExperienceDialog()
        fragment.itemProductUiModelFactory = ItemProductUiModelFactory()
        fragment.navigator = app.navigator()
    }
}
