/*
 * Collects DeepLink entries for a region from a fixed set of sources, each pairing a route list
 * with a DeepLinkType. The primary sources are always queried, in declaration order, and the
 * secondary ones are appended afterwards only for UK, IE, AU, ES, IT and ALL. The routes from
 * RestaurantLinks and ChainLinks are built from the constructor's country code once, when the
 * repository is created, so each call on one instance uses the same country.
 */
package app.deeplink

import app.brand.CountryCode
import app.deeplink2.AccountLinks
import app.deeplink2.ChainLinks
import app.deeplink2.DeepLink
import app.deeplink2.DeepLinkType
import app.deeplink2.EmptyLinks
import app.deeplink2.FeedbackLinks
import app.deeplink2.HelpLinks
import app.deeplink2.HomeLinks
import app.deeplink2.PaymentLinks
import app.deeplink2.MemberOrderLinks
import app.deeplink2.OrderHistoryLinks
import app.deeplink2.OrderLinks
import app.deeplink2.PlayStoreLinks
import app.deeplink2.PolicyLinks
import app.deeplink2.Region
import app.deeplink2.RestaurantLinks
import app.deeplink2.RestaurantMenuLinks

/**
 * countryCode is used only while the source lists below are initialised; it is not kept as a
 * property.
 */
class DeepLinkRepository(countryCode: CountryCode) {
    /**
     * The order of this list sets the order of the result, because every link of one source is
     * added before any link of the next. Types repeat across sources: PaymentLinks is tagged
     * ACCOUNT like AccountLinks, and HelpLinks is tagged GOTO like HomeLinks.
     */
    private val primarySources: List<DeepLinkSource> = listOf(
        HostDeepLinkSource(
            hostList = AccountLinks.links,
            deepLinkType = DeepLinkType.ACCOUNT,
        ),
        HostDeepLinkSource(
            hostList = PolicyLinks.links,
            deepLinkType = DeepLinkType.POLICY,
        ),
        HostDeepLinkSource(
            hostList = HomeLinks.links,
            deepLinkType = DeepLinkType.GOTO,
        ),
        HostDeepLinkSource(
            hostList = RestaurantLinks.buildLinks(countryCode),
            deepLinkType = DeepLinkType.RESTAURANT,
        ),
        HostDeepLinkSource(
            hostList = OrderLinks.links,
            deepLinkType = DeepLinkType.ORDERS,
        ),
        HostDeepLinkSource(
            hostList = PaymentLinks.links,
            deepLinkType = DeepLinkType.ACCOUNT,
        ),
        PlayStoreDeepLinkSource(
            seedList = PlayStoreLinks.links,
            deepLinkType = DeepLinkType.PLAYSTORE,
        ),
        WebDeepLinkSource(
            seedList = ChainLinks.buildLinks(countryCode),
            deepLinkType = DeepLinkType.RESTAURANT,
        ),
        WebDeepLinkSource(
            seedList = MemberOrderLinks.links,
            deepLinkType = DeepLinkType.ORDERS,
        ),
        WebDeepLinkSource(
            seedList = HelpLinks.links,
            deepLinkType = DeepLinkType.GOTO,
        ),
    )

    /**
     * Both sources are tagged ORDERS and are queried only for the regions listed in getDeepLinks.
     */
    private val secondarySources: List<DeepLinkSource> = listOf(
        HostDeepLinkSource(
            hostList = FeedbackLinks.links,
            deepLinkType = DeepLinkType.ORDERS,
        ),
        WebDeepLinkSource(
            seedList = OrderHistoryLinks.links,
            deepLinkType = DeepLinkType.ORDERS,
        ),
    )
    private val ordersSources: List<HostDeepLinkSource> = listOf(
        HostDeepLinkSource(
            hostList = EmptyLinks.links,
            deepLinkType = DeepLinkType.ORDERS,
        ),
    )
    private val restaurantSources: List<HostDeepLinkSource> = listOf(
        HostDeepLinkSource(
            hostList = RestaurantMenuLinks.buildLinks(countryCode),
            deepLinkType = DeepLinkType.RESTAURANT,
        ),
    )

    /**
     * The result groups by source first. For Region.ALL each source expands itself to every
     * concrete region, so regions vary within one source's block. For example, Region.UK gets the
     * primary links followed by the secondary ones, while any region outside the listed six gets
     * the primary links alone.
     */
    fun getDeepLinks(region: Region): List<DeepLink> {
        val output: MutableList<DeepLink> = ArrayList()
        for (source in primarySources) {
            output.addAll(source.getDeepLinks(region))
        }
        // This when is a statement with no else, so regions outside the listed six match no branch
        // and add nothing here.
        when (region) {
            Region.UK, Region.IE, Region.AU, Region.ES, Region.IT, Region.ALL -> {
                for (source in secondarySources) {
                    output.addAll(source.getDeepLinks(region))
                }
            }
        }
        return output
    }
}
