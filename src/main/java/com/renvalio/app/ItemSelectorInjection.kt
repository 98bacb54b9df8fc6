/*
 * Injects the menu's item selector fragment and builds the fragment component that the app's
 * activities hand to their fragments. ShellFragmentComponent implements each fragment injector by
 * delegating to an injection object made over the app component. ItemSelectorInjection sets the
 * selector's binders, loggers, router and image sources. Images reach views through two objects.
 * MenuImageLoader loads only by address and reports each result through its callback, and
 * ServerDishImages supplies the address a menu item already carries.
 */
package com.renvalio.app

import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.brand.DishImageAspectRatioConfiguration
import app.menu.DiscountFormatter
import app.menu.header.PriceDiscountFormatter
import app.menu.item.CaloriesAndServingsBinder
import app.menu.item.CustomizationsBinder
import app.menu.item.DealVariationBinder
import app.menu.item.DealVariationMultipleBinder
import app.menu.item.DishItemBinder
import app.menu.item.EmojiRatingKt
import app.menu.item.ItemBinder
import app.menu.item.ItemOfferBinder
import app.menu.item.ItemTitleBinder
import app.menu.item.ItemUiModelBinder
import app.menu.item.MissedItemsReminderBinder
import app.menu.item.ModifierHeaderBinder
import app.menu.item.ModifierMultipleBinder
import app.menu.item.ModifierSingleBinder
import app.menu.item.NotesBinder
import app.menu.item.SingleFreeItemHeaderBinder
import app.menu.item.VariationBinder
import app.menu.item.VariationHeaderBinder
import binder.ButtonsBinder
import coil.load
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.ItemSelectorInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import dealvariation.ItemImageDealVariationUiModelFactory
import dimension.Dimensions
import energylabel.EnergyLabelLogger
import iconography.IconographyFormatFactory
import menudialogs.SensitiveInformationConsentDialogUiDelegate
import money.DiscountMoneyFormatter
import productinfo.InitialProductInformationFormatter

/** Fills [ItemSelector]'s fields: its row binders, image loaders, loggers and the app's router. */
internal class ItemSelectorInjection(private val app: JEApplicationComponent) : ItemSelectorInjector {
    override fun injectItemSelector(selector: ItemSelector) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run after attachment. The activity is the context for every binder that takes one.
        val context = selector.requireActivity()
        // One formatter from the basket singletons, shared by all the binders that show money, so
        // prices are formatted the same way everywhere.
        val money = app.basket.moneyFormatter
        // One calories binder, shared by the variation, modifier and deal variation binders.
        val calories = CaloriesAndServingsBinder(InitialProductInformationFormatter(), context)
        // The arguments are positional and must match DishItemBinder's constructor order. The four
        // ItemBinder() calls make separate instances, one per slot.
        selector.itemSelectorBinder = DishItemBinder(
            ItemOfferBinder(money, DiscountMoneyFormatter(money), context, IconographyFormatFactory(),
                InitialProductInformationFormatter(), PriceDiscountFormatter(money), DiscountFormatter(money), EmojiRatingKt(),
                DishImageAspectRatioConfiguration()),
            VariationHeaderBinder(context), VariationBinder(money, calories), ModifierSingleBinder(context, money, calories),
            ModifierMultipleBinder(context, money, calories), ModifierHeaderBinder(context),
            DealVariationBinder(context, money, calories), DealVariationMultipleBinder(context, money, calories),
            MissedItemsReminderBinder(), ItemTitleBinder(), SingleFreeItemHeaderBinder(),
            ItemBinder(), ItemBinder(), ItemBinder(), ItemBinder(), NotesBinder(), CustomizationsBinder(), ItemUiModelBinder(),
        )
        selector.buttonsBinder = ButtonsBinder(money)
        selector.eventLogger = app.eventLogger
        selector.imageLoader = MenuImageLoader
        selector.iconographyFormatFactory = IconographyFormatFactory()
        // A new router on each injection, carrying every handler the app component registers.
        selector.navigator = app.navigator()
        selector.sensitiveInformationConsentDialogUiDelegate = SensitiveInformationConsentDialogUiDelegate()
        selector.imageProvider = ServerDishImages
        selector.itemImageDealVariationUiModelFactory = ItemImageDealVariationUiModelFactory(money)
        selector.logEnergyLabel = EnergyLabelLogger(app.eventLogger)
    }
}

