/*
 * Resolves image URLs for restaurants, dishes, categories and plain links, then shows them in an
 * ImageView through either Coil or Picasso. Each public load method launches a coroutine on the
 * main dispatcher, builds a request with the imageprovider request builders, asks
 * DishImageProvider for the URL, takes placeholder drawables from PlaceHolderProvider, and passes
 * everything to downloadBitmap. downloadBitmap reads the feature flag on every load, so the choice
 * of library can differ between two calls. The Coil loader and the drawable lookup are constructor
 * lambdas with defaults, so they can be replaced without touching the load paths.
 */
package com.renvalio.media

import dimensions.Dimensions
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.PlaceHolderProvider
import com.renvalio.imageprovider.categoryFallbackRequest
import com.renvalio.imageprovider.categoryRequest
import com.renvalio.imageprovider.dishImageRequest
import com.renvalio.imageprovider.restaurantRequest
import com.renvalio.imageprovider.seoDishRequest
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import feature.Feature

/**
 * The getDrawableCompat and loadWithCoil defaults call ContextCompat.getDrawable and the loadImage
 * extension; callers that pass other lambdas change how drawables are resolved and how Coil loads
 * are started.
 */
internal class ProductionImageLoader(
    private val picasso: Picasso,
    private val imageProvider: DishImageProvider,
    private val placeHolderProvider: PlaceHolderProvider,
    private val coilFeature: Feature,
    private val getDrawableCompat: (Context, Int) -> Drawable? = { context, drawableId ->
        ContextCompat.getDrawable(context, drawableId)
    },
    private val loadWithCoil: (
        imageView: ImageView,
        imageUrl: String,
        fadeAnimation: Boolean,
        placeHolder: Drawable?,
        errorPlaceHolder: Drawable?,
        imageLoadCallBack: (Boolean) -> Unit
    ) -> Unit = { view, uri, fadeAnimation, placeHolder, errorPlaceHolder, callback ->
        view.loadImage(uri, fadeAnimation, placeHolder, errorPlaceHolder, callback)
    }
) : ImageLoader, CoroutineScope {

    // SupervisorJob keeps one failed load from cancelling the scope or the other loads, and
    // Dispatchers.Main keeps every ImageView access on the main thread.
    private val coroutineScopeContext = SupervisorJob() + Dispatchers.Main

    override val coroutineContext
        get() = coroutineScopeContext

    override fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        dimensions: Dimensions?,
        templateUrl: String?,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val restaurantRequest = restaurantRequest(imageView, restaurantId, primaryCuisine, dimensions, templateUrl)
            val url = imageProvider.getRestaurantUrl(restaurantRequest)
            // mutate() gives this load its own drawable state, so tint or alpha changes made while
            // loading do not spread to other drawables that share the same constant state.
            val placeholder = placeHolderProvider.imageRoundOutlinePlaceHolder?.mutate()
            val errorPlaceHolder = placeHolderProvider.genericPlaceHolder?.mutate()
            // fadeAnimation is not passed here, so restaurant images take the default of true and
            // fade in.
            downloadBitmap(
                view = imageView,
                uri = url,
                placeholder,
                errorPlaceHolder,
                callback = callback
            )
        }
    }

    override fun loadDishImage(
        imageView: ImageView,
        urlTemplate: String,
        dimensions: Dimensions?,
        roundedCorners: Boolean,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val imageRequest = dishImageRequest(imageView, urlTemplate, dimensions, roundedCorners)
            val url = imageProvider.getDishUrl(imageRequest)
            // The same generic placeholder is used for both loading and error, and mutate() is
            // called once for each, so the two are separate instances.
            val placeholder = placeHolderProvider.genericPlaceHolder?.mutate()
            val errorPlaceHolder = placeHolderProvider.genericPlaceHolder?.mutate()
            downloadBitmap(
                view = imageView,
                uri = url,
                placeholder,
                errorPlaceHolder,
                fadeAnimation = false,
                callback = callback
            )
        }
    }

    override fun loadDishImage(
        imageView: ImageView,
        restaurantId: String,
        dishSeoName: String,
        dimensions: Dimensions?,
        roundedCorners: Boolean,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val imageRequest = seoDishRequest(imageView, restaurantId, dishSeoName, dimensions, roundedCorners)
            val url = imageProvider.getSeoDishUrl(imageRequest)
            val placeholder = placeHolderProvider.genericPlaceHolder?.mutate()
            // A null error drawable means neither loader is given one, so only the callback
            // reports the failure.
            val errorPlaceHolder = null
            downloadBitmap(
                view = imageView,
                uri = url,
                placeholder,
                errorPlaceHolder,
                fadeAnimation = false,
                callback = callback
            )
        }
    }

    override fun loadCategoryImage(
        imageView: ImageView,
        urlTemplate: String,
        dimensions: Dimensions?,
        roundedCorners: Boolean,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val imageRequest = categoryFallbackRequest(imageView, urlTemplate, dimensions, roundedCorners)
            val url = imageProvider.getFallbackCategoryUrl(imageRequest)
            val placeholder = placeHolderProvider.genericPlaceHolder?.mutate()
            val errorPlaceHolder = null
            downloadBitmap(
                view = imageView,
                uri = url,
                placeholder = placeholder,
                error = errorPlaceHolder,
                fadeAnimation = false,
                callback = callback
            )
        }
    }

    override fun loadFromUrl(
        imageView: ImageView,
        url: String?,
        placeholderId: Int?,
        errorId: Int?,
        callback: (Boolean) -> Unit
    ) {
        // A null or empty URL is handled at once without a coroutine: the errorId resource is
        // shown if there is one, otherwise the image is cleared, and in this branch the callback
        // is never invoked.
        if (url.isNullOrEmpty()) {
            errorId?.let { imageView.setImageResource(it) } ?: imageView.setImageBitmap(null)
        } else {
            launch {
                // Resource ids are resolved inside the coroutine; a null id yields a null
                // drawable, so no placeholder is set.
                val placeholder = imageView.context.resolveDrawableId(placeholderId)
                val errorPlaceHolder = imageView.context.resolveDrawableId(errorId)
                downloadBitmap(
                    view = imageView,
                    uri = url,
                    placeholder = placeholder?.mutate(),
                    error = errorPlaceHolder?.mutate(),
                    callback = callback
                )
            }
        }

    }

    override fun loadCategoryImage(
        imageView: ImageView,
        restaurantId: String,
        categoryId: String,
        dimensions: Dimensions?,
        roundedCorners: Boolean,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val imageRequest = categoryRequest(imageView, restaurantId, categoryId, dimensions, roundedCorners)
            val url = imageProvider.getCategoryUrl(imageRequest)
            val placeholder = placeHolderProvider.genericPlaceHolder?.mutate()
            val errorPlaceHolder = null
            downloadBitmap(
                view = imageView,
                uri = url,
                placeholder = placeholder,
                error = errorPlaceHolder,
                fadeAnimation = false,
                callback = callback
            )
        }
    }

    // Loads through Coil when the feature is enabled, otherwise through Picasso.
    private suspend fun downloadBitmap(
        view: ImageView,
        uri: String,
        placeholder: Drawable?,
        error: Drawable?,
        callback: (Boolean) -> Unit = {},
        fadeAnimation: Boolean = true
    ) {
        // The flag is checked per load, so a change to the feature takes effect on the next image
        // without rebuilding this loader.
        if (coilFeature.isFeatureEnabledSafe()) {
            loadWithCoil(view, uri, fadeAnimation, placeholder, error, callback)
        } else {
            showWithPicasso(uri, error, placeholder, fadeAnimation, view, callback)
        }
    }

    // A null id returns null without calling getDrawableCompat.
    private fun Context.resolveDrawableId(drawableId: Int?): Drawable? {
        return drawableId?.let { drawable -> getDrawableCompat(this, drawable) }
    }

    private fun showWithPicasso(
        uri: String,
        error: Drawable?,
        placeholder: Drawable?,
        fadeAnimation: Boolean,
        view: ImageView,
        callback: (Boolean) -> Unit
    ) {
        // The catch covers exceptions thrown while building or starting the request; download
        // failures after that arrive through onError instead.
        try {
            val requestCreator = picasso.load(uri).apply {
                if (error != null) error(error)
                if (placeholder != null) placeholder(placeholder)
                // Picasso fades by default, so noFade() is applied only when fadeAnimation is
                // false; for example, the dish and category loads pass false and appear without a
                // fade.
                if (!fadeAnimation) noFade()
            }
            // The callback is told true from onSuccess and false from onError, so each Picasso
            // load answers it once.
            requestCreator.into(view, object : Callback {
                override fun onSuccess() = callback(true)
                override fun onError(e: Exception?) = callback(false)
            })
        } catch (e: Throwable) {
            // setImageDrawable with a null error drawable clears the view, so a load that fails
            // here leaves nothing shown.
            view.setImageDrawable(error)
            callback(false)
        }
    }
}
