package app.menu.item

import android.content.Context
import app.basket.DisplayItem
import app.basket.DisplayItem.CustomerNotesItem
import app.basket.DisplayItem.CustomizationsItem
import app.basket.DisplayItem.DealVariationItem
import app.basket.DisplayItem.ModifierGroupItem
import app.basket.DisplayItem.ModifierItem
import app.basket.DisplayItem.SingleFreeItemHeaderItem
import app.basket.DisplayItem.VariationItem
import app.basket.DisplayItem.VariationSelectionItem
import com.renvalio.menu.R
import money.MoneyFormatter

/** "+£0.50" for an option that costs extra, or null for a free one. */
internal fun additionalPriceText(context: Context, moneyFormatter: MoneyFormatter, amount: Double): String? =
    if (amount > 0.0) context.getString(R.string.item_selector_additional_price, moneyFormatter.format(amount)) else null

/** "Required • Choose 2", "Optional • Choose up to 3": what a group asks of the customer. */
internal fun requirementText(context: Context, minChoices: Int, maxChoices: Int): String {
    val need = context.getString(if (minChoices > 0) R.string.item_selector_required else R.string.item_selector_optional)
    val choose = when {
        maxChoices <= 0 -> null
        minChoices == maxChoices -> context.getString(R.string.item_selector_choose, maxChoices)
        else -> context.getString(R.string.item_selector_choose_up_to, maxChoices)
    }
    return listOfNotNull(need, choose).joinToString(" • ")
}

/** The title of a modifier group with what it asks for, in error while its requirement is unmet. */
class ModifierHeaderBinder(private val context: Context) {
    fun bind(data: ModifierGroupItem, view: ModifierHeaderView) {
        view.setTitle(data.name)
        view.setRequirement(requirementText(context, data.minChoices, data.maxChoices))
        view.setError(data.hasError && !data.isRequirementMet)
    }
}

/** The title over the variations or a deal group: "Required" or how many are chosen so far. */
class VariationHeaderBinder(private val context: Context) {
    fun bind(data: VariationSelectionItem, view: VariationHeaderView) {
        view.setTitle(data.title)
        view.setRequirement(
            if (data.minChoices > 1) {
                context.getString(R.string.item_selector_selected_of, data.selectedQuantity, data.minChoices)
            } else {
                requirementText(context, data.minChoices, data.minChoices)
            }
        )
        view.setError(data.hasError && !data.isRequirementMet)
    }
}

/** A variation row: its full price (struck-through original when discounted) and chosen state. */
class VariationBinder(
    private val moneyFormatter: MoneyFormatter,
    private val caloriesAndServingsBinder: CaloriesAndServingsBinder,
) {
    fun bind(
        data: VariationItem,
        view: VariationView,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        view.setName(data.name)
        view.setPrice(moneyFormatter.format(data.price))
        val before = data.priceBeforeDiscount
        if (before != null && before > data.price) view.setOriginalPrice(moneyFormatter.format(before)) else view.hideOriginalPrice()
        view.setSelected(data.isSelected)
        view.setEnabled(!data.isOffline)
        view.setItemClickListener(data, clickListener)
        view.setMoreInfoClickListener(data, moreInfoClickListener)
        caloriesAndServingsBinder.bind(data.caloriesAndServings, data.initialProductInformation, view)
    }
}

/** A modifier of a one-choice group: a radio row; a group chosen for the customer can't change. */
class ModifierSingleBinder(
    private val context: Context,
    private val moneyFormatter: MoneyFormatter,
    private val caloriesAndServingsBinder: CaloriesAndServingsBinder,
) {
    fun bind(
        data: ModifierItem,
        view: ModifierSingleView,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        view.setName(data.name)
        additionalPriceText(context, moneyFormatter, data.additionalPrice)?.let(view::setPrice) ?: view.hidePrice()
        view.setSelected(data.isSelected)
        view.setEnabled(!data.isOffline && !data.isGroupRequired)
        view.setItemClickListener(data, clickListener)
        view.setMoreInfoClickListener(data, moreInfoClickListener)
        caloriesAndServingsBinder.bind(data.caloriesAndServings, data.initialProductInformation, view)
    }
}

/**
 * A modifier of a many-choice group: a tap adds one, the delete button takes one away; a full group
 * only lets its chosen options be tapped.
 */
class ModifierMultipleBinder(
    private val context: Context,
    private val moneyFormatter: MoneyFormatter,
    private val caloriesAndServingsBinder: CaloriesAndServingsBinder,
) {
    fun bind(
        data: ModifierItem,
        view: ModifierMultipleView,
        deleteClickListener: (DisplayItem) -> Unit,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        view.setName(data.name)
        additionalPriceText(context, moneyFormatter, data.additionalPrice)?.let(view::setPrice) ?: view.hidePrice()
        view.setQuantity(data.quantity)
        view.setSelected(data.isSelected)
        view.setEnabled(!data.isOffline && !data.isGroupRequired && (data.isSelected || !data.isGroupFull))
        if (data.isSelected && !data.isGroupRequired) view.showDeleteButton(data, deleteClickListener) else view.hideDeleteButton()
        view.setItemClickListener(data, clickListener)
        view.setMoreInfoClickListener(data, moreInfoClickListener)
        caloriesAndServingsBinder.bind(data.caloriesAndServings, data.initialProductInformation, view)
    }
}

