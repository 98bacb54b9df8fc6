/*
 * Turns the callback-based ImageLoader into a coroutine call. loadRestaurantImage launches in the
 * implementer's coroutineScope and suspends until the wrapped loader reports. It then passes the
 * Boolean on to the caller's callback. Implementers supply only the scope and the loader.
 */
package com.renvalio.media

import dimension.Dimensions
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

interface CoroutineImageLoader {
    fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        dimensions: Dimensions?,
        bannerUrl: String?,
        callback: (Boolean) -> Unit
    ) {
        coroutineScope.launch {
            // If the scope is cancelled before the loader reports, the coroutine ends and the
            // caller's callback at the end is never called.
            val result = suspendCancellableCoroutine<Boolean> { continuation ->
                imageLoader.loadRestaurantImage(
                    imageView = imageView,
                    restaurantId = restaurantId,
                    primaryCuisine = primaryCuisine,
                    dimensions = dimensions,
                    templateUrl = bannerUrl,
                    callback = { loaded ->
                        // Results arriving after cancellation are dropped
                        if (continuation.isActive) {
                            continuation.resume(loaded)
                        }
                    }
                )
            }
            callback(result)
        }
    }

    val coroutineScope: CoroutineScope
    val imageLoader: ImageLoader
}
