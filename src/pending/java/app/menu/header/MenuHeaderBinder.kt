/*
 * Fills the whole menu header from one DisplayMenu by handing each area to its own binder or
 * presenter, all writing to the same MenuHeaderView2. A null menu leaves the view untouched.
 * Otherwise bindMenu runs, in order: fee parts, then either override data or ratings read from the
 * Intent, then image, busy banner, offers, stamp card, van, delivery info, cuisines and header
 * actions. Click listeners are only passed through and are never stored. The only state is the
 * injected collaborators.
 */
package app.menu.header

import android.content.Intent
import app.basket.DisplayMenu
import app.menu.BusyBannerPresenter
import app.menu.CuisinesPresenter
import app.menu.ValviVanPresenter
import stampcard.StampCardState

class MenuHeaderBinder(
    private val nonOverrideDataHeaderBinder: MenuFeeHeaderBinder,
    private val overrideDataHeaderBinder: MenuHeaderPresenter,
    private val ratingsDataHeaderBinder: RatingsHeaderBinder,
    private val offersDataHeaderBinder: OffersPresenter,
    private val stampCardDataHeaderBinder: StampCardWidgetPresenter,
    private val deliveryInfoDataHeaderBinder: DeliveryInfoDataHeaderBinder,
    private val cuisinesDataBinder: CuisinesPresenter,
    private val valviVanViewBinder: ValviVanPresenter,
    private val landingPageHeaderImageBinder: RestaurantHeaderImageBinder,
    private val noticeCardViewBinder: BusyBannerPresenter,
    private val headerActionsBinder: HeaderActionsBinder,
) {
    /**
     * Takes all click listeners so the child binders can wire them; the Intent is read only when
     * the menu has no override data.
     */
    fun bind(
        intent: Intent,
        displayMenu: DisplayMenu?,
        reviewsClickListener: () -> Unit,
        stampCardInfoClickListener: (StampCardState.Info) -> Unit,
        stampCardDetailsClickListener: (StampCardState) -> Unit,
        deliveryFeesClickListener: () -> Unit,
        professionalTraderClickListener: () -> Unit,
        addedFeeClickListener: () -> Unit,
        valviVanClickListener: () -> Unit,
        infoButtonClickListener: () -> Unit,
        droneBannerClickListener: () -> Unit,
        courierBannerClickListener: () -> Unit,
        openMapButtonClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        shareClickListener: (String) -> Unit,
        headerView: MenuHeaderView2
    ) {
        // With a null menu nothing is bound, so earlier header content stays as it was.
        displayMenu?.let {
            // bindMenu takes serviceFeesClickListener fourth, unlike bind; several listeners share
            // the type () -> Unit, so a positional mix-up would still compile.
            bindMenu(
                intent,
                displayMenu,
                reviewsClickListener,
                serviceFeesClickListener,
                stampCardInfoClickListener,
                stampCardDetailsClickListener,
                deliveryFeesClickListener,
                professionalTraderClickListener,
                addedFeeClickListener,
                valviVanClickListener,
                infoButtonClickListener,
                droneBannerClickListener,
                courierBannerClickListener,
                openMapButtonClickListener,
                shareClickListener,
                headerView,
                displayMenu.isCarGroupOrderDisabled
            )
        }
    }

    /**
     * isCarValviVanDisabled always comes from displayMenu.isCarGroupOrderDisabled. It is
     * passed on to the group ordering binder.
     */
    private fun bindMenu(
        intent: Intent,
        displayMenu: DisplayMenu,
        reviewsClickListener: () -> Unit,
        serviceFeesClickListener: () -> Unit,
        stampCardInfoClickListener: (StampCardState.Info) -> Unit,
        stampCardDetailsClickListener: (StampCardState) -> Unit,
        deliveryFeesClickListener: () -> Unit,
        professionalTraderClickListener: () -> Unit,
        addedFeeClickListener: () -> Unit,
        valviVanClickListener: () -> Unit,
        infoButtonClickListener: () -> Unit,
        droneBannerClickListener: () -> Unit,
        courierBannerClickListener: () -> Unit,
        openMapButtonClickListener: () -> Unit,
        shareClickListener: (String) -> Unit,
        headerView: MenuHeaderView2,
        isCarValviVanDisabled: Boolean
    ) {
        // Runs for every menu, with or without override data, before the other binders write to
        // the view.
        nonOverrideDataHeaderBinder.bind(
            displayMenu,
            addedFeeClickListener,
            professionalTraderClickListener,
            headerView
        )
        // With override data, the presenter binds the header from it. Without it, ratings are
        // bound from the Intent instead, so exactly one of the two runs.
        displayMenu.override?.let {
            overrideDataHeaderBinder.bindMenuHeader(
                displayMenu.override,
                displayPlaceHolders = displayMenu.isDisplayPlaceHolders,
                isRestaurantNew = displayMenu.isNew,
                reviewsClickListener = reviewsClickListener,
                serviceFeesClickListener = serviceFeesClickListener,
                headerView
            )
        } ?: ratingsDataHeaderBinder.bindRatingFromIntent(
            intent,
            displayMenu.isNew,
            reviewsClickListener,
            headerView
        )
        // Calls showRatings and showCuisines on the view after the ratings binding above.
        landingPageHeaderImageBinder.bind(displayMenu, headerView)
        noticeCardViewBinder.presentBusyBanner(displayMenu, headerView)
        // The exclusive-offer flag comes from the DisplayMenu here, not from a Feature read.
        offersDataHeaderBinder.bind(
            displayMenu.offers,
            headerView,
            displayMenu.isAppJetPlusExclusiveOfferVisibleFeatureEnabled
        )
        // The stamp card state is taken from the same offers object passed above.
        stampCardDataHeaderBinder.bind(
            displayMenu.offers.stampCardState,
            stampCardInfoClickListener,
            stampCardDetailsClickListener,
            headerView
        )
        valviVanViewBinder.showValviVan(
            headerView,
            displayMenu,
            valviVanClickListener,
            isCarValviVanDisabled
        )
        // deliveryInfo is null when the menu has no override data; the delivery info binder
        // receives that null.
        deliveryInfoDataHeaderBinder.bind(
            headerView,
            displayMenu.override?.deliveryInfo,
            displayMenu.isAppJetPlusExclusiveOfferVisibleFeatureEnabled,
            deliveryFeesClickListener
        )
        // Passes SEPARATOR to the cuisines presenter along with the menu.
        cuisinesDataBinder.showCuisines(displayMenu, headerView, SEPARATOR)
        // Runs last, with headerView.screen as the focus target and the remaining listeners passed
        // in order.
        headerActionsBinder.bind(
            menu = displayMenu,
            view = headerView,
            focusOnWidget = headerView.screen,
            infoButtonClickListener,
            droneBannerClickListener,
            courierBannerClickListener,
            openMapButtonClickListener,
            shareClickListener
        )
    }

    companion object {

        /**
         * Comma plus space, handed to the cuisines presenter.
         */
        private const val SEPARATOR = ", "
    }
}
