/*
 * Models which onboarding screens to show: Loading before a flow is known, or a flow carrying an
 * ordered list of route names, the route to start on and a TrackingHandler. Each flow family has a
 * Default variant and an LtkwyMigration variant that puts the ltkwymigration screen first. Page
 * count and pager use are derived from the list length when the base class is built.
 */
package onboarding

sealed class OnboardingRoute {
    /**
     * Has no graph or start route, so callers must handle it apart from OnboardingFlow.
     */
    data object Loading : OnboardingRoute()
    /**
     * Subclasses redeclare graph, startRoute and wideScreenUiState as data-class properties and
     * pass the same values up, so the two defaults below come from that list. A three-entry graph
     * gives totalNumberOfPages 3 and isPagerView true, and a one-entry graph gives 1 and false.
     * Data-class copy() reruns the constructor, so copying with a new graph recomputes both. In
     * every default here, startRoute is the graph's first entry.
     */
    sealed class OnboardingFlow(
        open val graph: List<String>,
        open val startRoute: String,
        open val wideScreenUiState : TrackingHandler,
        val totalNumberOfPages: Int = graph.size,
        val isPagerView: Boolean = graph.size > 1
    ) : OnboardingRoute() {

        /**
         * Pager variants show welcome, consent and location in that order.
         */
        sealed class PagerFlow(
            graph: List<String>,
            startRoute: String,
            wideScreenUiState : TrackingHandler,
        ) : OnboardingFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState) {

            /**
             * Three pages starting at welcome.
             */
            data class Default(
                override val graph: List<String> = listOf("welcome", "consent", "location"),
                override val startRoute: String = "welcome",
                override val wideScreenUiState :TrackingHandler
            ) : PagerFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState)

            /**
             * Four pages, with the migration screen as the start route.
             */
            data class LtkwyMigration(
                override val graph: List<String> = listOf("ltkwymigration", "welcome", "consent", "location"),
                override val startRoute: String = "ltkwymigration",
                override val wideScreenUiState :TrackingHandler
            ) : PagerFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState)
        }

        /**
         * Flows built around consent, without welcome or location.
         */
        sealed class NonPagerFlow(
            graph: List<String>,
            startRoute: String,
            wideScreenUiState : TrackingHandler
        ) : OnboardingFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState) {
            /**
             * A single consent page, so isPagerView is false.
             */
            data class Default(
                override val graph: List<String> = listOf("consent"),
                override val startRoute: String = "consent",
                override val wideScreenUiState: TrackingHandler
            ) : NonPagerFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState)

            /**
             * Two entries, migration then consent. Because isPagerView depends only on graph size,
             * it is true for this default.
             */
            data class LtkwyMigration(
                override val graph: List<String> = listOf("ltkwymigration", "consent"),
                override val startRoute: String = "ltkwymigration",
                override val wideScreenUiState: TrackingHandler
            ) : NonPagerFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState)
        }



        /**
         * Leaves out consent: welcome, then location.
         */
        sealed class WelcomeLocationFlow(
            graph: List<String>,
            startRoute: String,
            wideScreenUiState : TrackingHandler
        ) : OnboardingFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState) {
            data class Default(
                override val graph: List<String> = listOf("welcome", "location"),
                override val startRoute: String = "welcome",
                override val wideScreenUiState: TrackingHandler
            ) : WelcomeLocationFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState)

            /**
             * Three pages, with migration before welcome and location.
             */
            data class LtkwyMigration(
                override val graph: List<String> = listOf("ltkwymigration", "welcome", "location"),
                override val startRoute: String = "ltkwymigration",
                override val wideScreenUiState: TrackingHandler
            ) : WelcomeLocationFlow(graph = graph, startRoute = startRoute, wideScreenUiState = wideScreenUiState)
        }

        /**
         * Only the migration screen, one page, so isPagerView is false.
         */
        data class LtkwyMigration(
            override val graph: List<String> = listOf("ltkwymigration"),
            override val startRoute: String = "ltkwymigration",
            override val wideScreenUiState: TrackingHandler
        ) : OnboardingFlow(
            graph = graph,
            startRoute = startRoute,
            wideScreenUiState = wideScreenUiState,
        )
    }
}
