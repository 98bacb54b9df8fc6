/*
 * Tests the rewards content sources directly, without a screen, against the fake server. The
 * stamp-card repository is built by hand and read as a flow. It is empty while its flag is off,
 * reports RequiresLogin before login, and lists ordered card descriptions once orders exist. The
 * pass-card tests read the first emission of the rewards content for a non-premium login, a
 * premium login and a customer who already holds a pass. online() is shared with the other tests
 * in this package and sets the active network's capabilities.
 */
package com.privomex.rewards

import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStateUseCase
import app.brand.CountryCode
import app.di.ServiceProvider
import app.gartevo.GarteVoRepository
import app.loadstate.TelleNiaLoadState
import app.rewards.StampCardDescription
import auth2.LoginType
import auth2.StoredAuthRepository
import auth2.TokenUserDetails
import com.privomex.tellenia.api.network.TelleNiaService
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.rewardsContent
import com.renvalio.experiment.fullstack.TelleniaFeature
import featuremanagement.FeatureManagement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sections.RewardsSection
import server.ServerRule
import text.LocalizedText

/** The device is online, as the free-delivery membership checks before it asks the server. */
internal fun online() {
    // Robolectric's shadow lets the test set capabilities for whichever network is active.
    val manager = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // The capabilities carry only INTERNET and are attached to the active network below.
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

@RunWith(RobolectricTestRunner::class)
class RewardsContentTest {

    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    private val component get() = app.generatedComponent() as JEApplicationComponent
    private val auth get() = component.authRepository as StoredAuthRepository

    /**
     * Called with no names, it passes an empty map, as the first stamp-card step does.
     */
    private fun enable(vararg features: String) =
        component.featureManagement.setVariations(features.associateWith { FeatureManagement.Variation(enabled = true) })

    @Test
    fun stampCardsShowTheBiggestRewardsThenTheFullestCards() = runBlocking {
        // Built from the component's retrofit, the stored auth and the feature factory. Calling
        // stampCards() returns a new flow each time.
        val stampCards = GarteVoRepository(
            CountryCode.UK, AuthStateUseCase(auth), ServiceProvider { component.retrofit.create(TelleNiaService::class.java) },
            TelleniaFeature(component.featureFactory()),
        )
        enable()
        // With the feature off, the flow completes without emitting anything, so toList is empty.
        assertEquals(emptyList<Any>(), stampCards().toList())
        enable("feature_my_tellenia")
        // The flag is on but nobody is logged in, so the first emission's status is RequiresLogin.
        assertEquals(TelleNiaLoadState.RequiresLogin, stampCards().first().status)

        // The first restaurant: one full card and three stamps; the second: two stamps.
        val (first, second) = server.state.orders.toList()
        // The first restaurant gets 1 seeded order plus 7 copies, which is 8: one full card of 5
        // and 3 stamps. The second gets 1 + 1 = 2.
        repeat(7) { server.state.orders += first.copy(id = "a$it") }
        server.state.orders += second.copy(id = "b1")
        // Logs in only after all the orders are seeded.
        auth.login("token-1", LoginType.OtpLogin, null)
        val cards = stampCards().first().descriptions
        assertEquals(first.restaurantId, (cards[0] as StampCardDescription.Reward).restaurantId)
        assertEquals(3, (cards[1] as StampCardDescription.InProgress).stampCount)
        // The list holds two entries: the first restaurant's reward, then its card in progress
        // with 3 stamps. The second restaurant's 2-stamp card is not in it.
        assertEquals(2, cards.size)
    }

    @Test
    fun thePassCardSellsThePassAndHidesForPremiumCustomers() = runBlocking {
        enable("feature_one_time_pass_management_card")
        online()
        // Takes only the first emission, flattens every section's items and casts each one to
        // StaticCard. Any other item type makes the cast throw.
        suspend fun cards() = component.rewardsContent().getContent().first().flatMap { it.toList() }.map { it as RewardsSection.StaticCard }

        auth.login("token-1", LoginType.OtpLogin, details(premium = false))
        // A non-premium login gets exactly one card, whose subtitle is the upsell string formatted
        // with 30L.
        assertEquals(LocalizedText.of(R.string.rewards_otp_upsell_subtitle, 30L), cards().single().card.subtitle)

        auth.login("token-1", LoginType.OtpLogin, details(premium = true))
        // A premium login gets no card at all.
        assertEquals(emptyList<RewardsSection.StaticCard>(), cards())
    }

    @Test
    fun aHeldPassGetsTheMembersCardNotTheOffer() = runBlocking {
        enable("feature_one_time_pass_management_card")
        online()
        val now = java.time.LocalDateTime.now().withNano(0)
        // Copies the first seeded membership into an active pass for the customer: 2 days in, with
        // 28 days to go.
        server.state.memberships += server.state.memberships.first().copy(
            id = "pass-1", customerId = server.state.customer.id,
            startDate = now.minusDays(2).toString(), endDate = now.plusDays(28).toString(),
        )
        auth.login("token-1", LoginType.OtpLogin, details(premium = false))
        val card = component.rewardsContent().getContent().first().flatMap { it.toList() }.map { it as RewardsSection.StaticCard }.single().card
        // A held pass gets a card that is not featured and whose extra text is the management
        // body.
        assertEquals(false, card.isFeatured)
        assertEquals(LocalizedText.of(R.string.rewards_otp_management_body), card.extra)
    }

    /**
     * Only the last argument varies between calls, and it is the premium flag.
     */
    private fun details(premium: Boolean) =
        TokenUserDetails("1", "g1", "a@b.c", null, null, null, null, null, false, false, false, false, premium)
}
