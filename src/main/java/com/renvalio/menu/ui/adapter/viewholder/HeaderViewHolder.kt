/*
 * Binds the top section of an item selector through the ItemOfferView callbacks. Each method sets
 * text on, shows or hides one part of the inflated layout: name and prices, offer badge and
 * footnote, labels, the more-info link, the alcohol badge and age warning, or the dish image. Most
 * show methods have a matching hide, clear or placeholder method that undoes them. The image
 * methods make the frame visible right away and fade it out only when the loader's callback
 * reports no image.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import app.basket.DisplayItem
import bottomsheet.AppBottomSheet
import app.menu.item.ItemOfferView
import com.renvalio.media.ImageLoader
import com.renvalio.menu.R
import com.renvalio.menu.applyLinkStyle
import com.renvalio.menu.ui.adapter.composable.AgeRestrictedItemItemSelectorWarning
import com.renvalio.menu.ui.widget.Labels
import com.renvalio.menu.ui.widget.LabelsView
import designsystem.R as DesignR
import iconography.IconographyFormatFactory
import dimension.Dimensions
import text.LocalizedText
import viewext.hide
import viewext.show
import viewext.withStrikethroughText

internal class HeaderViewHolder(
    private val imageLoader: ImageLoader,
    itemView: View
) : BaseItemSelectorViewHolder(itemView),
    ItemOfferView {

    private val nameView: TextView = itemView.findViewById(R.id.nameTextView)
    private val alcoholAgeBadge: ImageView = itemView.findViewById(R.id.alcoholAgeBadge)
    private val priceView: TextView = itemView.findViewById(R.id.priceTextView)
    private val priceBeforeDiscountView: TextView =
        itemView.findViewById(R.id.itemSelectorPriceBeforeDiscount)
    private val descriptionView: TextView = itemView.findViewById(R.id.descriptionTextView)
    private val offerBadgeView: TextView = itemView.findViewById(R.id.offerBadge)
    private val labels: LabelsView = itemView.findViewById(R.id.labels)
    private val dishImageFrame: FrameLayout = itemView.findViewById(R.id.dishImageFrameLayout)
    private val dishImageView: ImageView = itemView.findViewById(R.id.dishImageView)
    private val dividerView: View = itemView.findViewById(R.id.divider)
    private val initialProductInfoView: TextView =
        itemView.findViewById(R.id.initialProductInfoTextView)
    private val headerConstraintLayout: ConstraintLayout =
        itemView.findViewById(R.id.headerTextConstraintLayout)
    private val offerFootnoteView: TextView = itemView.findViewById(R.id.offerFootnoteText)
    /**
     * This view has no text of its own here. Only its content description is set, from
     * setPriceDescription.
     */
    private val priceDescriptionView: View = itemView.findViewById(R.id.priceDescription)
    private val moreInfoContainer: View = itemView.findViewById(R.id.moreInfoContainer)
    private val moreInfoView: TextView = itemView.findViewById(R.id.moreInfo)
    private val moreInfoIconView: ImageView = itemView.findViewById(R.id.moreInfoIcon)
    private val ageVerificationWarningView: ComposeView =
        itemView.findViewById(R.id.ageVerificationWarning)
    private val spaceView: Space = itemView.findViewById(R.id.space)

    override fun setName(name: String) {
        nameView.text = name
    }

    override fun setInitialProductInfo(initialProductInfo: String) {
        initialProductInfoView.showIfTextIsNotBlank(initialProductInfo)
    }

    /**
     * The price passed here is shown struck through in the before-discount view, which is made
     * visible. The current price arrives separately through setBasePrice into priceView, and
     * hideDiscountPrice hides this view again.
     */
    override fun setPrice(price: String) {
        priceBeforeDiscountView.withStrikethroughText(price).show()
    }

    override fun setBasePrice(basePrice: String) {
        priceView.text = basePrice
    }

    override fun showOffer(
        offerText: String,
        contentDescription: String
    ) {
        // The content description is set even when the offer text is blank. hideBogof hides this
        // same badge view.
        offerBadgeView.showIfTextIsNotBlank(offerText)
        offerBadgeView.contentDescription = contentDescription
    }

    override fun setDescription(description: String) {
        descriptionView.showIfTextIsNotBlank(description)
    }

    override fun hideDescription() {
        descriptionView.visibility = View.GONE
    }

    override fun hideBogof() {
        offerBadgeView.visibility = View.GONE
    }

    override fun showOptionalBadge() {
        // The optional-badge calls toggle only the divider view and change nothing else.
        dividerView.visibility = View.VISIBLE
    }

    override fun addLabel(type: Labels.Label, iconographyFormatFactory: IconographyFormatFactory) {
        // Each call appends one more label and re-shows the container, so repeated calls build up
        // a row of labels. No method in this class removes labels or hides the container.
        labels.visibility = View.VISIBLE
        labels.addLabel(type, iconographyFormatFactory)
    }

    override fun setPriceDescription(description: LocalizedText) {
        // The localized text is resolved against the current resources and used only as the
        // accessibility description of the price area.
        priceDescriptionView.contentDescription =
            description.resolve(itemView.context.resources)
    }

    override fun showMoreInfo() {
        // This sets the link styling, the icon, the item_info_title text and the container.
        // hideMoreInfo hides only the container and leaves the icon's own visibility as it was.
        moreInfoView.applyLinkStyle()
        moreInfoIconView.visibility = View.VISIBLE
        moreInfoView.text = itemView.resources.getString(R.string.item_info_title)
        moreInfoContainer.visibility = View.VISIBLE
    }

    override fun hideMoreInfo() {
        moreInfoContainer.visibility = View.GONE
    }

    override fun hideOptionalBadge() {
        dividerView.visibility = View.GONE
    }

    override fun hideDiscountPrice() {
        priceBeforeDiscountView.visibility = View.GONE
    }

    override fun showAlcoholWarning(initiatorName: String?) {
        ageVerificationWarningView.apply {
            visibility = View.VISIBLE
            // The composition is disposed when the view leaves the window or is released from the
            // RecyclerView pool. Its lifetime therefore also ends when the row is pooled, not only
            // on detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                AppBottomSheet {
                    Surface {
                        AgeRestrictedItemItemSelectorWarning(inviteeName = initiatorName)
                    }
                }
            }
        }
    }

    override fun hideAlcoholWarning() {
        ageVerificationWarningView.visibility = View.GONE
    }

    override fun showContainsAlcohol() {
        alcoholAgeBadge.visibility = View.VISIBLE
    }

    override fun hideContainsAlcohol() {
        alcoholAgeBadge.visibility = View.GONE
    }

    override fun setItemClickListener(
        displayItemSelector: DisplayItem,
        clickListener: (DisplayItem) -> Unit
    ) {
        // Only the more-info container is clickable. The lambda captures the item from this bind,
        // and a later call replaces the listener.
        moreInfoContainer.setOnClickListener {
            clickListener.invoke(displayItemSelector)
        }
    }

    override fun clearOfferFootnote() {
        offerFootnoteView.hide()
    }

    override fun showOfferFootnote(text: String) {
        offerFootnoteView.showIfTextIsNotBlank(text)
    }

    override fun navigateToDish(dishSeoName: String, restaurantId: String) {
        // 1080 by 810 pixels is a 4:3 request (1080/810 = 4/3), the same size showBackgroundImage
        // uses.
        val imageSize = Dimensions(1080, 810)
        imageLoader.loadDishImage(
            dishImageView,
            restaurantId,
            dishSeoName,
            imageSize,
            false
        ) { isImagePopulated ->
            if (!isImagePopulated) {
                dishImageFrame.fadeOut()
            }
        }

        dishImageFrame.visibility = View.VISIBLE
        // The tag keeps the dish name of the last request. showPlaceholderImage hides the frame
        // and clears the tag to null, while showBackgroundImage stores the URL template there
        // instead.
        dishImageView.tag = dishSeoName
    }

    override fun hideRestrictionLabel() {
        spaceView.visibility = View.VISIBLE
        // With no restriction label, the spacer appears and the header gets grid_24 bottom
        // padding. showRestrictionLabel reverses both and uses grid_2. Only the bottom padding
        // changes.
        headerConstraintLayout.updatePadding(bottom = itemView.resources.getDimensionPixelSize(DesignR.dimen.grid_24))
    }

    override fun showPlaceholderImage() {
        dishImageFrame.visibility = View.GONE
        dishImageView.tag = null
    }

    override fun showRestrictionLabel() {
        spaceView.visibility = View.GONE
        headerConstraintLayout.updatePadding(bottom = itemView.resources.getDimensionPixelSize(DesignR.dimen.grid_2))
    }

    override fun showBackgroundImage(urlTemplate: String) {
        val imageSize = Dimensions(1080, 810)
        imageLoader.loadDishImage(
            dishImageView,
            urlTemplate,
            imageSize,
            false
        ) { isImagePopulated ->
            if (!isImagePopulated) {
                dishImageFrame.fadeOut()
            }
        }

        dishImageFrame.visibility = View.VISIBLE
        dishImageView.tag = urlTemplate
    }

    override fun showImage(urlTemplate: String) {
        // This is a square 1080 by 1080 request, matched by center cropping and a 1:1 ratio on the
        // frame. Unlike the other two image methods, it leaves the tag untouched.
        val imageSize = Dimensions(1080, 1080)
        imageLoader.loadDishImage(
            dishImageView,
            urlTemplate,
            imageSize,
            false
        ) { isImagePopulated ->
            if (!isImagePopulated) {
                dishImageFrame.fadeOut()
            }
        }

        dishImageFrame.visibility = View.VISIBLE
        dishImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val layoutParams = dishImageFrame.layoutParams as ConstraintLayout.LayoutParams
        // The ratio is written into the existing layout params object. The cast requires the
        // frame's params to be ConstraintLayout params and throws otherwise.
        layoutParams.dimensionRatio = "1:1"
    }
}
