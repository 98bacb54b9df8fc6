/*
 * Screen destination that pairs a DeepLink with the BannerId of a promo banner.
 */
package app.partnerlist.state

import app.restaurant.BannerId

data class PromoBannerDeeplink(
    val deepLink: DeepLink,
    val promoBannerId: BannerId
) : Screen
