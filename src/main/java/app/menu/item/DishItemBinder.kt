/*
 * Acts as a single entry point for binding the item screen's rows. Each public method takes one
 * kind of row data (mostly DisplayItem subtypes, plus ItemUiModel for the image deal variation),
 * its view and any callbacks, and hands all of them unchanged to exactly one injected binder. The
 * class keeps no state of its own beyond those binders, so calls need no particular order and may
 * repeat for the same view. What each row shows and how its callbacks fire is decided entirely by
 * the delegate.
 */
package app.menu.item

import app.basket.DisplayItem
import app.basket.DisplayItem.CustomizationsItem
import app.basket.DisplayItem.CustomerNotesItem
import app.basket.DisplayItem.DealVariationItem
import app.basket.DisplayItem.FreeItemHeaderItem
import app.basket.DisplayItem.ItemHeaderItem
import app.basket.DisplayItem.ModifierGroupItem
import app.basket.DisplayItem.ModifierItem
import app.basket.DisplayItem.ProductDetailsModels.DietaryInfoModel
import app.basket.DisplayItem.ProductDetailsModels.DisclaimerModel
import app.basket.DisplayItem.ProductDetailsModels.EnergyProductSheetModel
import app.basket.DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel
import app.basket.DisplayItem.SingleFreeItemHeaderItem
import app.basket.DisplayItem.VariationItem
import app.basket.DisplayItem.VariationSelectionItem
import uimodel.ItemUiModel

/**
 * Every collaborator arrives through the constructor and none is created here, so replacing one
 * binder, for example with a fake in a test, changes only the row kind routed to it.
 */