/** The server's dish pictures are the addresses its menu items carry. */
internal object ServerDishImages : DishImageProvider {
    /**
     * A blank or empty URL becomes null, meaning no picture; any other URL is returned unchanged.
     */
    override suspend fun dishImageUri(request: DishImageRequest): String? = request.url.ifBlank { null }
}

/**
 * Loads the menu's pictures whose address is given (a URL, or a template whose {width} and
 * {height} are filled); pictures named only by ids have no address, so their views keep their
 * placeholders and the callback hears false.
 */
internal object MenuImageLoader : ImageLoader {
    private fun load(imageView: ImageView, url: String?, dimensions: Dimensions?, callback: (Boolean) -> Unit) {
        // Returning callback(false) ends the call before any request is made. The view is left as
        // it is, so its placeholder stays.
        if (url.isNullOrBlank()) return callback(false)
        // Example: the template img/{width}x{height}.webp with dimensions 320 by 180 gives
        // img/320x180.webp. With no dimensions, the address is used as written.
        val address = dimensions?.let { url.replace("{width}", it.width.toString()).replace("{height}", it.height.toString()) } ?: url
        // Coil's load runs asynchronously, so the callback fires later: true on success, false on
        // error.
        imageView.load(address) {
            listener(onSuccess = { _, _ -> callback(true) }, onError = { _, _ -> callback(false) })
        }
    }

    /**
     * A restaurant image loads from the template when one is given; a null or blank templateUrl
     * reports false at once.
     */
    override fun loadRestaurantImage(imageView: ImageView, restaurantId: Long, primaryCuisine: String, dimensions: Dimensions?, templateUrl: String?, callback: (Boolean) -> Unit) =
        load(imageView, templateUrl, dimensions, callback)

    override fun loadDishImage(imageView: ImageView, urlTemplate: String, dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) =
        load(imageView, urlTemplate, dimensions, callback)

    override fun loadDishImage(imageView: ImageView, restaurantId: String, dishSeoName: String, dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) =
        callback(false)

    override fun loadCategoryImage(imageView: ImageView, urlTemplate: String, dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) =
        load(imageView, urlTemplate, dimensions, callback)

    /**
     * No dimensions are passed, so any {width} or {height} in url is left as written.
     */
    override fun loadCategoryImageWithPlaceholders(imageView: ImageView, url: String, placeholderDrawableId: Int?, errorDrawableId: Int?, callback: (Boolean) -> Unit) =
        load(imageView, url, null, callback)

    override fun loadCategoryImage(imageView: ImageView, restaurantId: String, categoryId: String, dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) =
        callback(false)
}

/** Builds the component of a fragment of the app's activities (the menu's sheets). */
internal fun shellFragmentComponentBuilder(app: JEApplicationComponent, activityComponent: DefaultViewModelFactories.ActivityEntryPoint) =
    object : FragmentComponentBuilder {
        // Returns itself for chaining. The component that build() makes depends only on the app
        // and activity components.
        override fun fragment(fragment: Fragment) = this

        // Each build creates a new component and, with it, new injection objects.
        // MenuSheetsInjection is created once for each of its three injector interfaces.
        override fun build(): FragmentComponent = ShellFragmentComponent(app, activityComponent)
    }

/**
 * The fragments' component: fills the Hilt-style fragments' fields (each `XInjector by
 * XInjection(app)`); their view models come from the activity's view-model factory.
 */
internal class ShellFragmentComponent(
    app: JEApplicationComponent,
    private val activityComponent: DefaultViewModelFactories.ActivityEntryPoint,
) : FragmentComponent,
    GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ItemSelectorInjector by ItemSelectorInjection(app),
    com.renvalio.menu.ui.basketpage.BasketFragmentInjector by BasketPageInjection(app),
    com.renvalio.menu.ui.WhyChooseDroneBottomSheetFragmentInjector by MenuSheetsInjection(app),
    com.renvalio.menu.ui.MenuTopUpDetailsFragmentInjector by MenuSheetsInjection(app),
    com.renvalio.menu.ui.DroneNeedToKnowFragmentInjector by MenuSheetsInjection(app),
    com.renvalio.menu.ui.MenuLandingPageFragmentInjector by MenuLandingPageInjection(app),
    com.renvalio.menu.ui.MenuSearchFragmentInjector by MenuSearchInjection(app),
    com.renvalio.menu.ui.MenuCategoryFragmentInjector by MenuCategoryFragmentInjection(app) {

    /**
     * Fragments reuse the activity's factory, so their view models come from the same keys and
     * maps as the activity's in ShellActivityComponent.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.hiltInternalFactoryFactory
}
