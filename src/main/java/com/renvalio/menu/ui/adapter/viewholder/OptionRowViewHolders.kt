/*
 * Binds the option rows of the item selector, the rows a customer picks modifiers, variations and
 * deal dishes from. OptionRowViewHolder finds every shared view by id once and implements the
 * calls common to all rows: name, price, selection, enabling and the row and info clicks. Each
 * subclass adds the calls of its own view interface. The InitialProductInfoView calls go to the
 * InitialProductInfoViewHolder that the constructor receives. Optional texts such as the subtitle,
 * original price and quantity are shown only while they hold text, so the presenter's order of set
 * and show calls decides what is visible.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import app.basket.DisplayItem
import app.menu.item.EmojiRatingSize
import app.menu.item.InitialProductInfoView
import app.menu.item.ItemOptionsView
import app.menu.item.ItemSelectorView
import app.menu.item.ModifierMultipleView
import app.menu.item.ModifierSingleView
import app.menu.item.OptionRowView
import app.menu.item.VariationView
import com.renvalio.media.ImageLoader
import com.renvalio.menu.R
import dimension.Dimensions
import iconography.IconographyFormatFactory
import viewext.hide
import viewext.show

/**
 * The common part of the option rows (the item_selector_modifier_single, item_selector_variation
 * and item_selector_modifier_or_variation_multiple layouts): the selector, name, prices, quantity,
 * remove button and "Item info" link. A tap on the row hands its item to the click listener.
 */