/** A dish of a one-choice deal group, as an option row with its group's heading. */
class DealVariationBinder(
    private val context: Context,
    private val moneyFormatter: MoneyFormatter,
    private val caloriesAndServingsBinder: CaloriesAndServingsBinder,
) {
    fun bind(
        data: DealVariationItem,
        view: ItemOptionsView,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        view.setHeading(data.surtitle)
        view.setName(data.name)
        view.setSubtitle(data.subtitle)
        if (data.subtitle.isBlank()) view.hideDetails() else view.showDetails()
        view.setPrice(additionalPriceText(context, moneyFormatter, data.additionalPrice).orEmpty())
        view.hideImage()
        if (data.isSelected) view.showBadge() else view.hideBadge()
        if (data.isSelected && !data.isAutoSelected && !data.isSingleSelectionGroup) view.showRemove() else view.hideRemove()
        view.setItemClickListener(data, clickListener)
        view.hideMoreInfo()
        caloriesAndServingsBinder.bind(data.caloriesAndServings, data.initialProductInformation, view)
    }
}

/** A dish of a many-choice deal group, with its units and, when the deal shows them, its image. */
class DealVariationMultipleBinder(
    private val context: Context,
    private val moneyFormatter: MoneyFormatter,
    private val caloriesAndServingsBinder: CaloriesAndServingsBinder,
) {
    fun bind(
        data: DealVariationItem,
        view: ItemSelectorView,
        displayDishImage: Boolean,
        deleteClickListener: (DisplayItem) -> Unit,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        view.setName(data.name)
        if (data.subtitle.isBlank()) view.hideDetails() else {
            view.setDescription(data.subtitle)
            view.showDetails()
        }
        additionalPriceText(context, moneyFormatter, data.additionalPrice)?.let(view::setPrice) ?: view.hidePrice()
        view.hideDiscount()
        val image = data.images.firstOrNull()
        if (displayDishImage && image != null) {
            view.setImageUrl(image.url)
            view.showImage()
        } else {
            view.hideImage()
        }
        if (data.quantity > 0) {
            view.showQuantity(data.quantity)
            view.showDeleteButton(data, deleteClickListener)
        } else {
            view.hideQuantity()
            view.hideRemoveButton()
        }
        view.hideOutOfStock()
        view.setItemClickListener(data, clickListener)
        view.hideMoreInfo()
        caloriesAndServingsBinder.bind(data.caloriesAndServings, data.initialProductInformation, view)
    }
}

/** The one free item of an offer: name and description (it has no image of its own). */
class SingleFreeItemHeaderBinder {
    fun bind(data: SingleFreeItemHeaderItem, view: SingleFreeItemHeaderView) {
        view.setName(data.title)
        data.description?.takeIf { it.isNotBlank() }?.let(view::setDescription)
        view.hideImage()
    }
}

/** Hands a product details model to the row that draws it. */
open class ItemBinder<T> {
    open fun bind(data: T, view: ItemView<T>) {
        view.show(data)
    }
}

/**
 * The note row: editing opens the notes screen in [MODE_ADD] or [MODE_EDIT] with the saved note;
 * removing drops the note of the product.
 */
class NotesBinder {
    fun bind(
        data: CustomerNotesItem,
        view: NotesView,
        goToNotesScreen: (String, String, Boolean) -> Unit,
        removeNote: (String) -> Unit,
    ) {
        val note = data.savedCustomerNotes
        view.showNotes(
            note = note,
            enabled = data.enabled,
            onEditClick = { goToNotesScreen(if (note.isNullOrBlank()) MODE_ADD else MODE_EDIT, note.orEmpty(), !note.isNullOrBlank()) },
            onRemoveClick = { removeNote(data.productId) },
        )
    }

    companion object {
        const val MODE_ADD = "ADD"
        const val MODE_EDIT = "EDIT"
    }
}

/** The saved customizations; a click gives how many there are. */
class CustomizationsBinder {
    fun bind(data: CustomizationsItem, view: CustomizationsView, onClickListener: (Int) -> Unit) {
        view.showCustomizations(data.customizations, onClickListener)
    }
}

/** The "Item info" link of a row: shown with its click, or hidden. */
class EmojiRatingKt {
    fun bind(view: EmojiRatingSize, hideMoreInfo: Boolean, data: DisplayItem, moreInfoClickListener: (DisplayItem) -> Unit) {
        if (hideMoreInfo) {
            view.hideMoreInfo()
        } else {
            view.showMoreInfo()
            view.setItemClickListener(data, moreInfoClickListener)
        }
    }
}
