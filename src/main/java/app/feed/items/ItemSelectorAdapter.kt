/*
 * Shows a list of menu item rows in a RecyclerView: a header, variation and modifier choices, deal
 * variations, free-item headers, product details, notes and customizations. Each DisplayItem
 * subtype maps to an integer view type in getItemViewType, onCreateViewHolder turns that number
 * into a holder, and onBindViewHolder passes the item, holder and constructor callbacks to
 * DishItemBinder. Both mapping methods must stay in step: a number returned without a matching
 * creation branch, or a holder bound to the wrong item class, throws. submitData stores a
 * DealVariationImageVisibleItem before each list. That stored value decides whether
 * single-selection deal variations use a Compose holder, and whether multiple-selection ones show
 * images. Through SectionedAdapter the adapter also reports which positions are headers and builds
 * detached header views.
 */
package app.feed.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import app.menu.item.CustomizationsView
import app.menu.item.SingleFreeItemHeaderView
import app.menu.item.ModifierMultipleView
import app.menu.item.DishItemBinder
import app.menu.item.NotesView
import app.menu.item.ItemOfferView
import app.menu.item.ItemOptionsView
import app.menu.item.ItemSelectorView
import app.menu.item.ItemTitleView
import app.menu.item.ItemUiModelView
import app.menu.item.ModifierSingleView
import app.menu.item.ItemView
import app.menu.item.MissedItemsReminderView
import app.menu.item.ModifierHeaderView
import app.menu.item.VariationHeaderView
import app.menu.item.VariationView
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.adapter.viewholder.BaseItemSelectorViewHolder
import com.renvalio.menu.ui.adapter.viewholder.CustomizationsViewHolder
import com.renvalio.menu.ui.adapter.viewholder.CustomerNotesViewHolder
import com.renvalio.menu.ui.adapter.viewholder.DealVariationMultipleViewHolder
import com.renvalio.menu.ui.adapter.viewholder.DealVariationSingleViewHolder
import com.renvalio.menu.ui.adapter.viewholder.DealVariationWithImageViewHolder
import com.renvalio.menu.ui.adapter.viewholder.DietaryInfoViewHolder
import com.renvalio.menu.ui.adapter.viewholder.FreeItemHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.HeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.InitialProductInfoViewHolder
import com.renvalio.menu.ui.adapter.viewholder.MissingItemReminderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ModifierHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ModifierMultipleViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ModifierSingleViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductDetailsDisclaimerViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductDetailsEnergyLabelProductSheetSectionViewHolder as ProductDetailsEnergyLabelViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductDetailsHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.SingleFreeItemViewHolder
import com.renvalio.menu.ui.adapter.viewholder.VariationHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.VariationViewHolder
import com.renvalio.menu.ui.widget.SectionedAdapter
import dealvariation.ItemImageDealVariationUiModelFactory
import energylabel.EnergyLabelLogEvent
import iconography.IconographyFormatFactory
import menu.R
import app.basket.DisplayItem
import productdetails.ProductDetailsHeaderActions

/**
 * ItemDiffCallback tells ListAdapter how to compare old and new lists. Most constructor callbacks
 * are not used here; they are forwarded to DishItemBinder calls or holder constructors, and
 * clickListener and moreInfoClickListener reach several row kinds.
 */
