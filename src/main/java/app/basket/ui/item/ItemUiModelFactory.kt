package app.basket.ui.item

import app.basket.DisplayBasketItem
import app.basket.Offer
import basketitem.BasketItemUiModel
import basketitem.model.BasketItemData
import basketitem.model.BasketOffer
import basketitem.model.NotesState
import menuresources.MenuStrings
import money.MoneyFormatter
import text.LocalizedText

/** Builds a basket line's ui model from the displayed basket line and what its actions dispatch. */
class ItemUiModelFactory(private val moneyFormatter: MoneyFormatter) {

    /** What the line's actions do: each dispatches the basket page's event for this line. */
    class Callbacks(
        val onIncrement: () -> Unit,
        val onDecrement: () -> Unit,
        val onUpdate: (DisplayBasketItem) -> Unit,
        val onAdded: (DisplayBasketItem) -> Unit,
        val onSaved: (DisplayBasketItem) -> Unit,
        val onDismiss: () -> Unit,
        val onSelected: (DisplayBasketItem) -> Unit,
        /** The line's removal (its swipe or delete): the whole line, as RemoveBasketItem; by default one less. */
        val onRemove: () -> Unit = onDecrement,
    )

    /**
     * [label] marks the line that shows the notes tip (the first one); notes show only when the
     * basket supports them and [areNotesEnabled].
     */
    fun i(
        displayBasketItem: DisplayBasketItem,
        callbacks: Callbacks,
        areNotesEnabled: Boolean,
        label: Boolean,
        areExclusiveOffersEnabled: Boolean,
    ): BasketItemUiModel {
        val notesAllowed = areNotesEnabled && displayBasketItem.supportItemLevelNotes
        val notes = displayBasketItem.customerNotes?.takeIf { it.isNotBlank() }
        val notesState = when {
            !notesAllowed -> NotesState.HIDE
            notes != null -> NotesState.TEXT
            else -> NotesState.PILL
        }
        val data = BasketItemData(
            itemId = displayBasketItem.id,
            title = displayBasketItem.name,
            showTitleIcon = displayBasketItem.isAlcohol,
            enabled = notesAllowed,
            price = moneyFormatter.format(displayBasketItem.price),
            offers = displayBasketItem.offers
                .filter { areExclusiveOffersEnabled || !it.isExclusiveOffer }
                .map { it.toBasketOffer(displayBasketItem) },
            notesState = notesState,
            details = displayBasketItem.itemOptions.split(", ").filter { it.isNotBlank() },
            description = LocalizedText.Plain(displayBasketItem.description.orEmpty()),
            notesText = notes?.let { LocalizedText.Plain(it) } ?: LocalizedText.Resource(MenuStrings.basket_add_note_screen_save_button),
            showNotesTip = label && notesState == NotesState.PILL,
            quantity = displayBasketItem.quantity,
            restriction = displayBasketItem.quantityRestrictionState,
        )
        return BasketItemUiModel(
            data = data,
            onItemClick = { callbacks.onSelected(displayBasketItem) },
            onEditClick = { callbacks.onUpdate(displayBasketItem) },
            onAddNotesClick = { callbacks.onSaved(displayBasketItem) },
            onDeleteClick = callbacks.onRemove,
            onIncreaseQuantity = { callbacks.onIncrement() },
            onDecreaseQuantity = { callbacks.onDecrement() },
            onNotesTipShown = { callbacks.onAdded(displayBasketItem) },
        )
    }

    /** The offer's line under the item: what it is, and the price before it when it lowered the price. */
    private fun Offer.toBasketOffer(item: DisplayBasketItem): BasketOffer {
        val name = when (this) {
            is Offer.DiscountOffer.WithPercentOff -> LocalizedText.Plain("-$discountPercentage%")
            is Offer.DiscountOffer.WithValueOff -> LocalizedText.Plain("-" + moneyFormatter.format(discountAmount.toDouble()))
            is Offer.FreeItem -> LocalizedText.Resource(MenuStrings.bogof)
            is Offer.Bogof -> LocalizedText.Resource(MenuStrings.bogof)
            Offer.None -> LocalizedText.Plain("")
        }
        val before = item.originalPrice?.takeIf { it > item.price }
        return BasketOffer(name, moneyFormatter.format(before ?: item.price), selected = before != null, strikethroughPrice = before != null)
    }
}
