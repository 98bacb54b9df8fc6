/*
 * Checks the rewards tiles flow and the partner-offers use case against the fake server. tiles()
 * collects the whole tiles flow, keeps only tile-group updates and takes the first tile of each
 * entry. Each test therefore sees the tiles as one flat list. The first test varies orders and
 * flags to count full stamp cards and to hide the tile. The second builds the partner-offers use
 * case by hand, then changes the login type and the membership's cancellation between calls.
 */
package com.privomex.rewards

import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.rewardsTiles
import featuremanagement.FeatureManagement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import memberships.feature.PartnerExclusiveOffersFeature
import memberships.repository.MembershipRepository
import memberships.usecase.PartnerExclusiveOffersUseCase
import com.privomex.memberships.api.networking.MembershipsService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sections.RewardsTile
import server.SeedOrder
import server.ServerRule
import tilemodel.TilesUpdate

@RunWith(RobolectricTestRunner::class)
class RewardsTilesTest {

    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    private val component get() = app.generatedComponent() as JEApplicationComponent

    /**
     * runBlocking with toList waits for the flow to complete, so a tiles flow that never ends
     * would hang the test.
     */
    private fun tiles(): List<RewardsTile> = runBlocking {
        // Keeps the first tile of each entry in every group, in group order.
        component.rewardsTiles()().toList().filterIsInstance<TilesUpdate.TileGroup>().flatMap { group -> group.tiles.map { it.first() } }
    }

    @Test
    fun theStampCardTileCountsFullCardsAndGivesWayToTheHub() {
        // Five delivered orders at one restaurant fill a card, whose reward is a tenth of them.
        val order = server.state.orders.first()
        // The first restaurant gets 1 seeded order plus 4 copies, which is 5 orders and exactly
        // one full card, so the tile reports 1 reward.
        repeat(4) { server.state.orders += order.copy(id = "stamp-$it") }
        // The account credit tile's voucher flags are off in the component's flag store; the stamp-card hub and the pay tile are off here.
        component.featureManagement.setVariations(emptyMap())
        assertEquals(listOf(1), tiles().map { (it as RewardsTile.TelleNia.Credit).rewards })

        // With the stamp-card hub on, its tile gives way; with no tile at all no group is sent.
        component.featureManagement.setVariations(mapOf("feature_my_tellenia" to FeatureManagement.Variation(enabled = true)))
        assertEquals(emptyList<RewardsTile>(), tiles())
    }

    @Test
    fun partnerOffersNeedTheBenefitTheFeatureAndANonPasswordLogin() = runBlocking {
        val auth = component.authRepository as StoredAuthRepository
        // Built by hand from the component's retrofit, the stored auth and the feature factory, so
        // it sees the same server data and login that the test changes.
        val useCase = PartnerExclusiveOffersUseCase(
            MembershipRepository(component.retrofit.create(MembershipsService::class.java)), auth,
            PartnerExclusiveOffersFeature(component.featureFactory()),
        )
        val plan = server.state.memberships.first()
        // The appended membership belongs to the customer and is the only one carrying the
        // PartnerExclusiveOffers benefit.
        server.state.memberships += plan.copy(id = "plus-1", customerId = server.state.customer.id, benefits = listOf("PartnerExclusiveOffers"))
        component.featureManagement.setVariations(mapOf("feature_partner_exclusive_offers" to FeatureManagement.Variation(enabled = true)))

        // A password login with the same token gives false even though the benefit and the flag
        // are both present.
        auth.login("token-1", LoginType.PasswordLogin, null)
        assertFalse(useCase())
        // Logging in again with OTP gives true, with no change on the server.
        auth.login("token-1", LoginType.OtpLogin, null)
        assertTrue(useCase())
        // last() is the membership appended above. Once its cancellation request date is set, the
        // next call returns false.
        server.state.memberships.last().cancellationRequestDate = "2026-12-01T10:00:00"
        assertFalse(useCase())
    }
}
