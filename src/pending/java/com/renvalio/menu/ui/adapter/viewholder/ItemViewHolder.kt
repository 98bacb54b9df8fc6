/*
 * Builds the RecyclerView view holders for a menu screen: a shimmer placeholder, a product row, a
 * row that hosts Compose content for basket items, and shop product cards in grid and list forms
 * that share one base class. Each holder looks up its child views once, at construction, and then
 * offers show, hide and set calls that a caller makes on each bind. Holders are recycled, so any
 * piece a bind does not set or hide keeps the state from the holder's last bind. Alcoholic product
 * titles are spannable text with a badge span over an appended description string. After layout
 * the title is checked again and shortened by hand if its last line is cut off. Image calls show a
 * shimmer while the ImageLoader loads and stop it in the loader's callback.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.G
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import attributes.resolveAttribute
import attributes.resolveColor
import basket.RestaurantsPayload
import evdator.ProductInBasketWithQuantity
import app.menu.header.MenuItemCardView
import cards.ProductGridCardView
import cards.ProductListCardView
import cards.ShopProductCardView
import com.google.android.material.button.MaterialButton
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.widget.Labels
import com.renvalio.widgets.ShimmerLayout
import design.R.attr as ThemeColors
import design.R.dimen as DesignDimens
import design.R.drawable as DrawableResources
import designsystem.JetTheme
import energylabel.EnergyLabelEvent
import energylabel.EnergyLabelLog
import energylabel.LogEnergyLabel
import energylabelview.EnergyLabel
import feedback.TactileFeedback
import haptics.playTactileClickEvent
import iconography.IconographyFormatFactory
import images.Dimensions
import localization.LocalizedText
import localization.resolve
import menu.R
import offer.ExclusiveOfferBadge
import spans.BadgeImageSpan
import views.gone
import views.setTextWithOptionalMeasureSpec
import views.show

/**
 * The class is sealed, so every kind of holder the adapter can get is one of the nested classes
 * below, and a `when` over them can be exhaustive.
 */
sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Holder for a loading row. Its shimmer only animates after the caller calls startShimmer;
     * nothing here starts it on creation.
     */
    data class PlaceHolderViewHolder(
        private val view: View
    ) : ItemViewHolder(view) {

        private val shimmerLayout: ShimmerLayout = view.findViewById(R.id.shimmerLayout)

        /**
         * Starts the animation on the row's ShimmerLayout; nothing in this class stops it again.
         */
        fun startShimmer() {
            shimmerLayout.startShimmer()
        }
    }

    /**
     * Menu product row that implements MenuItemCardView. The caller drives it through the
     * interface methods, and restaurantId is only used to load a dish image by id.
     */
    internal data class ProductViewHolder(
        private val view: View,
        private val restaurantId: String
    ) : ItemViewHolder(view), MenuItemCardView {

        private var isUnavailable = false

        /**
         * Root container of the row. It supplies resources and context for strings, dimensions and
         * theme attributes, and it receives the whole-card click listener.
         */
        private val container: ViewGroup = view.findViewById(R.id.simpleItemContainer)
        private val bottomDivider: View = view.findViewById(R.id.bottomDivider)
        private val dishImage: ImageView = view.findViewById(R.id.dishImageView)
        private val dishImageShimmer: ShimmerLayout = view.findViewById(R.id.dishImageShimmer)
        private val titleTextView: TextView = view.findViewById(R.id.title)
        private val quantityTextView: TextView = view.findViewById(R.id.quantityTextView)
        private val descriptionTextView: TextView = view.findViewById(R.id.description)
        private val priceTextView: TextView = view.findViewById(R.id.price)
        private val priceBeforeDiscountTextView: TextView = view.findViewById(R.id.priceBeforeDiscount)
        private val priceDescriptionView: View = view.findViewById(R.id.priceDescription)
        private val labels: Labels = view.findViewById(R.id.labels)
        private val unavailableOverlay: View = view.findViewById(R.id.unavailableOverlay)
        private val unavailableDishOverlay: View = view.findViewById(R.id.unavailableDishOverlay)
        private val initialProductInfoTextView: TextView = view.findViewById(R.id.initialProductInfo)
        private val itemOfferTextView: TextView = view.findViewById(R.id.titleItemOffer)
        private val offerIcon: ImageView = view.findViewById(R.id.iconItemOffer)
        private val exclusiveOfferComposeView: ComposeView = view.findViewById(R.id.titleWithIconItemExclusiveOffer)
        private val categoryTextView: TextView = view.findViewById(R.id.category)

        /**
         * The add button and quickAddQuantityTextView share one click listener. Whichever of
         * setProductItemClickListener or setAddToBasketListener runs last sets the listener for
         * both views.
         */
        private val addToBasketButton: MaterialButton = view.findViewById(R.id.addToBasket)
        private val quickAddQuantityTextView: TextView = view.findViewById(R.id.quickAddQuantityTextView)

        /**
         * Builds the badge title first and then adds a leading margin sized to the quantity. The
         * margin span covers the full string, so it must be set after the badge text has been
         * appended, or the span would not reach the end.
         */
        private fun buildNameWithQuantity(
            fullName: String,
            quantity: Int,
            iconographyFormatFactory: IconographyFormatFactory,
            isEllipsis: Boolean,
        ): SpannableStringBuilder {
            val spannableString = buildNameWithIcon(fullName, iconographyFormatFactory, isEllipsis)
            setQuantityMargin(quantity, spannableString)
            return spannableString
        }

        /**
         * Appends the alcohol content description string after the name and lays a BadgeImageSpan
         * with the over-18 icon over exactly those appended characters. The title therefore shows
         * the icon where the description text sits. When isEllipsis is true, the ellipsis string
         * goes between the name and the description.
         */
        private fun buildNameWithIcon(
            fullName: String,
            iconographyFormatFactory: IconographyFormatFactory,
            isEllipsis: Boolean = false,
        ): SpannableStringBuilder {
            val alcoholContentDescription =
                container.resources.getString(R.string.alcohol_badge_content_description)

            // For a name "Red Wine" the text becomes "Red Wine " followed by the description. With
            // isEllipsis it becomes "Red Wine", the ellipsis string, a space, then the
            // description.
            val nameWithBadge = appendBadgeText(fullName, alcoholContentDescription, isEllipsis)

            // indexOf returns the first match. If the name itself contained the description text,
            // the span would start inside the name rather than on the appended copy.
            val start = nameWithBadge.indexOf(alcoholContentDescription)
            val end = start + alcoholContentDescription.length

            // The icon is tinted with the colour resolved from the jetColorContentDefault theme
            // attribute on the container's context, and it is made in the LARGE size.
            val drawable = iconographyFormatFactory.createDrawable(
                drawableResId = DrawableResources.ic_pie_agelimit_over_18_filled_large,
                size = IconographyFormatFactory.Size.LARGE,
                colorInt = container.context.resolveAttribute(ThemeColors.jetColorContentDefault),
                context = container.context
            )

            // A fresh SpannableStringBuilder is made from the plain string so the span can be
            // attached. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later
            // inserted at either edge.
            val imageSpan = BadgeImageSpan(drawable, 1)
            val spannableString = SpannableStringBuilder(nameWithBadge)
            spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        /**
         * Returns a plain String. The only difference between the two branches is whether the
         * ellipsis resource is placed right after the name.
         */
        private fun appendBadgeText(fullName: String, alcoholContentDescription: String, isEllipsis: Boolean) =
            if (isEllipsis) {
                "$fullName${container.resources.getString(R.string.ellipsis)} $alcoholContentDescription"
            } else {
                "$fullName $alcoholContentDescription"
            }

        /**
         * Drops ellipsisCount plus two characters from the end of the name. For "Red Wine Bottle"
         * (15 chars) and an ellipsis count of 3, five characters go, leaving "Red Wine B".
         */
        private fun truncateName(fullName: String, ellipsisCount: Int): String = fullName.dropLast(ellipsisLength(ellipsisCount))

        private fun ellipsisLength(ellipsisCount: Int) = ellipsisCount + 2 // two extra characters make room for the ellipsis and the space before the badge

        /**
         * Shortens a badge title whose last line the TextView has ellipsized, so that the badge
         * stays visible. The title text must be set before this is called, because the check reads
         * the laid-out text. The quantity branch rebuilds the title with the leading margin; the
         * default quantity of 0 gives the plain badge title.
         */
        private fun applyEllipsisAfterLayout(
            fullName: String,
            iconographyFormatFactory: IconographyFormatFactory,
            quantity: Int = 0,
        ) {
            // doOnLayout runs the block once, either right away if the view is already laid out
            // with no layout pending, or after the next layout pass. A title set just before this
            // call is therefore measured before it is checked.
            titleTextView.doOnLayout {
                val lineCount = titleTextView.lineCount
                // Only multi-line titles are checked; a single-line title is left as set, even if
                // it is cut off.
                if (lineCount > 1) {
                    val ellipsisCount =
                        titleTextView.layout.getEllipsisCount(lineCount - 1) // list indexing is from zero so -1 to get last line
                    // The new title is built from the shortened name with isEllipsis true, so the
                    // ellipsis string and the badge end the text. This replacement runs once per
                    // call and is not checked again after its own layout.
                    if (ellipsisCount > 0) {
                        titleTextView.text = if (quantity > 0) {
                            buildNameWithQuantity(truncateName(fullName, ellipsisCount), quantity, iconographyFormatFactory, true)
                        } else {
                            buildNameWithIcon(truncateName(fullName, ellipsisCount), iconographyFormatFactory, true)
                        }
                    }
                }
            }
        }

        /**
         * Sets the full badge title first so it can be laid out, then schedules the check that may
         * shorten it.
         */
        private fun setTitleWithBadge(name: String, iconographyFormatFactory: IconographyFormatFactory) {
            titleTextView.text = buildNameWithIcon(name, iconographyFormatFactory)
            applyEllipsisAfterLayout(name, iconographyFormatFactory)
        }

        override fun setAlcoholicName(name: String, iconFactory: IconographyFormatFactory) {
            setTitleWithBadge(name, iconFactory)
        }

        /**
         * Replaces any spanned title, including a badge or quantity margin, with plain text, and
         * hides the quantity view that the margin made room for.
         */
        override fun setName(name: String) {
            titleTextView.text = name
            quantityTextView.visibility = View.GONE
        }

        /**
         * Indents the first line of the title by the grid_24 dimension plus the width of the
         * quantity digits measured with quantityTextView's paint; the other lines get no indent.
         * For example, if grid_24 is 24 px and "12" measures 14.6 px, the first line starts 38 px
         * in, because the width is cut to an Int.
         */
        private fun setQuantityMargin(
            quantity: Int,
            spannableString: SpannableStringBuilder
        ) {
            val quantityWidth = quantityTextView.paint.measureText(quantity.toString())
            val leadingMarginSpan = LeadingMarginSpan.Standard(
                titleTextView.resources.getDimensionPixelSize(DesignDimens.grid_24) + quantityWidth.toInt(),
                0
            )
            // The span covers the whole string, from 0 to its length, so it applies to the
            // paragraph that holds the first line.
            spannableString.setSpan(
                leadingMarginSpan,
                0,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        override fun setPrice(price: String) = priceTextView.setText(price)

        /**
         * The text is set through setTextWithOptionalMeasureSpec, and show is called on the view
         * that helper returns.
         */
        override fun showPriceBeforeDiscount(price: String) {
            priceBeforeDiscountTextView.setTextWithOptionalMeasureSpec(price).show()
        }

        override fun hidePriceBeforeDiscount() = priceBeforeDiscountTextView.gone()

        /**
         * The LocalizedText is resolved against the container's resources, so the description
         * follows the current configuration's strings.
         */
        override fun setPriceContentDescription(description: LocalizedText) {
            priceDescriptionView.contentDescription = description.resolve(container.resources)
        }

        override fun showCategory(category: String) {
            categoryTextView.setText(category)
            categoryTextView.show()
        }

        override fun hideCategory() {
            categoryTextView.gone()
        }

        override fun hideItemOffer() {
            itemOfferTextView.gone()
            offerIcon.gone()
        }

        override fun showItemOffer(text: String) {
            itemOfferTextView.setText(text)
            itemOfferTextView.show()
            offerIcon.show()
        }

        /**
         * Sets the image shimmer's right margin to grid_24. The layout params are assigned back so
         * the view takes the new margin at its next layout. This margin is not reset by any other
         * method here.
         */
        override fun applyImageMargin() {
            val params = dishImageShimmer.layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = container.resources.getDimensionPixelSize(DesignDimens.grid_24)
            dishImageShimmer.layoutParams = params
        }

        /**
         * Shows the shimmer, records the dish id as the image view's tag, and loads by restaurant
         * and dish id. The tag is cleared to null again by hideDishImage.
         */
        override fun showDishImage(dishId: String, imageLoader: ImageLoader) {
            dishImage.tag = dishId
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            // Requests a 324 by 243 image, which is a 4:3 ratio; the square variant below asks for
            // 243 by 243.
            val dimensions = Dimensions(324, 243)
            // The callback always stops the shimmer. If the load fails, it also hides the whole
            // shimmer container that holds the image, so the row shows no image space.
            imageLoader.loadDishImageById(dishImage, restaurantId, dishId, dimensions, true) { isSuccessful ->
                dishImageShimmer.stopShimmer()
                if (!isSuccessful) {
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        /**
         * Same flow as showDishImage, but the image comes from a URL template, which also becomes
         * the view's tag.
         */
        override fun showDishImageFromUrl(urlTemplate: String, imageLoader: ImageLoader) {
            dishImage.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            val dimensions = Dimensions(324, 243)
            imageLoader.loadDishImage(dishImage, urlTemplate, dimensions, true) { isSuccessful ->
                dishImageShimmer.stopShimmer()
                if (!isSuccessful) {
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        /**
         * Loads a square image. It also changes the shimmer container's constraint ratio to 1:1
         * and its vertical bias to 0.2.
         */
        override fun showSquareDishImage(urlTemplate: String, imageLoader: ImageLoader) {
            dishImage.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            (dishImageShimmer.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = "1:1"
            }
            (dishImageShimmer.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.2f
            val dimensions = Dimensions(243, 243)
            imageLoader.loadDishImage(dishImage, urlTemplate, dimensions, true) { isSuccessful ->
                dishImageShimmer.stopShimmer()
                if (!isSuccessful) {
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        /**
         * Clearing the tag as well as hiding the container means the view no longer records any
         * requested image.
         */
        override fun hideDishImage() {
            dishImage.tag = null
            dishImageShimmer.visibility = View.GONE
        }

        /**
         * Restores the normal look: it hides both overlays and reapplies the text appearances and
         * colours for both prices, the description and the title. It does not restore the price
         * text, so setPrice has to follow if the price had been replaced by setUnavailable.
         */
        override fun setAvailable() {
            isUnavailable = false
            unavailableOverlay.visibility = View.GONE
            unavailableDishOverlay.visibility = View.GONE

            // The text appearance is set before the colour because setTextAppearance can also
            // change the text colour. Setting the colour afterwards makes the explicit colour win.
            TextViewCompat.setTextAppearance(priceTextView, container.context.resolveAttribute(ThemeColors.jetTextBodyStrongL))
            priceTextView.setTextColor(container.context.resolveColor(ThemeColors.jetColorContentDefault))
            TextViewCompat.setTextAppearance(priceBeforeDiscountTextView, container.context.resolveAttribute(ThemeColors.jetTextBodyL))
            priceBeforeDiscountTextView.setTextColor(container.context.resolveColor(ThemeColors.jetColorContentSubdued))
            descriptionTextView.setTextColor(container.context.resolveColor(ThemeColors.jetColorContentDefault))
            titleTextView.setTextColor(container.context.resolveColor(ThemeColors.jetColorContentDefault))
        }

        /**
         * Shows both overlays, mutes the description and title colours, and replaces the price
         * with the unavailable string. The price-before-discount view is not restyled or hidden
         * here.
         */
        override fun setUnavailable() {
            isUnavailable = true
            unavailableOverlay.visibility = View.VISIBLE
            unavailableDishOverlay.visibility = View.VISIBLE

            TextViewCompat.setTextAppearance(priceTextView, container.context.resolveAttribute(ThemeColors.jetTextBodyStrongL))
            priceTextView.setTextColor(container.context.resolveColor(ThemeColors.jetColorContentDefault))
            descriptionTextView.setTextColor(container.context.resolveColor(ThemeColors.jetColorContentDisabled))
            titleTextView.setTextColor(container.context.resolveColor(ThemeColors.jetColorContentSubdued))

            // This overwrites whatever setPrice set, so calling setPrice after this call brings
            // the price back in place of the unavailable text.
            priceTextView.text = container.resources.getString(R.string.item_offline_unavailable)
        }

        override fun showInitialProductInfo(initialProductInfo: String) {
            initialProductInfoTextView.text = initialProductInfo
            initialProductInfoTextView.visibility = View.VISIBLE
        }

        override fun hideInitialProductInfo() {
            initialProductInfoTextView.visibility = View.GONE
        }

        override fun hideDescription() {
            descriptionTextView.visibility = View.GONE
        }

        override fun hideBottomDivider() {
            bottomDivider.visibility = View.GONE
        }

        override fun showBottomDivider() {
            bottomDivider.visibility = View.VISIBLE
        }

        override fun clearLabels() {
            labels.removeLabels()
        }

        /**
         * A null description still makes the view visible, just with empty text.
         */
        override fun showDescription(description: String?) {
            descriptionTextView.text = description
            descriptionTextView.visibility = View.VISIBLE
        }

        override fun addLabel(label: Labels.Label, iconFactory: IconographyFormatFactory) {
            labels.addLabel(label, iconFactory)
        }

        override fun hideExclusiveOffer() {
            exclusiveOfferComposeView.gone()
        }

        /**
         * Each call replaces the ComposeView's content with a new badge for the given title,
         * wrapped in JetTheme so it takes the design system's styling.
         */
        override fun showExclusiveOffer(offerTitle: String) {
            exclusiveOfferComposeView.show()
            exclusiveOfferComposeView.setContent {
                JetTheme {
                    ExclusiveOfferBadge(LocalizedText.from(offerTitle))
                }
            }
        }

        @SuppressLint("ShowToast")
        override fun setOnCardClickListener(clickListener: () -> Unit) {
            container.setOnClickListener {
                clickListener()
            }
        }

        /**
         * Points both the add button and the quantity view at the same callback, replacing any
         * listener set by setAddToBasketListener.
         */
        override fun setProductItemClickListener(clickListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                clickListener()
            }
            quickAddQuantityTextView.setOnClickListener {
                clickListener()
            }
        }

        /**
         * Like setProductItemClickListener, but each tap first plays a soft tactile click with a
         * fixed tag string before calling the listener. Whichever of the two methods is called
         * last decides what a tap does.
         */
        override fun setAddToBasketListener(addToBasketListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                it.playTactileClickEvent(TactileFeedback.Soft, "ItemViewHolders.ProductViewHolder.addToBasket")
                addToBasketListener()
            }
            quickAddQuantityTextView.setOnClickListener {
                it.playTactileClickEvent(TactileFeedback.Soft, "ItemViewHolders.ProductViewHolder.addToBasket")
                addToBasketListener()
            }
        }

        /**
         * The quantity view and the add button swap places: showing the quantity hides the button,
         * and hideQuickAddQuantity reverses that.
         */
        override fun showQuickAddQuantity(quantity: Int) {
            quickAddQuantityTextView.setText(quantity.toString())
            quickAddQuantityTextView.show()
            addToBasketButton.gone()
        }

        override fun hideQuickAddQuantity() {
            quickAddQuantityTextView.gone()
            addToBasketButton.show()
        }

        override fun hideAddToBasketButton() {
            addToBasketButton.gone()
        }

        override fun showAddToBasketButton() {
            addToBasketButton.show()
        }
    }

    /**
     * Holder whose whole view is a ComposeView. It has no child views to look up; each bind
     * replaces the composition.
     */
    internal data class ItemGlobalInBasketWithQuantityViewHolder(
        private val compose: ComposeView
    ) : ItemViewHolder(compose) {

        /**
         * Setting new content on each bind replaces the previous composition with one for the
         * given payload.
         */
        fun bind(productInBasketUiModel: RestaurantsPayload) {
            compose.setContent {
                JetTheme {
                    ProductInBasketWithQuantity(productInBasketUiModel)
                }
            }
        }
    }

    /**
     * Shared base for the shop product cards. The grid and list subclasses add only the alcoholic
     * title and their own extras. Listeners, prices, images and availability are all handled here
     * against the same view ids.
     */
    internal sealed class ShopProductViewHolder(
        private val view: View,
        private val imageLoader: ImageLoader,
        private val restaurantId: String
    ) : ItemViewHolder(view), ShopProductCardView {

        private var isUnavailable = false

        /**
         * These views are public rather than private because the subclasses and their title
         * helpers reach them directly.
         */
        val container: ViewGroup = view.findViewById(R.id.simpleItemContainer)
        val dishImage: ImageView = view.findViewById(R.id.dishImageView)
        val dishImageShimmer: ShimmerLayout = view.findViewById(R.id.dishImageShimmer)
        val titleTextView: TextView = view.findViewById(R.id.title)
        private val quantityTextView: TextView = view.findViewById(R.id.quantityTextView)
        /**
         * This is looked up from itemView, which is the same view passed to the ViewHolder
         * constructor. It is only filled by the grid subclass's showEnergyLabel.
         */
        val energyLabelView: ComposeView = itemView.findViewById(R.id.energyLabelView)
        /**
         * This is nullable because a layout may not contain this id. The show and hide calls below
         * use safe calls, so a missing view is skipped.
         */
        private val initialProductInfoTextView: TextView? = view.findViewById(R.id.initialProductInfo)
        private val descriptionTextView: TextView = view.findViewById(R.id.description)
        private val priceTextView: TextView = view.findViewById(R.id.price)
        private val unavailableDishOverlay: View = view.findViewById(R.id.unavailableDishOverlay)

        /**
         * Container for both add buttons. Showing or hiding it covers the enabled and the disabled
         * button at once, whichever one is currently visible.
         */
        private val addToBasketButtonsContainer: View = view.findViewById(R.id.addToBasketButtonsContainer)
        private val addToBasketButton: MaterialButton = view.findViewById(R.id.addToBasket)
        private val addToBasketDisabledButton: MaterialButton = view.findViewById(R.id.addToBasketDisabled)

        private val priceBeforeDiscountTextView: TextView = view.findViewById(R.id.priceBeforeDiscount)
        private val offerBadgeTextView: TextView = itemView.findViewById(R.id.offerBadge)
        private val exclusiveOfferBadge: ComposeView = itemView.findViewById(R.id.exclusiveOfferBadge)

        private fun truncateName(fullName: String, ellipsisCount: Int): String =
            fullName.dropLast(ellipsisLength(ellipsisCount))

        private fun ellipsisLength(ellipsisCount: Int) =
            ellipsisCount + 2 // two extra characters make room for the ellipsis and the space before the badge

        private fun appendBadgeText(fullName: String, alcoholContentDescription: String, isEllipsis: Boolean): String {
            return if (isEllipsis) {
                "$fullName${container.resources.getString(R.string.ellipsis)} $alcoholContentDescription"
            } else {
                "$fullName $alcoholContentDescription"
            }
        }

        /**
         * Same badge layout as the product row, but the caller supplies the span. This lets the
         * same BadgeImageSpan be reused when the title is rebuilt after truncation.
         */
        fun buildNameWithSpan(
            name: String,
            isEllipsis: Boolean,
            imageSpan: BadgeImageSpan
        ): SpannableStringBuilder {
            val alcoholContentDescription =
                container.resources.getString(R.string.alcohol_badge_content_description)

            val nameWithBadge = appendBadgeText(name, alcoholContentDescription, isEllipsis)

            val start = nameWithBadge.indexOf(alcoholContentDescription)
            val end = start + alcoholContentDescription.length

            val spannableString = SpannableStringBuilder(nameWithBadge)
            spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        /**
         * Waits for the whole card's layout, not just the title's. If the title has more than one
         * line and its last line is ellipsized, it swaps in a shortened name with the ellipsis and
         * the same span.
         */
        fun applyTitleEllipsis(name: String, imageSpan: BadgeImageSpan) {
            view.doOnLayout {
                val lineCount = titleTextView.lineCount
                if (lineCount > 1) {
                    val ellipsisCount =
                        titleTextView.layout.getEllipsisCount(lineCount - 1) // list indexing is from zero so -1 to get last line
                    if (ellipsisCount > 0) {
                        titleTextView.text = buildNameWithSpan(truncateName(name, ellipsisCount), true, imageSpan)
                    }
                }
            }
        }

        override fun setName(name: String) {
            titleTextView.text = name
        }

        /**
         * Re-enables the add button and restores default colours. The price text is left as is, so
         * setPrice is needed to replace an unavailable message.
         */
        override fun setAvailable() {
            isUnavailable = false
            unavailableDishOverlay.visibility = View.GONE
            addToBasketButton.isEnabled = true
            descriptionTextView.setTextColorAttr(ThemeColors.jetColorContentDefault)
            titleTextView.setTextColorAttr(ThemeColors.jetColorContentDefault)
            priceTextView.setTextColorAttr(ThemeColors.jetColorContentDefault)
        }

        /**
         * Disables the add button, but the disabled button's listener from
         * setProductItemClickListener or setAddToBasketListener still responds if that button is
         * shown.
         */
        override fun setUnavailable() {
            isUnavailable = true
            unavailableDishOverlay.visibility = View.VISIBLE
            addToBasketButton.isEnabled = false
            descriptionTextView.setTextColorAttr(ThemeColors.jetColorContentDisabled)
            titleTextView.setTextColorAttr(ThemeColors.jetColorContentDisabled)
            // The price colour comes from jetColorContainerInverse here, unlike the content
            // colours used for the other texts.
            priceTextView.setTextColorAttr(ThemeColors.jetColorContainerInverse)
            priceTextView.text = container.resources.getString(R.string.item_offline_unavailable)
        }

        override fun setPrice(price: String) {
            priceTextView.text = price
        }

        override fun hideQuantity() {
            quantityTextView.visibility = View.GONE
        }

        override fun showPriceBeforeDiscount(price: String) {
            priceBeforeDiscountTextView.setTextWithOptionalMeasureSpec(price).show()
        }

        override fun hidePriceBeforeDiscount() {
            priceBeforeDiscountTextView.visibility = View.GONE
        }

        /**
         * The load callback's argument is ignored: the shimmer stops on both success and failure,
         * and the container stays visible.
         */
        override fun showDishImageFromUrl(urlTemplate: String) {
            dishImage.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            val dimensions = Dimensions(324, 243)
            imageLoader.loadDishImage(dishImage, urlTemplate, dimensions, true) {
                dishImageShimmer.stopShimmer()
            }
        }

        /**
         * Sets the 1:1 ratio in place without reassigning the params, and nothing in this class
         * sets it back. Unlike the product row, no vertical bias is set.
         */
        override fun showSquareDishImage(urlTemplate: String) {
            dishImage.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            (dishImageShimmer.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = "1:1"
            }
            val dimensions = Dimensions(243, 243)
            imageLoader.loadDishImage(dishImage, urlTemplate, dimensions, true) {
                dishImageShimmer.stopShimmer()
            }
        }

        override fun showDishImage(dishId: String) {
            dishImage.tag = dishId
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            val dimensions = Dimensions(324, 243)
            imageLoader.loadDishImageById(dishImage, restaurantId, dishId, dimensions, true) {
                dishImageShimmer.stopShimmer()
            }
        }

        /**
         * The quantity view also receives the add and item click listeners, so a tap on the count
         * acts like a tap on the add button.
         */
        override fun showQuantity(quantity: Int) {
            quantityTextView.visibility = View.VISIBLE
            quantityTextView.text = quantity.toString()
        }

        override fun hideDescription() {
            descriptionTextView.visibility = View.GONE
        }

        /**
         * Safe calls make this a no-op on layouts without the initial product info view.
         */
        override fun hideInitialProductInfo() {
            initialProductInfoTextView?.visibility = View.GONE
        }

        override fun showDescription(description: String?) {
            descriptionTextView.text = description
            descriptionTextView.visibility = View.VISIBLE
        }

        override fun showInitialProductInfo(initialProductInfo: String) {
            initialProductInfoTextView?.text = initialProductInfo
            initialProductInfoTextView?.visibility = View.VISIBLE
        }

        /**
         * Only the shared container is toggled; which of the two buttons is visible inside it is
         * set separately.
         */
        override fun showAddToBasketButtons() {
            addToBasketButtonsContainer.visibility = View.VISIBLE
        }

        override fun hideAddToBasketButtons() {
            addToBasketButtonsContainer.visibility = View.GONE
        }

        override fun hideDishImage() {
            dishImage.tag = null
            dishImageShimmer.visibility = View.GONE
        }

        override fun showOfferBadge(offerMessage: String) {
            offerBadgeTextView.text = offerMessage
            offerBadgeTextView.visibility = View.VISIBLE
        }

        override fun hideOfferBadge() {
            offerBadgeTextView.visibility = View.GONE
        }

        override fun showExclusiveOfferBadge(offerMessage: String) {
            exclusiveOfferBadge.visibility = View.VISIBLE
            exclusiveOfferBadge.setContent {
                JetTheme {
                    ExclusiveOfferBadge(LocalizedText.from(offerMessage))
                }
            }
        }

        override fun hideExclusiveOfferBadge() {
            exclusiveOfferBadge.visibility = View.GONE
        }

        @SuppressLint("ShowToast")
        override fun setOnCardClickListener(clickListener: () -> Unit) {
            container.setOnClickListener {
                clickListener()
            }
        }

        /**
         * Sets the listener on the enabled button, the disabled button and the quantity view
         * together. A later setAddToBasketListener call replaces all three.
         */
        override fun setProductItemClickListener(productItemClickListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                productItemClickListener()
            }
            addToBasketDisabledButton.setOnClickListener {
                productItemClickListener()
            }
            quantityTextView.setOnClickListener {
                productItemClickListener()
            }
        }

        /**
         * Unlike the product row, this plays no tactile feedback. It replaces any listeners set by
         * setProductItemClickListener on the same three views.
         */
        override fun setAddToBasketListener(addToBasketListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                addToBasketListener()
            }
            addToBasketDisabledButton.setOnClickListener {
                addToBasketListener()
            }
            quantityTextView.setOnClickListener {
                addToBasketListener()
            }
        }

        /**
         * The two buttons are kept mutually exclusive: exactly one of them is visible after either
         * of these calls.
         */
        override fun showEnabledAddToBasketButton() {
            addToBasketButton.visibility = View.VISIBLE
            addToBasketDisabledButton.visibility = View.GONE
        }

        override fun showDisabledAddToBasketButton() {
            addToBasketButton.visibility = View.GONE
            addToBasketDisabledButton.visibility = View.VISIBLE
        }

        /**
         * Grid card for a shop product. It adds the energy label and the default image, and builds
         * the alcoholic title with the injected icon factory. source is sent with every energy
         * label log event.
         */
        data class ProductGridViewHolder(
            private val view: View,
            private val imageLoader: ImageLoader,
            private val restaurantId: String,
            private val iconographyFormatFactory: IconographyFormatFactory,
            val logEnergyLabel: LogEnergyLabel,
            val source: String
        ) : ShopProductViewHolder(view, imageLoader, restaurantId), ProductGridCardView {

            /**
             * Shows the Compose view and replaces its content with an EnergyLabel for the item.
             * Each label event is logged through logEnergyLabel, tagged with "source=" and this
             * holder's source.
             */
            override fun showEnergyLabel(energyLabelUrl: String, itemId: String) {
                energyLabelView.show()
                energyLabelView.setContent {
                    JetTheme {
                        Column {
                            // remember keyed on logEnergyLabel keeps the same logging lambda
                            // across recompositions until the logger instance changes.
                            EnergyLabel(
                                itemId,
                                energyLabelUrl,
                                32,
                                18,
                                EnergyLabelEvent.Placement.CATEGORY_ITEM,
                                remember(logEnergyLabel) {
                                    { event: EnergyLabelEvent ->
                                        logEnergyLabel.log(EnergyLabelLog(event, "source=$source"))
                                    }
                                },
                                Modifier.G(),
                            )
                        }
                    }
                }
            }

            override fun hideEnergyLabel() {
                energyLabelView.gone()
            }

            /**
             * Makes the image container visible and shows the bundled default drawable, centred to
             * fit. No shimmer is started and no tag is set, so a tag from an earlier bind is left
             * as it was.
             */
            override fun showDefaultDishImage() {
                dishImageShimmer.visibility = View.VISIBLE
                dishImage.apply {
                    setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.default_dish_image,
                            context.theme
                        )
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }

            /**
             * Creates the over-18 icon in the DEFAULT size and builds one span from it. That span
             * is used for the first title and for any shortened title after layout.
             */
            override fun setAlcoholicTitle(name: String) {
                val drawable = iconographyFormatFactory.createDrawable(
                    drawableResId = DrawableResources.ic_pie_agelimit_over_18_filled_large,
                    size = IconographyFormatFactory.Size.DEFAULT,
                    colorInt = container.context.resolveAttribute(ThemeColors.jetColorContentDefault),
                    context = container.context
                )
                val imageSpan = BadgeImageSpan(drawable, 1)
                titleTextView.text = buildNameWithSpan(name, false, imageSpan)
                applyTitleEllipsis(name, imageSpan)
            }

        }

        /**
         * List card for a shop product. Compared with the grid card it adds a bottom divider and
         * shares the same alcoholic title logic.
         */
        data class ProductListViewHolder(
            private val view: View,
            private val imageLoader: ImageLoader,
            private val restaurantId: String,
            private val iconographyFormatFactory: IconographyFormatFactory
        ) : ShopProductViewHolder(view, imageLoader, restaurantId), ProductListCardView {

            /**
             * This is nullable because the list layout may not contain a divider. The show and
             * hide calls then have no effect.
             */
            private val bottomDivider: View? = view.findViewById(R.id.bottomDivider)

            override fun setAlcoholicTitle(name: String) {
                val drawable = iconographyFormatFactory.createDrawable(
                    drawableResId = DrawableResources.ic_pie_agelimit_over_18_filled_large,
                    size = IconographyFormatFactory.Size.DEFAULT,
                    colorInt = container.context.resolveAttribute(ThemeColors.jetColorContentDefault),
                    context = container.context
                )
                val imageSpan = BadgeImageSpan(drawable, 1)
                titleTextView.text = buildNameWithSpan(name, false, imageSpan)
                applyTitleEllipsis(name, imageSpan)
            }

            /**
             * Only this list holder supports the divider toggle among the shop cards.
             */
            override fun hideBottomDivider() {
                bottomDivider?.visibility = View.GONE
            }

            override fun showBottomDivider() {
                bottomDivider?.visibility = View.VISIBLE
            }
        }
    }
}
