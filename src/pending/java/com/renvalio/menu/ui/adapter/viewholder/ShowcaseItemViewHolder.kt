/*
 * Binds one showcase carousel entry to a RecyclerView row. The sealed base splits placeholder rows
 * from filled rows. ShowcaseViewHolder finds its child views once, at construction, and then
 * implements the MenuItemScreenView callbacks that the bound item drives. Each image callback tags
 * the ImageView, starts the image shimmer, sizes it and asks ImageLoader for a cropped image; the
 * completion callback stops the shimmer and removes it when no image is visible. Click listeners
 * are replaced on each bind, and some paths log a tracking event through runTracked before calling
 * the caller's lambda.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import clicktracking.runTracked
import com.google.android.material.button.MaterialButton
import com.renvalio.analytics.carousel.CarouselTracker
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.widget.DishNameStyle
import com.renvalio.menu.ui.widget.bindDishName
import com.renvalio.widgets.ShimmerLayout
import iconography.IconographyFormatFactory
import imagesize.Dimensions
import itemproduct.OfferMessage
import app.menu.header.MenuItemScreenView
import menumodel.MenuListItem.Showcase.MenuShowcaseItem
import offer.OfferModel.OfferState
import app.theme.AppTheme
import tokens.ThemeTokens
import trackingstyle.TrackingStyle
import viewext.hide
import viewext.show
import viewext.withText

/**
 * Being sealed, the only subclasses are the two nested ones, so an adapter can match over them
 * exhaustively.
 */
