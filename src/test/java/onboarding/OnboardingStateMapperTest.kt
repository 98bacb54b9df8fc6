/*
 * Checks OnboardingStateMapper.toRoute for each MigrationState value and for each of the two route
 * objects. Each result is reduced to its start route, page graph and pager flag. In every case the
 * start route is the first entry of its graph. Results with a single page are not shown as a
 * pager, and all others are.
 */
package onboarding

import com.renvalio.onboarding.ui.onboardingcomposable.DefaultRoute
import com.renvalio.onboarding.ui.onboardingcomposable.LtkwyMigrationRoute
import com.renvalio.onboarding.ui.onboardingcomposable.MigrationState
import org.junit.Assert.assertEquals
import org.junit.Test

class OnboardingStateMapperTest {

    private val mapper = OnboardingStateMapper()

    /**
     * A fresh TrackingHandler is passed on each call, and only the three compared fields are kept
     * from the result.
     */
    private fun pages(state: MigrationState) = mapper.toRoute(state, TrackingHandler()).let {
        Triple(it.startRoute, it.graph, it.isPagerView)
    }

    @Test
    fun eachMigrationStateStartsItsFlowOnItsFirstPage() {
        assertEquals(Triple("welcome", listOf("welcome", "consent", "location"), true), pages(MigrationState.Flow.DefaultFlow))
        assertEquals(Triple("ltkwymigration", listOf("ltkwymigration", "welcome", "consent", "location"), true), pages(MigrationState.Flow.LtkwyMigrationFlow))
        assertEquals(Triple("consent", listOf("consent"), false), pages(MigrationState.Destination.DefaultDestination))
        assertEquals(Triple("ltkwymigration", listOf("ltkwymigration", "consent"), true), pages(MigrationState.Destination.LtkwyMigrationDestination))
        assertEquals(Triple("ltkwymigration", listOf("ltkwymigration"), false), pages(MigrationState.LtkwyMigrationState))
        assertEquals(Triple("welcome", listOf("welcome", "location"), true), pages(DefaultRoute))
        assertEquals(Triple("ltkwymigration", listOf("ltkwymigration", "welcome", "location"), true), pages(LtkwyMigrationRoute))
    }
}
