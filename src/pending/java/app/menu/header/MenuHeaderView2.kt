/*
 * Joins every header view interface into one type, so a single view object can be passed to each
 * binder in MenuHeaderBinder.
 */
package app.menu.header

import app.menu.CuisinesView
import app.menu.ValviVanView
import app.menu.MenuTitleView
import headertitle.MenuHeaderTitleView

interface MenuHeaderView2 :
    MenuHeaderTitleView,
    MenuFeeView,
    MenuHeaderView,
    RatingsView,
    OffersCarouselView,
    DeliveryInfoView,
    StampCardWidgetView,
    CuisinesView,
    ValviVanView,
    RestaurantHeaderView,
    OffersWidgetView,
    MenuTitleView