class ItemSelectorAdapter(
    private val imageLoader: ImageLoader,
    private val itemSelectorBinder: DishItemBinder,
    private val itemMissingReminderListener: () -> Unit,
    private val deleteClickListener: (item: DisplayItem) -> Unit,
    private val clickListener: (item: DisplayItem) -> Unit,
    private val moreInfoClickListener: (item: DisplayItem) -> Unit,
    private val depositInfoClickListener: () -> Unit,
    private val onOverLimitDescriptionShowMoreClicked: () -> Unit,
    private val energyLabelClickListener: () -> Unit,
    private val iconographyFormatFactory: IconographyFormatFactory,
    private val imageProvider: DishImageProvider,
    private val goToNotesScreen: (mode: String, note: String?, noteCounter: Boolean) -> Unit,
    private val removeNote: (noteId: String) -> Unit,
    private val customizationClickListener: (customizationsCount: Int) -> Unit,
    private val onEnergyLabelLogEvent: (energyLabel: EnergyLabelLogEvent) -> Unit,
    private val onEnergyLabelProductSheetSectionClicked: (nutritionUrl: String, totalEnergyKCal: String) -> Unit,
    private val itemImageDealVariationUiModelFactory: ItemImageDealVariationUiModelFactory
) : ListAdapter<DisplayItem, BaseItemSelectorViewHolder>(ItemDiffCallback()), SectionedAdapter {

  /**
   * Stays null until the first submitData call. Every read uses `selection?.hasImages == true`, so
   * a null selection behaves like one without images.
   */
  private var selection: DisplayItem.DealVariationImageVisibleItem? = null

  init {
    // RecyclerView throws if setHasStableIds is called after observers are registered, so it is
    // set here before the adapter can be attached. From then on getItemId must return the same id
    // for the same item across list updates.
    setHasStableIds(true)
  }

  /**
   * True gives type 2, the ModifierSingleViewHolder layout. False gives type 3, the
   * ModifierMultipleViewHolder layout, which is shared with deal variations of type 7.
   */
  private fun selectionViewType(isRequiredSingleSelection: Boolean): Int {
    return when (isRequiredSingleSelection) {
      true -> 2
      false -> 3
    }
  }

  /**
   * Only variation selection and modifier group rows count as section headers. The top
   * ItemHeaderItem (type 0) does not, even though its holder is a HeaderViewHolder.
   */
  override fun isHeaderAt(position: Int): Boolean {
    val item = getItem(position)
    return item is DisplayItem.VariationSelectionItem ||
        item is DisplayItem.ModifierGroupItem
  }

  /**
   * Builds and binds a brand-new holder outside RecyclerView's recycling and returns only its
   * view, so each call inflates or composes again. Because binding goes through onBindViewHolder,
   * the view shows the item at that position in the current list and gets the same callbacks as a
   * normal row.
   */
  override fun createItemView(position: Int, parent: ViewGroup): View {
    val viewHolder = onCreateViewHolder(parent, getItemViewType(position))
    onBindViewHolder(viewHolder, position)
    return viewHolder.itemView
  }

  /**
   * A Long id is used as is; any other id falls back to its hashCode widened to Long. An Int id of
   * 42 is not a Long under `as?`, so it goes through hashCode and becomes 42L. Two non-Long ids
   * with equal hash codes would get the same stable id.
   */
  override fun getItemId(position: Int): Long = getItem(position).id.let { it as? Long ?: it.hashCode().toLong() }

  // The returned numbers are the view types handled in onCreateViewHolder.
  override fun getItemViewType(position: Int): Int {
    // ModifierItem splits into 2 or 3 on singleRequiredModifier, and DealVariationItem into 6 or 7
    // on isSingleSelectionGroup. For example, a deal variation in a multi-select group returns 7
    // and later gets a DealVariationMultipleViewHolder. The numbers are not in declaration order,
    // and 15 and 16 sit outside the otherwise consecutive range. Any other DisplayItem subtype
    // throws rather than falling back to a default row.
    return when (val item = getItem(position)) {
      is DisplayItem.ItemHeaderItem -> 0
      is DisplayItem.CustomizationsItem -> 15
      is DisplayItem.VariationSelectionItem -> 4
      is DisplayItem.VariationItem -> 5
      is DisplayItem.ModifierGroupItem -> 1
      is DisplayItem.ModifierItem -> selectionViewType(
          item.singleRequiredModifier
      )
      is DisplayItem.DealVariationItem ->
        when (item.isSingleSelectionGroup) {
          // Type 6 is the only type that can produce two holder classes, depending on selection
          // when the holder is created.
          true -> 6
          false -> 7
        }

      is DisplayItem.MissingItemReminderItem -> 8
      is DisplayItem.FreeItemHeaderItem -> 9
      is DisplayItem.SingleFreeItemHeaderItem -> 10
      is DisplayItem.ProductDetailsModels.DietaryInfoModel -> 11

      is DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel -> 12

      is DisplayItem.ProductDetailsModels.DisclaimerModel -> 13

      is DisplayItem.ProductDetailsModels.EnergyProductSheetModel -> 16

      is DisplayItem.CustomerNotesItem -> 14
      else -> throw Exception("Data is not recognized")
    }
  }

  /**
   * Dispatch is on the holder's class, not on the view type, and each branch casts the item at
   * this position to the class its holder expects. If getItemViewType and onCreateViewHolder drift
   * apart, those casts throw ClassCastException. The missing-item reminder is the only branch that
   * ignores the item. The with-image branch builds a fresh UI model through the factory on every
   * bind.
   */
  override fun onBindViewHolder(holder: BaseItemSelectorViewHolder, position: Int) {
    // This is a statement, not an exhaustive expression, so a holder class matching no branch is
    // left unbound without an error. A multiple-selection deal row reads selection.hasImages at
    // bind time, while a type 6 row had its image choice fixed when its holder was created.
    when (holder) {
      is HeaderViewHolder ->
        itemSelectorBinder.bindHeader(
            getItem(position) as DisplayItem.ItemHeaderItem,
            holder as ItemOfferView,
            moreInfoClickListener
        )

      is CustomizationsViewHolder ->
        itemSelectorBinder.bindCustomizations(
            getItem(position) as DisplayItem.CustomizationsItem,
            holder as CustomizationsView,
            customizationClickListener
        )

      is ModifierHeaderViewHolder ->
        itemSelectorBinder.bindModifierHeader(
            getItem(position) as DisplayItem.ModifierGroupItem,
            holder as ModifierHeaderView
        )

      is ModifierSingleViewHolder ->
        itemSelectorBinder.bindModifierSingle(
            getItem(position) as DisplayItem.ModifierItem,
            holder as ModifierSingleView,
            clickListener,
            moreInfoClickListener
        )

      is ModifierMultipleViewHolder ->
        itemSelectorBinder.bindModifierMultiple(
            getItem(position) as DisplayItem.ModifierItem,
            holder as ModifierMultipleView,
            deleteClickListener,
            clickListener,
            moreInfoClickListener
        )

      is VariationHeaderViewHolder ->
        itemSelectorBinder.bindVariationHeader(
            getItem(position) as DisplayItem.VariationSelectionItem,
            holder as VariationHeaderView
        )

      is VariationViewHolder ->
        itemSelectorBinder.bindVariation(
            getItem(position) as DisplayItem.VariationItem,
            holder as VariationView,
            clickListener,
            moreInfoClickListener
        )

      is DealVariationSingleViewHolder ->
        itemSelectorBinder.bindDealVariation(
            getItem(position) as DisplayItem.DealVariationItem,
            holder as ItemOptionsView,
            clickListener,
            moreInfoClickListener
        )

      is DealVariationMultipleViewHolder ->
        itemSelectorBinder.bindDealVariationMultiple(
            getItem(position) as DisplayItem.DealVariationItem,
            holder as ItemSelectorView,
            selection?.hasImages == true,
            deleteClickListener,
            clickListener,
            moreInfoClickListener
        )

      is MissingItemReminderViewHolder -> itemSelectorBinder.bindMissedItemsReminder(
          holder as MissedItemsReminderView, itemMissingReminderListener
      )

      is FreeItemHeaderViewHolder ->
        itemSelectorBinder.bindFreeItemHeader(
            getItem(position) as DisplayItem.FreeItemHeaderItem,
            holder as ItemTitleView
        )

      is SingleFreeItemViewHolder ->
        itemSelectorBinder.bindSingleFreeItemHeader(
            getItem(position) as DisplayItem.SingleFreeItemHeaderItem,
            holder as SingleFreeItemHeaderView
        )

      is DietaryInfoViewHolder ->
        itemSelectorBinder.bindDietaryInfo(
            getItem(position) as DisplayItem.ProductDetailsModels.DietaryInfoModel,
            holder as ItemView<DisplayItem.ProductDetailsModels.DietaryInfoModel>
        )

      is ProductDetailsHeaderViewHolder ->
        itemSelectorBinder.bindProductDetailsHeader(
            getItem(position) as DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel,
            holder as ItemView<DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel>
        )

      is ProductDetailsDisclaimerViewHolder ->
        itemSelectorBinder.bindProductDetailsDisclaimer(
            getItem(position) as DisplayItem.ProductDetailsModels.DisclaimerModel,
            holder as ItemView<DisplayItem.ProductDetailsModels.DisclaimerModel>
        )

      is ProductDetailsEnergyLabelViewHolder ->
        itemSelectorBinder.bindProductDetailsEnergyProductSheet(
            getItem(position) as DisplayItem.ProductDetailsModels.EnergyProductSheetModel,
            holder as ItemView<DisplayItem.ProductDetailsModels.EnergyProductSheetModel>
        )

      is CustomerNotesViewHolder ->
        itemSelectorBinder.bindNotes(
            getItem(position) as DisplayItem.CustomerNotesItem,
            holder as NotesView,
            goToNotesScreen,
            removeNote
        )

      is DealVariationWithImageViewHolder ->
        itemSelectorBinder.bindDealVariationWithImage(
            this@ItemSelectorAdapter.itemImageDealVariationUiModelFactory.create(
                getItem(position) as DisplayItem.DealVariationItem,
                clickListener,
                moreInfoClickListener
            ),
            holder as ItemUiModelView
        )
    }
  }

  /**
   * Each inflating branch gets the LayoutInflater from the parent's context and passes
   * attachToRoot false, because RecyclerView attaches the returned item view itself. Types 14 and
   * 15, and type 6 when images are shown, use a ComposeView instead of a layout. An unknown number
   * throws.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemSelectorViewHolder {
    return when (viewType) {
      // This branch and type 10 are the two that give a holder the imageLoader directly; type 7
      // also gets it.
      0 -> (HeaderViewHolder(
          imageLoader,
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_header, parent, false)
      ))

      1 -> ModifierHeaderViewHolder(
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_modifier_header, parent, false)
      )

      // The same inflated view is given to both the modifier holder and the
      // InitialProductInfoViewHolder wrapped inside it. Both therefore read their child views from
      // one layout.
      2 -> (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
          .inflate(R.layout.item_selector_modifier_single, parent, false)
          .let {
            ModifierSingleViewHolder(
                it,
                InitialProductInfoViewHolder(
                    it
                ),
                iconographyFormatFactory
            )
          }

      // This layout is shared with type 7; only the holder class differs.
      3 -> (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
          .inflate(R.layout.item_selector_modifier_or_variation_multiple, parent, false)
          .let {
            ModifierMultipleViewHolder(
                it,
                InitialProductInfoViewHolder(
                    it
                ),
                iconographyFormatFactory
            )
          }

      4 -> VariationHeaderViewHolder(
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_variation_header, parent, false)
      )

      // This layout is also used by type 6 when the deal has no images.
      5 -> (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
          .inflate(R.layout.item_selector_variation, parent, false)
          .let {
            VariationViewHolder(
                it,
                InitialProductInfoViewHolder(
                    it
                ),
                iconographyFormatFactory
            )
          }

      // RecyclerView pools and reuses holders by view type. A type 6 holder created under one
      // selection can therefore be rebound after a later submitData still in its original form,
      // with or without images.
      6 -> {
        // Deals with images are drawn with Compose instead of an inflated layout.
        if (selection?.hasImages == true) {
          // imageProvider::dishImageUri is passed as both image-resolving arguments, so both slots
          // resolve URIs the same way.
          DealVariationWithImageViewHolder(
              ComposeView(parent.context),
              imageProvider::dishImageUri,
              imageProvider::dishImageUri
          )
        } else {
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_variation, parent, false)
              .let {
                DealVariationSingleViewHolder(
                    it,
                    InitialProductInfoViewHolder(
                        it
                    ),
                    iconographyFormatFactory
                )
              }
        }
      }

      // Unlike the other inflated option rows, this holder also receives imageLoader. It gets the
      // image flag separately during binding.
      7 -> (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
          .inflate(R.layout.item_selector_modifier_or_variation_multiple, parent, false)
          .let {
            DealVariationMultipleViewHolder(
                it,
                InitialProductInfoViewHolder(
                    it
                ),
                iconographyFormatFactory,
                imageLoader
            )
          }

      8 -> MissingItemReminderViewHolder(
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_missing_item_reminder, parent, false)
      )

      9 -> FreeItemHeaderViewHolder(
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_free_item_header, parent, false)
      )

      10 -> SingleFreeItemViewHolder(
          imageLoader,
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_single_free_item_header, parent, false)
      )

      // Types 11, 12, 13 and 16 all inflate item_selector_product_details; their holder classes
      // decide what each one shows.
      11 -> DietaryInfoViewHolder(
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_product_details, parent, false)
      )

      // ProductDetailsHeaderActions bundles four constructor callbacks for the header. The
      // energy-label log callback is passed next to it as a separate argument.
      12 -> ProductDetailsHeaderViewHolder(
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_product_details, parent, false),
          imageProvider,
          ProductDetailsHeaderActions(
              clickListener,
              depositInfoClickListener,
              onOverLimitDescriptionShowMoreClicked,
              energyLabelClickListener
          ),
          onEnergyLabelLogEvent
      )

      13 -> ProductDetailsDisclaimerViewHolder(
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_product_details, parent, false)
      )

      // Only this product detail holder gets the nutrition URL and kcal click callback.
      16 -> ProductDetailsEnergyLabelViewHolder(
          (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
              .inflate(R.layout.item_selector_product_details, parent, false),
          onEnergyLabelProductSheetSectionClicked
      )

      // Notes and customizations are drawn entirely in Compose, so no layout is inflated for them.
      14 -> CustomerNotesViewHolder(ComposeView(parent.context))
      15 -> CustomizationsViewHolder(ComposeView(parent.context))
      else -> throw Exception("Missing a view type")
    }
  }

  /**
   * selection is assigned before submitList so that holders created or bound for the new list
   * already see the new image flag. submitList diffs through ItemDiffCallback and then notifies
   * only the rows it finds changed. A change in selection alone does not rebind rows that are
   * already on screen.
   */
  fun submitData(newData: Pair<DisplayItem.DealVariationImageVisibleItem, List<DisplayItem>>) {
    selection = newData.first
    submitList(newData.second)
  }

  companion object
}
