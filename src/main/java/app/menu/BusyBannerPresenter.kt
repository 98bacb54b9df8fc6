/*
 * Shows the busy notice in the menu title only when the menu carries an applicable override.
 * presentBusyBanner checks the override with isOverrideApplicable, then showDefaultBusyNotice
 * takes the text from BusyBannerFeature or falls back to string resources.
 */
package app.menu

import app.basket.DisplayMenu
import com.renvalio.experiment.fullstack.BusyBannerFeature
import resources2.MenuStrings
import text.LocalizedText

/**
 *   This class is responsible for deciding which message we should show in MenuTitle
 */
class BusyBannerPresenter(
        private val menuBusyBannerTextFeature: BusyBannerFeature
) {

    private fun showDefaultBusyNotice(view: MenuTitleView) {
        val titleWithSubtitle = if (menuBusyBannerTextFeature.isFeatureEnabled()) {
            // Feature text is used only if it is neither empty nor the literal "NOT FOUND". Title
            // and subtitle fall back separately, so a set title can pair with the resource
            // subtitle.
            val title = if (menuBusyBannerTextFeature.title.isEmpty() || menuBusyBannerTextFeature.title == "NOT FOUND") {
                LocalizedText.fromResource(MenuStrings.busy_notice_card_title)
            } else {
                LocalizedText.fromText(menuBusyBannerTextFeature.title)
            }

            val subtitle =
                    if (menuBusyBannerTextFeature.subtitle.isEmpty() || menuBusyBannerTextFeature.subtitle == "NOT FOUND") {
                        LocalizedText.fromResource(MenuStrings.busy_notice_card_description)
                    } else {
                        LocalizedText.fromText(menuBusyBannerTextFeature.subtitle)
                    }
            Pair(title, subtitle)
        } else {
            // With the feature off, both texts come from resources whatever the feature values
            // hold.
            val title = LocalizedText.fromResource(MenuStrings.busy_notice_card_title)
            val subtitle = LocalizedText.fromResource(MenuStrings.busy_notice_card_description)
            Pair(title, subtitle)
        }

        titleWithSubtitle.let { view.showBusyNotice(it.first, it.second) }
    }

    fun presentBusyBanner(displayMenu: DisplayMenu, view: MenuTitleView) {
        // A null override shows nothing and hides nothing.
        displayMenu.override?.let { override ->
            if (isOverrideApplicable(override, displayMenu)) {
                showDefaultBusyNotice(view)
            }
        }
    }
}
