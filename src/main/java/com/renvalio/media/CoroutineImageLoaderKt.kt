package com.renvalio.media

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps this ImageLoader as a CoroutineImageLoader that launches its loads in the given scope.
 */
fun ImageLoader.createCoroutineImageLoader(
    coroutineScope: CoroutineScope
): CoroutineImageLoader {
    return object : CoroutineImageLoader {
        override val coroutineScope: CoroutineScope = coroutineScope
        /**
         * The labelled this refers to the receiver loader, not to the anonymous object.
         */
        override val imageLoader: ImageLoader = this@createCoroutineImageLoader
    }
}