internal abstract class OptionRowViewHolder(
    itemView: View,
    initialProductInfoViewHolder: InitialProductInfoViewHolder,
) : BaseItemSelectorViewHolder(itemView),
    OptionRowView,
    EmojiRatingSize,
    InitialProductInfoView by initialProductInfoViewHolder {

    /**
     * The three option layouts share these ids, so each layout must contain all ten; a missing id
     * fails when the holder is built, since these properties are non-null.
     */
    protected val headingView: TextView = itemView.findViewById(R.id.itemSelectorOptionHeading)
    protected val selectorView: CompoundButton = itemView.findViewById(R.id.itemSelectorOptionSelector)
    protected val imageView: ImageView = itemView.findViewById(R.id.itemSelectorOptionImage)
    protected val nameView: TextView = itemView.findViewById(R.id.itemSelectorOptionName)
    protected val subtitleView: TextView = itemView.findViewById(R.id.itemSelectorOptionSubtitle)
    protected val priceView: TextView = itemView.findViewById(R.id.itemSelectorOptionPrice)
    protected val originalPriceView: TextView = itemView.findViewById(R.id.itemSelectorOptionOriginalPrice)
    protected val quantityView: TextView = itemView.findViewById(R.id.itemSelectorOptionQuantity)
    protected val removeView: View = itemView.findViewById(R.id.itemSelectorOptionRemove)
    protected val moreInfoView: TextView = itemView.findViewById(R.id.itemSelectorOptionMoreInfo)

    override fun setName(name: String) {
        nameView.text = name
    }

    override fun setPrice(price: String) {
        // A blank price goes through showIfTextIsNotBlank like the other optional texts, while
        // hidePrice hides the view outright.
        priceView.showIfTextIsNotBlank(price)
    }

    override fun hidePrice() {
        priceView.hide()
    }

    override fun setSelected(selected: Boolean) {
        selectorView.isChecked = selected
    }

    /** A disabled row is dimmed and takes no taps. */
    override fun setEnabled(enabled: Boolean) {
        // The selector is disabled along with the row, so its own taps stop as well.
        itemView.isEnabled = enabled
        selectorView.isEnabled = enabled
        // DISABLED_ALPHA makes a disabled row half transparent; enabling restores full opacity.
        itemView.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    override fun setItemClickListener(item: DisplayItem, clickListener: (DisplayItem) -> Unit) {
        // The listener checks isEnabled on each tap, so a row disabled after binding ignores taps
        // without being rebound.
        itemView.setOnClickListener { if (itemView.isEnabled) clickListener(item) }
    }

    override fun setMoreInfoClickListener(item: DisplayItem, clickListener: (DisplayItem) -> Unit) {
        // The info link is not gated by setEnabled, so a disabled option's details stay reachable.
        moreInfoView.setOnClickListener { clickListener(item) }
    }

    override fun showMoreInfo() {
        moreInfoView.show()
    }

    override fun hideMoreInfo() {
        moreInfoView.hide()
    }

    private companion object {
        const val DISABLED_ALPHA = 0.5f
    }
}

/** A radio row of a one-choice modifier group. */
internal class ModifierSingleViewHolder(
    itemView: View,
    initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconographyFormatFactory,
) : OptionRowViewHolder(itemView, initialProductInfoViewHolder), ModifierSingleView

/** A check row of a many-choice modifier group, with its quantity and delete button. */
internal class ModifierMultipleViewHolder(
    itemView: View,
    initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconographyFormatFactory,
) : OptionRowViewHolder(itemView, initialProductInfoViewHolder), ModifierMultipleView {

    /** The quantity shows only from two units up; one unit is the checked box alone. */
    override fun setQuantity(quantity: Int) {
        // quantity 1 formats to an empty string and so does 0 or below; 3 passes 3 to
        // item_selector_quantity.
        quantityView.showIfTextIsNotBlank(if (quantity > 1) itemView.resources.getString(R.string.item_selector_quantity, quantity) else "")
    }

    override fun showDeleteButton(item: DisplayItem, deleteClickListener: (DisplayItem) -> Unit) {
        // The listener captures this item, so a rebound row deletes the item it was last shown
        // with.
        removeView.show()
        removeView.setOnClickListener { deleteClickListener(item) }
    }

    override fun hideDeleteButton() {
        removeView.hide()
        // Clearing the listener when hiding stops a recycled row from deleting an item it no
        // longer shows.
        removeView.setOnClickListener(null)
    }
}

/** A radio row of a variation, with its struck-through price before discount. */
internal class VariationViewHolder(
    itemView: View,
    initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconographyFormatFactory,
) : OptionRowViewHolder(itemView, initialProductInfoViewHolder), VariationView {

    override fun setOriginalPrice(price: String) {
        // The strike-through is added by showStruckThrough, and blank text hides the view there.
        originalPriceView.showStruckThrough(price)
    }

    override fun hideOriginalPrice() {
        originalPriceView.hide()
    }
}

/** A radio row of a one-choice deal group, drawn in the variation layout. */
internal class DealVariationSingleViewHolder(
    itemView: View,
    initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconographyFormatFactory,
) : OptionRowViewHolder(itemView, initialProductInfoViewHolder), ItemOptionsView {

    /**
     * The subtitle and the description share subtitleView, so whichever call comes last sets the
     * text.
     */
    override fun setSubtitle(name: String) {
        subtitleView.showIfTextIsNotBlank(name)
    }

    override fun setHeading(name: String) {
        headingView.showIfTextIsNotBlank(name)
    }

    /**
     * This shows the info link and replaces any listener set by setMoreInfoClickListener, so a tap
     * calls onClickIcon instead.
     */
    override fun setNameWithIconClick(name: String, onClickIcon: () -> Unit) {
        nameView.text = name
        moreInfoView.show()
        moreInfoView.setOnClickListener { onClickIcon() }
    }

    override fun setDescription(description: String) {
        subtitleView.showIfTextIsNotBlank(description)
    }

    override fun hideDetails() {
        subtitleView.hide()
    }

    override fun showDetails() {
        // showDetails restores the subtitle only when it holds text, so a row without a
        // description stays collapsed.
        if (subtitleView.text.isNotBlank()) subtitleView.show()
    }

    override fun hideImage() {
        imageView.hide()
    }

    /**
     * The badge is the selector's checked state: hiding it unchecks the selector and showing it
     * checks it.
     */
    override fun hideBadge() {
        selectorView.isChecked = false
    }

    override fun showBadge() {
        selectorView.isChecked = true
    }

    override fun hideRemove() {
        removeView.hide()
    }

    override fun showRemove() {
        removeView.show()
    }

    override fun setOriginalPrice(price: String) {
        originalPriceView.showStruckThrough(price)
    }
}

/**
 * A check row of a many-choice deal group: units chosen, the delete button and, when the deal
 * shows dish images, the dish's image.
 */
internal class DealVariationMultipleViewHolder(
    itemView: View,
    initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconographyFormatFactory,
    private val imageLoader: ImageLoader,
) : OptionRowViewHolder(itemView, initialProductInfoViewHolder), ItemSelectorView {

    override fun setNameWithIconClick(name: String, onClickIcon: () -> Unit) {
        nameView.text = name
        moreInfoView.show()
        moreInfoView.setOnClickListener { onClickIcon() }
    }

    override fun setDescription(description: String) {
        subtitleView.showIfTextIsNotBlank(description)
    }

    /**
     * Clearing the drawable before showing the view leaves an empty slot instead of a previous
     * dish's image on a recycled row.
     */
    override fun showPlaceholder() {
        imageView.setImageDrawable(null)
        imageView.show()
    }

    override fun setOriginalPrice(price: String) {
        originalPriceView.showStruckThrough(price)
    }

    override fun showDiscount() {
        // showDiscount only shows an original price that is already set; after clearDiscount
        // empties the text, showDiscount leaves the view hidden.
        if (originalPriceView.text.isNotBlank()) originalPriceView.show()
    }

    override fun clearDiscount() {
        originalPriceView.text = ""
        originalPriceView.hide()
    }

    override fun hideDiscount() {
        originalPriceView.hide()
    }

    override fun hideDetails() {
        subtitleView.hide()
    }

    override fun showDetails() {
        if (subtitleView.text.isNotBlank()) subtitleView.show()
    }

    override fun setImageUrl(urlTemplate: String) {
        // The tag records which template the view was last asked to load; a failed load calls
        // fadeOut on the image.
        imageView.tag = urlTemplate
        imageLoader.loadDishImage(imageView, urlTemplate, imageSize()) { loaded -> if (!loaded) imageView.fadeOut() }
    }

    override fun showImage() {
        // Full opacity is set before showing, so the image is fully visible whatever alpha it had
        // before.
        imageView.alpha = 1f
        imageView.show()
    }

    override fun hideImage() {
        imageView.hide()
    }

    override fun hideOutOfStock() {
        // This resets the whole row's alpha to 1, which also undoes the dimming of
        // setEnabled(false) when called after it.
        itemView.alpha = 1f
    }

    override fun showAddButton() {
        selectorView.show()
    }

    override fun hideQuantity() {
        quantityView.hide()
        selectorView.isChecked = false
    }

    /**
     * Checking the selector and showing the quantity go together, just as hideQuantity unchecks
     * and hides.
     */
    override fun showQuantity(quantity: Int) {
        selectorView.isChecked = true
        updateQuantity(quantity)
    }

    override fun updateQuantity(quantity: Int) {
        // Unlike ModifierMultipleViewHolder.setQuantity, every quantity is formatted here, so a
        // quantity of 1 also shows its text.
        quantityView.showIfTextIsNotBlank(itemView.resources.getString(R.string.item_selector_quantity, quantity))
    }

    override fun hideRemoveButton() {
        removeView.hide()
    }

    override fun showRemoveButton() {
        removeView.show()
    }

    override fun navigateToDish(dishId: String, restaurantId: String?) {
        // The dish id replaces the tag even when no image loads; the image loads only when
        // restaurantId is present.
        imageView.tag = dishId
        if (restaurantId != null) {
            imageLoader.loadDishImage(imageView, restaurantId, dishId, imageSize()) { loaded -> if (!loaded) imageView.fadeOut() }
        }
    }

    override fun setAltImageUrl(urlTemplate: String) {
        imageView.contentDescription = urlTemplate
    }

    override fun hideOptions() {
        subtitleView.hide()
    }

    override fun showDeleteButton(item: DisplayItem, deleteClickListener: (DisplayItem) -> Unit) {
        removeView.show()
        removeView.setOnClickListener { deleteClickListener(item) }
    }

    override fun showLoading() {
        // Only the selector is disabled while loading; taps on the row itself still reach the
        // click listener.
        selectorView.isEnabled = false
    }

    override fun hideLoading() {
        selectorView.isEnabled = true
    }

    /**
     * The image size is one dimension resource used for both sides, so the requested image is
     * square.
     */
    private fun imageSize() = itemView.resources.getDimensionPixelSize(R.dimen.item_selector_option_image_size)
        .let { Dimensions(it, it) }
}

/** Shows [text] struck through, as a price before discount. */
internal fun TextView.showStruckThrough(text: String) {
    this.text = text
    // The strike-through flag is only added here and nothing in this function clears it, so the
    // view keeps it for later texts.
    paintFlags = paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
    // Blank text leaves the view GONE, so an empty original price takes no space.
    visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
}
