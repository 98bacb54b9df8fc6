/*
 * Turns a list of routes into custom-scheme DeepLinks, one per route per region. getDeepLinks
 * either handles the single region it is given or, for Region.ALL, walks Region.entries in
 * declaration order, skipping ALL, and appends through the shared addDeepLinks. Each link's scheme
 * is "forkly-" plus the lowercased region name, and its host field is left empty.
 */
package app.deeplink

import app.deeplink2.DeepLink
import app.deeplink2.DeepLinkRoute
import app.deeplink2.DeepLinkType
import app.deeplink2.Region

internal class HostDeepLinkSource(
    private val hostList: List<DeepLinkRoute>,
    private val deepLinkType: DeepLinkType,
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
        for (host in hostList) {
            outputList.add(createDeepLink(region = region, deepLinkSeed = host))
        }
    }

    private fun createDeepLink(
        region: Region,
        deepLinkSeed: DeepLinkRoute,
    ): DeepLink {
        val scheme = getScheme(region)

        return DeepLink(
            region = region,
            description = deepLinkSeed.description,
            type = deepLinkType,
            uri = buildUri(scheme, deepLinkSeed),
            working = deepLinkSeed.working,
            schema = scheme,
            host = "",
            help = deepLinkSeed.help,
        )
    }

    private fun buildUri(schema: String, deepLinkHost: DeepLinkRoute): String {
        return "${schema}:/${deepLinkHost.pathAndQuery}"
    }

    fun getScheme(region: Region): String {
        // lowercase() with no Locale argument uses the invariant locale, so Region.UK gives
        // "forkly-uk" on any device.
        return "forkly-${region.name.lowercase()}"
    }
}
