package annotations

/**
 * Marks a Retrofit method that calls one of the program's own service endpoints.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ServiceEndpoint

/**
 * Marks a Retrofit method as a request to the program's services (its errors come back as an
 * error response, see the "Error-Reponse" header).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ServiceRequest
