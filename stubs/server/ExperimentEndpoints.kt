package server

/**
 * The experiment service (featuremanagement.FeatureManagementService): the features assigned to the
 * customer, by feature key, each with whether it is on and its variables, as the server's state has
 * them (seeded from data/features.json; a test may change them).
 */
val experimentEndpoints = Endpoints { state ->
    listOf(
        Route("GET", "/experiments/assignments") { Response.ok(state.features) },
    )
}
