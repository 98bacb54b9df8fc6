package app.deeplink

import app.deeplink2.DeepLink
import app.deeplink2.DeepLinkRoute
import app.deeplink2.DeepLinkType
import app.deeplink2.Region
import java.util.Locale

internal class WebDeepLinkSource(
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
        // Both hosts are computed once per region and then reused for every route in seedList.
        val wwwHost = getHost("www.", region)
        val host = getHost("", region)

        for (deepLinkHost in seedList) {
            // The order per route is fixed: http with www, http bare, https with www, then https
            // bare.
            outputList.add(createDeepLink(schema = "http", host = wwwHost, region = region, deepLinkHost = deepLinkHost))
            outputList.add(createDeepLink(schema = "http", host = host, region = region, deepLinkHost = deepLinkHost))
            outputList.add(createDeepLink(schema = "https", host = wwwHost, region = region, deepLinkHost = deepLinkHost))
            outputList.add(createDeepLink(schema = "https", host = host, region = region, deepLinkHost = deepLinkHost))
        }
    }

    private fun createDeepLink(
        schema: String,
        host: String,
        region: Region,
        deepLinkHost: DeepLinkRoute,
    ): DeepLink {
        return DeepLink(
            region = region,
            description = deepLinkHost.description,
            type = deepLinkType,
            uri = buildUri(schema, host, deepLinkHost),
            working = deepLinkHost.working,
            schema = schema,
            host = host,
            help = deepLinkHost.help,
        )
    }

    private fun buildUri(schema: String, host: String, deepLinkHost: DeepLinkRoute): String {
        return "${schema}://${host}${deepLinkHost.pathAndQuery}"
    }

    fun getHost(protocolPrefix: String, region: Region): String {
        return when (region) {
            Region.UK -> "${protocolPrefix}forkly-uk.example"
            Region.AU -> "${protocolPrefix}platewise-au.example"
            else -> "${protocolPrefix}forkly-${region.name.lowercase(Locale.UK)}.example"
        }
    }
}
