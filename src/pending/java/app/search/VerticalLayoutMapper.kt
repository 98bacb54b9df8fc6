/*
 * Turns the top-level layouts of a verticals response into Vertical entities by pairing layout
 * nodes with already-mapped partners, banners and auction data. mapVerticalLayouts indexes the
 * partners by id. For each top-level layout it then gathers restaurants and sections from its LIST
 * children and banners from its BANNER children, looking each one up by id. Ids with no matching
 * entry are skipped rather than causing a failure.
 */
package app.search

import optional.map
import optional.toOptional
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiAuction
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiAuctionId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayoutId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiVerticalsLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType
import app.restaurant.Banner
import app.restaurant.BannerId
import app.restaurant.BannerModal
import app.restaurant.BannerPosition
import app.restaurant.HeroImage
import app.restaurant.Restaurant2
import app.restaurant.RestaurantId
import app.restaurant.Section
import app.restaurant.Vertical
import app.restaurant.VerticalId
import app.restaurant.VerticalSection
import app.restaurant.VerticalTitle

/**
 * Maps the vertical layouts returned from the API to our CMP entities.
 */
internal object VerticalLayoutMapper {

    /**
     * Build the vertical layout that will hold all of our partners and banners.
     */
    fun mapVerticalLayouts(
        partners: List<Restaurant2>,
        banners: Map<BannerId, Banner>,
        defaultLayout: ApiVerticalsLayout?,
        auction: Map<ApiLayoutId, ApiAuction>?,
    ): List<Vertical> {
        val partnersMap = partners.associateBy { it.id }
        // A null layout or a null layouts list yields no verticals, and the layout at index 0 is
        // marked as the default vertical.
        return defaultLayout?.layouts?.mapIndexed { index, verticalApiLayout ->
            val auctionPartners =
                auction?.get(verticalApiLayout.id)?.auctionIds
            Vertical(
                id = VerticalId(verticalApiLayout.id.value),
                title = VerticalTitle(verticalApiLayout.title ?: ""),
                partners = verticalApiLayout.collectPartners(partnersMap),
                lists = verticalApiLayout.toListLayouts(),
                banners = verticalApiLayout.collectBanners(banners),
                isDefault = index == 0,
                isClear = verticalApiLayout.clear ?: false,
                isLandingVertical = verticalApiLayout.layoutType == LayoutType.LANDING,
                heroImage = verticalApiLayout.heroImageUrl?.let {
                    HeroImage(it.value)
                }.toOptional(),
                auction = auctionPartners.mapAuctions(),
            )
        } ?: emptyList()
    }

    private fun ApiLayout.toListLayouts(): List<Section> =
        layouts?.filter { it.type == LayoutType.LIST }
            ?.map { listLayout ->
                listLayout.toSection()
            }.orEmpty()

    /**
     * A vertical without an auction entry gets an empty map instead of null.
     */
    private fun Map<ApiRestaurantId, ApiAuctionId>?.mapAuctions()
    : Map<app.restaurant.RestaurantId, app.restaurant.AuctionId> =
        this?.entries?.associate { (restaurantId, auctionId) ->
            app.restaurant.RestaurantId(restaurantId.value) to app.restaurant.AuctionId(auctionId.value)
        }.orEmpty()

    /**
     * Section ids come from every child of the list, whatever its type, whereas collectPartners
     * keeps only RESTAURANT children and drops ids that have no partner.
     */
    private fun ApiLayout.toSection(): Section =
        Section(
            title = VerticalSection(title.orEmpty()),
            restaurantIds =
            layouts?.map {
                RestaurantId(it.id.value)
            }.orEmpty(),
        )

    /**
     * Positions come from each candidate's index before misses are dropped: with BANNER children
     * A, B and C, where B is absent from the map, A gets position 0 and C gets position 2.
     */
    private fun ApiLayout.collectBanners(banners: Map<BannerId, Banner>): List<Banner> =
        layouts?.filter {
            // The outer filter checks layoutType and the inner one checks type, so a banner must
            // sit under a BANNER-layoutType child to be found.
            it.layoutType == LayoutType.BANNER
        }?.flatMap {
            it.layouts?.filter { it.type == LayoutType.BANNER }.orEmpty()
        }?.mapIndexedNotNull { index, banner ->
            banners[BannerId(banner.id.value)]?.let {
                // The position is written into a copy of the banner and its modal, so entries in
                // the passed map keep their own values.
                it.copy(
                    modal = it.modal.map { modal ->
                        modal.withBannerPosition(
                            index,
                        )
                    },
                )
            }
        }.orEmpty()

    private fun BannerModal.withBannerPosition(position: Int): BannerModal =
        copy(bannerPosition = BannerPosition(position))

    /**
     * Partners are ordered by list and then by position within each list, and a restaurant that
     * appears in two lists is returned twice.
     */
    private fun ApiLayout.collectPartners(partnersMap: Map<RestaurantId, Restaurant2>)
    : List<Restaurant2> =
        layouts
            ?.filter {
                it.type == LayoutType.LIST
            }
            ?.flatMap { listLayout ->
                listLayout.layouts
                    ?.filter { it.type == LayoutType.RESTAURANT }
                    .orEmpty()
                    .mapNotNull { restaurant ->
                        partnersMap[RestaurantId(restaurant.id.value)]
                    }
            }
            .orEmpty()
}
