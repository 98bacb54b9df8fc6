/*
 * Declares one callback that receives any reported Throwable.
 */
package restaurantlist

interface ErrorHandler {

    fun onError(throwable: Throwable)
}
