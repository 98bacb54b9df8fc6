package app.menu.item

import app.basket.DisplayItem
import customization.CustomizationCard

/**
 * The more-info part of an item selector row: the "Item info" link that opens the item's product
 * information. [setItemClickListener] is the click that the row hands on with its item.
 */
interface EmojiRatingSize {
    fun showMoreInfo()
    fun hideMoreInfo()
    fun setItemClickListener(item: DisplayItem, clickListener: (DisplayItem) -> Unit)
}

/** One option row (variation or modifier): name, extra price, chosen state and its info link. */
interface OptionRowView : InitialProductInfoView {
    fun setName(name: String)
    fun setPrice(price: String)
    fun hidePrice()
    fun setSelected(selected: Boolean)
    fun setEnabled(enabled: Boolean)
    fun setItemClickListener(item: DisplayItem, clickListener: (DisplayItem) -> Unit)
    fun setMoreInfoClickListener(item: DisplayItem, clickListener: (DisplayItem) -> Unit)
}

/** A modifier of a group that takes exactly one choice (a radio row). */
interface ModifierSingleView : OptionRowView

/** A modifier of a group that takes several choices (a check row with its quantity). */
interface ModifierMultipleView : OptionRowView {
    fun setQuantity(quantity: Int)
    fun showDeleteButton(item: DisplayItem, deleteClickListener: (DisplayItem) -> Unit)
    fun hideDeleteButton()
}

/** One variation (size) of the item. */
interface VariationView : OptionRowView {
    fun setOriginalPrice(price: String)
    fun hideOriginalPrice()
}

/** The title row over a group of options with how many choices it takes. */
interface ModifierHeaderView {
    fun setTitle(title: String)
    fun setRequirement(requirement: String)
    fun setError(hasError: Boolean)
}

/** The title row over the variations or a deal group. */
interface VariationHeaderView {
    fun setTitle(title: String)
    fun setRequirement(requirement: String)
    fun setError(hasError: Boolean)
}

/** The single free item of an offer: its name, description, info and image. */
interface SingleFreeItemHeaderView {
    fun setName(name: String)
    fun setInitialProductInfo(initialProductInfo: String)
    fun setDescription(name: String)
    fun hideImage()
    fun showImage4x3(path: String)
    fun showImage1x1(path: String)
    fun showImageWithRestaurant(path: String, restaurantId: String)
}

/** The item's note row: add a note, or show the saved note with edit and remove. */
interface NotesView {
    fun showNotes(
        note: String?,
        enabled: Boolean,
        onEditClick: () -> Unit,
        onRemoveClick: () -> Unit,
    )
}

/** The customer's saved customizations; a click passes the number of customizations. */
interface CustomizationsView {
    fun showCustomizations(uiModel: List<CustomizationCard>, onClickListener: (Int) -> Unit)
}

/** A row that shows one model of the product details whole. */
interface ItemView<T> {
    fun show(data: T)
}
