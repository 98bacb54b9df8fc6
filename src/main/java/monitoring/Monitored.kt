package monitoring

/** Marks a service call whose requests are monitored (timed and counted) by the network layer. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Monitored

/** Marks a service call whose failed responses are reported to error monitoring. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorReported
