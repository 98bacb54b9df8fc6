package app.deeplink

import app.brand.CountryCode
import app.deeplink2.DeepLinkType
import app.deeplink2.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DeepLinkRepositoryTest {

    private val repository = DeepLinkRepository(CountryCode.UK)

    @Test
    fun eachRouteBecomesTheLinksOfItsRegion() {
        val links = repository.getDeepLinks(Region.UK)

        // A host route takes the region's scheme.
        val orders = links.single { it.description == "/orders" && it.schema == "forkly-uk" }
        assertEquals("forkly-uk://orders", orders.uri)
        assertEquals(DeepLinkType.ORDERS, orders.type)
        // A web route comes four times: http and https, with and without www.
        val help = links.filter { it.description == "/help" }
        assertEquals(
            listOf("http://www.forkly-uk.example/help", "http://forkly-uk.example/help", "https://www.forkly-uk.example/help", "https://forkly-uk.example/help"),
            help.map { it.uri },
        )
        // Every link of one region is of that region; ALL gives each region's links once.
        assertTrue(links.all { it.region == Region.UK })
        val all = repository.getDeepLinks(Region.ALL)
        assertEquals(Region.entries.filter { it != Region.ALL }.toSet(), all.map { it.region }.toSet())
        assertEquals(links.size, all.count { it.region == Region.UK })
    }
}
