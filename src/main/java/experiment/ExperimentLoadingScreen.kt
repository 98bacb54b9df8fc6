package experiment

/**
 * Marks a loading screen (such as the splash) that runs while the process gets ready, and so
 * never reroutes on readiness itself.
 */
interface ExperimentLoadingScreen