class DishItemBinder(
    private val headerBinder: ItemOfferBinder,
    private val variationHeaderBinder: VariationHeaderBinder,
    private val variationBinder: VariationBinder,
    private val modifierSingleBinder: ModifierSingleBinder,
    private val modifierMultipleBinder: ModifierMultipleBinder,
    private val modifierHeaderBinder: ModifierHeaderBinder,
    private val dealVariationBinder: DealVariationBinder,
    private val dealVariationMultipleBinder: DealVariationMultipleBinder,
    private val missedItemsReminderBinder: MissedItemsReminderBinder,
    private val freeItemHeaderBinder: ItemTitleBinder,
    private val singleFreeItemHeaderBinder: SingleFreeItemHeaderBinder,
    private val dietaryInfoBinder: ItemBinder<DietaryInfoModel>,
    private val productDetailsHeaderBinder: ItemBinder<ProductDetailsHeaderModel>,
    private val productDetailsDisclaimerBinder: ItemBinder<DisclaimerModel>,
    private val productDetailsEnergyProductSheetBinder: ItemBinder<EnergyProductSheetModel>,
    private val notesBinder: NotesBinder,
    private val customizationsBinder: CustomizationsBinder,
    private val dealVariationWithImageBinder: ItemUiModelBinder,
) {

    /**
     * The click callback receives an Int from the customizations binder; its meaning is set there,
     * not here.
     */
    fun bindCustomizations(data: CustomizationsItem, view: CustomizationsView, onClickListener: (Int) -> Unit) {
        customizationsBinder.bind(data, view, onClickListener)
    }

    fun bindDealVariationWithImage(uiModel: ItemUiModel, view: ItemUiModelView) {
        dealVariationWithImageBinder.bind(uiModel, view)
    }

    fun bindDealVariationMultiple(
        data: DealVariationItem,
        view: ItemSelectorView,
        displayDishImage: Boolean,
        deleteClickListener: (DisplayItem) -> Unit,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        // Named arguments keep the three DisplayItem callbacks from being swapped; they share one
        // type, so a positional mix-up would still compile.
        dealVariationMultipleBinder.bind(
            data = data,
            view = view,
            displayDishImage = displayDishImage,
            deleteClickListener = deleteClickListener,
            clickListener = clickListener,
            moreInfoClickListener = moreInfoClickListener,
        )
    }

    fun bindDealVariation(
        data: DealVariationItem,
        view: ItemOptionsView,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        dealVariationBinder.bind(data, view, clickListener, moreInfoClickListener)
    }

    /**
     * The four product-details methods share the generic ItemBinder, whose type parameter ties
     * each model to a view of the same model type, so a mismatched pair fails to compile.
     */
    fun bindDietaryInfo(data: DietaryInfoModel, view: ItemView<DietaryInfoModel>) {
        dietaryInfoBinder.bind(data, view)
    }

    fun bindProductDetailsDisclaimer(data: DisclaimerModel, view: ItemView<DisclaimerModel>) {
        productDetailsDisclaimerBinder.bind(data, view)
    }

    fun bindProductDetailsEnergyProductSheet(data: EnergyProductSheetModel, view: ItemView<EnergyProductSheetModel>) {
        productDetailsEnergyProductSheetBinder.bind(data, view)
    }

    fun bindProductDetailsHeader(data: ProductDetailsHeaderModel, view: ItemView<ProductDetailsHeaderModel>) {
        productDetailsHeaderBinder.bind(data, view)
    }

    /**
     * Free-item headers go through an ItemTitleBinder, while the single-free-item header has its
     * own binder and view type.
     */
    fun bindFreeItemHeader(data: FreeItemHeaderItem, view: ItemTitleView) {
        freeItemHeaderBinder.bind(data, view)
    }

    fun bindHeader(data: ItemHeaderItem, view: ItemOfferView, moreInfoClickListener: (DisplayItem) -> Unit) {
        headerBinder.bind(data, view, moreInfoClickListener)
    }

    /**
     * This row takes no data, only the view and a no-argument click callback.
     */
    fun bindMissedItemsReminder(view: MissedItemsReminderView, clickListener: () -> Unit) {
        missedItemsReminderBinder.bind(view, clickListener)
    }

    /**
     * Compared with bindModifierSingle, the multiple variant adds a delete callback. The same
     * split exists for deal variations, though there the multiple variant also takes the
     * displayDishImage flag.
     */
    fun bindModifierMultiple(
        data: ModifierItem,
        view: ModifierMultipleView,
        deleteClickListener: (DisplayItem) -> Unit,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        modifierMultipleBinder.bind(data, view, deleteClickListener, clickListener, moreInfoClickListener)
    }

    fun bindModifierSingle(
        data: ModifierItem,
        view: ModifierSingleView,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        modifierSingleBinder.bind(data, view, clickListener, moreInfoClickListener)
    }

    fun bindModifierHeader(data: ModifierGroupItem, view: ModifierHeaderView) {
        modifierHeaderBinder.bind(data, view)
    }

    /**
     * Both note callbacks are passed through untouched; which values fill the three-argument
     * navigation callback is decided by NotesBinder.
     */
    fun bindNotes(
        data: CustomerNotesItem,
        view: NotesView,
        goToNotesScreen: (String, String, Boolean) -> Unit,
        removeNote: (String) -> Unit,
    ) {
        notesBinder.bind(data, view, goToNotesScreen, removeNote)
    }

    fun bindSingleFreeItemHeader(data: SingleFreeItemHeaderItem, view: SingleFreeItemHeaderView) {
        singleFreeItemHeaderBinder.bind(data, view)
    }

    /**
     * Variations, like modifiers, use one binder for the group header and another for its option
     * rows.
     */
    fun bindVariation(
        data: VariationItem,
        view: VariationView,
        clickListener: (DisplayItem) -> Unit,
        moreInfoClickListener: (DisplayItem) -> Unit,
    ) {
        variationBinder.bind(data, view, clickListener, moreInfoClickListener)
    }

    fun bindVariationHeader(data: VariationSelectionItem, view: VariationHeaderView) {
        variationHeaderBinder.bind(data, view)
    }
}