sealed class ShowcaseItemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    data class PlaceholderViewHolder internal constructor(
        private val view: View,
    ) : ShowcaseItemViewHolder(view) {

        private val shimmerLayout = view.findViewById<ViewGroup>(R.id.shimmer_layout_dish)

        fun startShimmerAnimation() {
            // This is the ViewGroup layout animation, not a shimmer call: it only requests the
            // animation already set on that group, at the next layout pass.
            shimmerLayout.startLayoutAnimation()
        }
    }

    /**
     * Silences the static-analysis function-count rule, since the class holds many small
     * MenuItemScreenView overrides.
     */
    @Suppress("TooManyFunctions")
    data class ShowcaseViewHolder internal constructor(
        private val view: View,
        private val imageLoader: ImageLoader,
        private val tracker: CarouselTracker,
        private val iconographyFormatFactory: IconographyFormatFactory,
    ) : ShowcaseItemViewHolder(view), MenuItemScreenView {

        private val container = view.findViewById<ViewGroup>(R.id.dish_container)
        private val dishImageView = view.findViewById<ImageView>(R.id.dish_image)
        private val dishShimmerLayout = view.findViewById<ShimmerLayout>(R.id.shimmer_layout_dish_image)
        /**
         * Captured from the inflated layout before any bind changes it; showImageUrl overwrites
         * the width, so the other image paths restore it from here.
         */
        private val defaultShimmerWidth = dishShimmerLayout.layoutParams.width
        private val nameTextView = view.findViewById<TextView>(R.id.dish_name)
        private val priceTextView = view.findViewById<TextView>(R.id.dish_price)
        private val initialProductInfoTextView = view.findViewById<TextView>(R.id.dish_initial_product_info)
        private val addToBasketButtonsContainer = view.findViewById<View>(R.id.add_highlights_to_basket_container)
        private val addToBasketButton = view.findViewById<MaterialButton>(R.id.add_highlights_to_basket)
        private val addToBasketDisabledButton =
            view.findViewById<MaterialButton>(R.id.add_highlights_to_basket_disabled)
        private val quickAddQuantityTextView = view.findViewById<TextView>(R.id.quick_add_quantity)
        private val priceBeforeDiscountTextView = view.findViewById<TextView>(R.id.priceBeforeDiscount)
        private val offerMessage = view.findViewById<ComposeView>(R.id.offerContainer)
        init {
            // Stores the tracker on the row view, so code that holds only the view can read it
            // back.
            itemView.tag = tracker
        }

        /**
         * Loads by restaurant id and dish seo name into a 324x243 (4:3) cropped target, with the
         * shimmer running until onRestaurantImageLoaded reports back.
         */
        override fun openDishDetails(dishSeoName: String, restaurantId: String) {
            // The tag records which image this row last requested; hideLoading sets it back to
            // null.
            dishImageView.tag = dishSeoName
            dishShimmerLayout.visibility = View.VISIBLE
            dishShimmerLayout.startShimmer()
            // A recycled view may still carry the square width set by showImageUrl, so the default
            // width is restored before loading.
            dishShimmerLayout.layoutParams.width = defaultShimmerWidth
            val dishImageSize = Dimensions(width = 324, height = 243)
            imageLoader.loadDishImageById(
                imageView = dishImageView,
                restaurantId = restaurantId,
                dishSeoName = dishSeoName,
                targetDimensions = dishImageSize,
                crop = true,
                onLoad = this::onRestaurantImageLoaded,
            )
        }

        /**
         * A visible result stops the shimmer but leaves it VISIBLE; a result of false also sets it
         * to GONE.
         */
        private fun onRestaurantImageLoaded(visible: Boolean) {
            dishShimmerLayout.stopShimmer()
            if (!visible) {
                dishShimmerLayout.visibility = View.GONE
            }
        }

        override fun setPrice(price: String) {
            priceTextView.text = price
        }

        /**
         * The enabled and the disabled button call the same lambda. setAddToBasketListener sets
         * listeners on these same buttons, so the later of the two calls wins.
         */
        override fun setAddToBasketClickListener(clickListener: () -> Unit) {
            addToBasketButton.setOnClickListener { view ->
                runClickListener(clickListener = clickListener, view = view)
            }
            addToBasketDisabledButton.setOnClickListener { view ->
                runDisabledClickListener(clickListener = clickListener, view = view)
            }
        }

        private fun runClickListener(
            clickListener: () -> Unit,
            view: View,
        ) {
            clickListener()
        }

        private fun runDisabledClickListener(
            clickListener: () -> Unit,
            view: View,
        ) {
            clickListener()
        }

        override fun showPriceBeforeDiscount(priceBeforeDiscount: String) {
            // withText sets the text and show makes the strike price visible; hidePriceDiscount
            // undoes only the visibility.
            priceBeforeDiscountTextView.withText(priceBeforeDiscount).show()
        }

        override fun showDivider() {
            // Shows the whole dish container, the same view that showUnavailable hides.
            container.show()
        }

        override fun showUrlTemplate(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishShimmerLayout.visibility = View.VISIBLE
            dishShimmerLayout.startShimmer()
            dishShimmerLayout.layoutParams.width = defaultShimmerWidth
            // Same 4:3 target as openDishDetails, but loaded from a URL template, with the shimmer
            // width reset for the same reason.
            val dishImageSize = Dimensions(width = 324, height = 243)
            imageLoader.loadDishImage(
                imageView = dishImageView,
                dishImageUrl = urlTemplate,
                targetDimensions = dishImageSize,
                crop = true,
                onLoad = this::onSquareImageLoaded,
            )
        }

        override fun showName(name: String) {
            // Name rendering goes to bindDishName with default style options, the container and
            // the iconography factory; showCategory instead sets plain text.
            nameTextView.bindDishName(
                container,
                name,
                DishNameStyle.Options(),
                iconographyFormatFactory,
            )
        }

        override fun showQuantity(quantity: Int) {
            // The count is shown as is, for example 3 becomes "3". Zero or negative values are not
            // filtered here.
            quickAddQuantityTextView.text = quantity.toString()
            quickAddQuantityTextView.show()
        }

        override fun hideQuantity() {
            quickAddQuantityTextView.hide()
        }

        override fun showOfferInfo(offerInfo: OfferState) {
            offerMessage.show()
            offerMessage.apply {
                // setContent replaces any earlier composition on this ComposeView, so rebinding
                // shows only the latest offer state. AppTheme wraps it so that theme tokens such
                // as the size8 top padding resolve.
                setContent {
                    AppTheme {
                        OfferMessage(
                            offerInfo,
                            Modifier.padding(top = ThemeTokens.dimensions.spacing.size8),
                        )
                    }
                }
            }
        }

        override fun hideOfferBadge() {
            // Hides the add-to-basket container; showPlaceholder makes it visible again.
            addToBasketButtonsContainer.hide()
        }

        override fun setQuickAddClickListener(
            item: MenuShowcaseItem,
            position: Int,
            clickListener: (MenuShowcaseItem, Int) -> Unit,
        ) {
            // The item and position are captured at bind time. If the row moves without a rebind,
            // the click reports the old position.
            container.setOnClickListener { view ->
                runItemClick(clickListener, item, position, view)
            }
        }

        private fun runItemClick(
            clickListener: (MenuShowcaseItem, Int) -> Unit,
            item: MenuShowcaseItem,
            position: Int,
            view: View,
        ) {
            clickListener(item, position)
        }

        override fun showLoading() {
            // Enabled button shown, disabled one hidden; showOfflineState does the reverse.
            addToBasketButton.show()
            addToBasketDisabledButton.hide()
        }

        override fun hideLoading() {
            // Drops the shimmer entirely and clears the image tag set by the load methods.
            dishShimmerLayout.visibility = View.GONE
            dishImageView.tag = null
        }

        override fun showUnavailable() {
            container.hide()
        }

        /**
         * This variant also makes the quantity text clickable. The enabled button and the quantity
         * log a tracking event first, while the disabled button calls the lambda directly.
         */
        override fun setAddToBasketListener(addToBasketListener: () -> Unit) {
            addToBasketButton.setOnClickListener { view ->
                runTrackedAddToBasket(addToBasketListener, view)
            }
            addToBasketDisabledButton.setOnClickListener { view ->
                runDisabledAddToBasket(addToBasketListener, view)
            }
            quickAddQuantityTextView.setOnClickListener { view ->
                runTrackedQuickAdd(addToBasketListener, view)
            }
        }

        private fun runTrackedAddToBasket(
            clickListener: () -> Unit,
            view: View,
        ) {
            // Soft tracking style under a fixed key. The quick-add path uses the same key, so
            // button and quantity taps are logged alike.
            view.runTracked(TrackingStyle.Soft, "ItemViewHolders.HighlightsItemViewHolder.addToBasket")
            clickListener()
        }

        private fun runDisabledAddToBasket(
            clickListener: () -> Unit,
            view: View,
        ) {
            clickListener()
        }

        private fun runTrackedQuickAdd(
            clickListener: () -> Unit,
            view: View,
        ) {
            view.runTracked(TrackingStyle.Soft, "ItemViewHolders.HighlightsItemViewHolder.addToBasket")
            clickListener()
        }

        override fun showOfflineState() {
            addToBasketButton.hide()
            addToBasketDisabledButton.show()
        }

        override fun showCategory(name: String) {
            nameTextView.text = name
        }

        override fun showPlaceholder() {
            addToBasketButtonsContainer.show()
        }

        override fun showProductInfo(initialProductInfo: String) {
            // Visibility and text are set together; hideProductInfo only hides the view and keeps
            // the old text.
            initialProductInfoTextView.apply {
                visibility = View.VISIBLE
                text = initialProductInfo
            }
        }

        override fun showImageUrl(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishShimmerLayout.visibility = View.VISIBLE
            dishShimmerLayout.startShimmer()
            // Make the placeholder square to match the square image.
            dishShimmerLayout.layoutParams.width = dishShimmerLayout.layoutParams.height
            // 243 matches the height of the 324x243 target, giving a square image that fits the
            // square shimmer.
            val dishImageSize =
                Dimensions(width = 243, height = 243)
            imageLoader.loadDishImage(
                imageView = dishImageView,
                dishImageUrl = urlTemplate,
                targetDimensions = dishImageSize,
                crop = true,
                onLoad = this::onDishImageLoaded,
            )
        }

        /**
         * Same completion handling as the other load callbacks: stop the shimmer, and hide it when
         * the image is not visible.
         */
        private fun onDishImageLoaded(visible: Boolean) {
            dishShimmerLayout.stopShimmer()
            if (!visible) {
                dishShimmerLayout.visibility = View.GONE
            }
        }

        private fun onSquareImageLoaded(visible: Boolean) {
            dishShimmerLayout.stopShimmer()
            if (!visible) {
                dishShimmerLayout.visibility = View.GONE
            }
        }

        override fun hideProductInfo() {
            initialProductInfoTextView.apply {
                visibility = View.GONE
            }
        }

        override fun hideOfferMessage() {
            // Hides the Compose offer view but leaves its last composition set until showOfferInfo
            // replaces it.
            offerMessage.hide()
        }

        override fun hidePriceDiscount() {
            priceBeforeDiscountTextView.hide()
        }

    }

}
