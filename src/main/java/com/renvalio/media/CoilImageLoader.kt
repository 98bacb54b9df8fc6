/*
 * Loads an image URI into an ImageView through Coil's shared loader and reports the outcome as a
 * Boolean callback. loadImage only forwards to loadImageWithCoil, which builds a request with
 * crossfade, placeholder and error drawables, plus a listener that maps success to true and error
 * to false. If building or enqueuing throws, the throwable is wrapped as a left value and handed
 * through mapError to showFallbackOnError. That function shows the error drawable directly and
 * reports false.
 */
package com.renvalio.media

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.Coil
import either.left
import either.mapError
import either.right

fun loadImage(
    view: ImageView,
    uri: String,
    fadeAnimation: Boolean,
    placeholder: Drawable?,
    error: Drawable?,
    callback: (Boolean) -> Unit
) = loadImageWithCoil(
    view = view,
    uri = uri,
    fadeAnimation = fadeAnimation,
    placeholder = placeholder,
    error = error,
    callback = callback
)

private fun loadImageWithCoil(
    view: ImageView,
    uri: String,
    fadeAnimation: Boolean,
    placeholder: Drawable?,
    error: Drawable?,
    callback: (Boolean) -> Unit
) {
    try {
        val imageLoader = Coil.imageLoader(view.context)

        val request = ImageRequest.Builder(view.context)
            .data(uri)
            .target(view)
            .crossfade(fadeAnimation)
            .placeholder(placeholder)
            .error(error)
            .listener(
                object : ImageRequest.Listener {
                    // Start and cancel never invoke the callback, so a cancelled request reports
                    // nothing.
                    override fun onStart(request: ImageRequest) = Unit
                    override fun onCancel(request: ImageRequest) = Unit
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        callback(true)
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        callback(false)
                    }
                }
            ).build()

        // Enqueue returns at once; the callback fires later from the listener.
        imageLoader.enqueue(request).right()
    } catch (e: Throwable) {
        e.left()
    }.mapError { showFallbackOnError(view, error, callback, it) }
}


private fun showFallbackOnError(
    view: ImageView,
    drawable: Drawable?,
    callback: (Boolean) -> Unit,
    it: Throwable
) {
    // A null drawable clears whatever the view was showing.
    view.setImageDrawable(drawable)
    callback(false)
}
