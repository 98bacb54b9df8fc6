/*
 * Builds DeepLinks whose uri is the route's pathAndQuery with a per-region package name appended.
 * It handles regions the same way as the other sources: either the single region given or, for
 * Region.ALL, every entry except ALL, in Region.entries order. The schema field is the text before
 * the first colon of pathAndQuery, and host is fixed to "playstore".
 */
package app.deeplink

import app.deeplink2.DeepLink
import app.deeplink2.DeepLinkRoute
import app.deeplink2.DeepLinkType
import app.deeplink2.Region
import java.util.Locale

internal open class PlayStoreDeepLinkSource(
    private var seedList: List<DeepLinkRoute>,
    private var deepLinkType: DeepLinkType,
) : DeepLinkSource {

    override fun getDeepLinks(region: Region): List<DeepLink> {
        return if (region == Region.ALL) {
            getAllDeepLinks()
        } else {
            val deepLinks = mutableListOf<DeepLink>()
            addDeepLinks(region, deepLinks)
            deepLinks
        }
    }

    private fun getAllDeepLinks(): List<DeepLink> {
        val deepLinks = mutableListOf<DeepLink>()
        for (region: Region in Region.entries) {
            if (region != Region.ALL) {
                addDeepLinks(region, deepLinks)
            }
        }
        return deepLinks
    }

    private fun addDeepLinks(region: Region, outputList: MutableList<DeepLink>) {
        for (deepLinkSeed in seedList) {
            outputList.add(createDeepLink(region = region, deepLinkSeed = deepLinkSeed))
        }
    }

    private fun createDeepLink(
        region: Region,
        deepLinkSeed: DeepLinkRoute,
    ): DeepLink {
        val packageName = getPackageName(region)

        // uri is plain concatenation, so a pathAndQuery of "p:q=" with Region.UK gives uri
        // "p:q=com.forkly.app.uk" and schema "p". substringBefore returns the whole pathAndQuery
        // when it contains no colon.
        return DeepLink(
            region = region,
            description = deepLinkSeed.description,
            type = deepLinkType,
            uri = "${deepLinkSeed.pathAndQuery}$packageName",
            working = deepLinkSeed.working,
            schema = deepLinkSeed.pathAndQuery.substringBefore(':'),
            host = "playstore",
            help = deepLinkSeed.help,
        )
    }

    fun getPackageName(region: Region): String {
        return when (region) {
            // Only UK and AU are named here. Other regions use the name lowercased with Locale.UK,
            // so Region.IE gives "com.forkly.app.ie".
            Region.UK -> "com.forkly.app.uk"
            Region.AU -> "com.platewise.au"
            else -> "com.forkly.app.${region.name.lowercase(Locale.UK)}"
        }
    }
}
