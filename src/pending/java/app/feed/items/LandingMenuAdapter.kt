/*
 * Drives a RecyclerView showing a restaurant landing menu built from a mixed list of ViewType
 * items. getItemViewType maps each item to one of the integer view types in the companion object,
 * onCreateViewHolder builds the holder for that integer, and onBindViewHolder checks the holder's
 * class, casts the item at that position to the matching ViewType, and binds it with the
 * callbacks, binders and factories held in Parameters. submitMenu stores the restaurant id, layout
 * mode and two feature flags before it hands over the list, because view-type choice and holder
 * creation read those fields. A BasketQuantityChange payload rebinds only a showcase carousel
 * instead of running a full bind.
 */
package app.feed.items

import databinding.HeaderItemBinding
import databinding.IgnoreItemBinding
import binder.CategoryBinder
import app.menu.header.CategoryView
import app.menu.header.MenuHeaderBinder
import app.menu.header.MenuHeaderView
import app.menu.header.MenuItemCardView
import app.menu.header.MenuItemPresenter
import app.menu.header.ShowcaseCarouselBinder
import app.menu.header.ShowcaseCarouselView
import stampcard.StampCardState
import app.basket.DisplayCategory
import model.MenuItem
import app.basket.ShowcaseCategory
import app.basket.ShowcaseType
import app.menu.OfferMessageFormatter
import app.pharmacy.logging.PharmacyLicenseLogger
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.media.ImageLoader
import com.renvalio.menu.R
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.CalorieIntakeMessageViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.CategoryHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ColophonViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.FooterViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.HeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.IgnoreViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ImageCategoryViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ItemCategoryViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ItemProductComposeViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.PharmacyLicenseCardViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ShimmerViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ShowcaseContainerViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemGlobalInBasketWithQuantityViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductViewHolder
import factory.ItemCategoryUiFactory
import factory.ProductInBasketUiFactory
import menu.ui.util.CalorieIntakeLabelProvider
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import productui.ItemProductUiModelFactory

/**
 * The constructor's Parameters carries every click listener, tracking callback, binder and factory
 * that the holders need, so the adapter itself keeps only the few fields set by submitMenu.
 */
@Suppress("ktlint:standard:max-line-length")
class LandingMenuAdapter(
	private val params: Parameters,
) : ListAdapter<ViewType, RecyclerView.ViewHolder>(MenuItemDiffCallback()) {
	/**
	 * Set only by submitMenu. It is read when image-category and classic product holders are
	 * created and when compose product models are built, so submitMenu must run before those items
	 * are laid out.
	 */
	private lateinit var restaurantId: String
	/**
	 * Set only by submitMenu. categoryViewType reads it to choose between the two category
	 * layouts, and calorie-message holders read it to set their legacy flag.
	 */
	private lateinit var menuLayoutType: MenuLayoutMode
	/**
	 * Forwarded unchanged to the category, image-category and compose product bindings.
	 */
	private var jetPlusExclusiveOfferVisible = false
	/**
	 * Read only when a categorized-item holder is created. Both holder classes share
	 * VIEW_TYPE_CATEGORIZED_ITEM, and onBindViewHolder matches on the holder's class, so either
	 * kind can be bound.
	 */
	private var menuItemProductComposeEnabled: Boolean = false

	/**
	 * Placeholder categories and any unmatched subtype map to VIEW_TYPE_IGNORE, which creates an
	 * IgnoreViewHolder that onBindViewHolder never binds.
	 */
	override fun getItemViewType(position: Int): Int {
		val item = getItem(position)
		return when {
			item is ViewType.Header -> VIEW_TYPE_HEADER
			item is ViewType.ShowcaseContainer -> VIEW_TYPE_SHOWCASE_CONTAINER
			// Plain categories go through categoryViewType because their layout also depends on
			// the current menu layout mode.
			item is ViewType.Category -> categoryViewType(item.displayCategory)
			item is ViewType.ImageCategory ->
				if (item.displayCategory.isPlaceholder()) {
					VIEW_TYPE_IGNORE
				} else {
					VIEW_TYPE_IMAGE_CATEGORY
				}
			item is ViewType.CalorieIntakeMessage -> VIEW_TYPE_CALORIE_INTAKE_MESSAGE
			item is ViewType.Spacer -> VIEW_TYPE_SPACER
			item is ViewType.ColophonSection -> VIEW_TYPE_COLOPHON
			item is ViewType.Shimmer -> VIEW_TYPE_SHIMMER
			item is ViewType.RestaurantItem -> VIEW_TYPE_CATEGORIZED_ITEM
			item is ViewType.BasketItem -> VIEW_TYPE_BASKET_ITEM
			item is ViewType.PharmacyLicenseCard -> VIEW_TYPE_PHARMACY_LICENSE_CARD
			else -> VIEW_TYPE_IGNORE
		}
	}

	/**
	 * Reads the lateinit menuLayoutType, so submitMenu must have run before a Category item is
	 * laid out. ITEMS_LIST gives the header-only CategoryHeaderViewHolder, CATEGORY_LIST gives
	 * ItemCategoryViewHolder, and any other mode falls back to ignore.
	 */
	private fun categoryViewType(category: DisplayCategory): Int =
		when {
			category.isPlaceholder() -> VIEW_TYPE_IGNORE
			menuLayoutType == MenuLayoutMode.ITEMS_LIST -> VIEW_TYPE_CATEGORY_WITHOUT_ITEMS
			menuLayoutType == MenuLayoutMode.CATEGORY_LIST -> VIEW_TYPE_CATEGORY_WITH_ITEMS
			else -> VIEW_TYPE_IGNORE
		}

	/**
	 * Each field is assigned before submitList so that getItemViewType and onCreateViewHolder see
	 * the new mode and flags when the new list is laid out.
	 */
	fun submitMenu(
		restaurantId: String,
		list: List<ViewType>,
		menuLayoutType: MenuLayoutMode,
		isJetPlusExclusiveOfferVisibleFeatureEnabled: Boolean,
		isMenuItemProductComposeVersionFeatureEnabled: Boolean,
	) {
		this.restaurantId = restaurantId
		this.menuLayoutType = menuLayoutType
		this.jetPlusExclusiveOfferVisible = isJetPlusExclusiveOfferVisibleFeatureEnabled
		this.menuItemProductComposeEnabled = isMenuItemProductComposeVersionFeatureEnabled
		submitList(list)
	}

	/**
	 * Shows a single loading row. The shimmer's view type and holder read none of the lateinit
	 * fields, so this works before submitMenu has ever been called.
	 */
	fun submitPlaceholder() {
		submitList(listOf(ViewType.Shimmer))
	}

	/**
	 * Each branch casts getItem(position) to the ViewType that produced the holder's view type.
	 * params.apply brings the Parameters members into scope, which is why listeners appear without
	 * a prefix. An IgnoreViewHolder matches no branch and is left unbound.
	 */
	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int,
	) {
		params.apply {
			when (holder) {
				is HeaderViewHolder -> headerBinder.bind(
					onBagClick = (getItem(position) as ViewType.Header).intent,
					displayMenu = (getItem(position) as ViewType.Header).displayMenu,
					reviewsClickListener = reviewsClickListener,
					stampCardInfoClickListener = stampCardInfoClickListener,
					stampCardDetailsClickListener = stampCardDetailsClickListener,
					deliveryFeesClickListener = deliveryFeesClickListener,
					professionalTraderClickListener = professionalTraderClickListener,
					addedFeeClickListener = addedFeeClickListener,
					valviVanClickListener = valviVanClickListener,
					infoButtonClickListener = infoButtonClickListener,
					toDroneClicked = toDroneClicked,
					toCourierClicked = toCourierClicked,
					openMapButtonClickListener = openMapButtonClickListener,
					serviceFeesClickListener = serviceFeesClickListener,
					shareClickListener = shareClickListener,
					headerView = holder as MenuHeaderView,
				)
				is ShowcaseContainerViewHolder -> showcaseContainerBinder.bind(
					holder = holder as ShowcaseCarouselView,
					listItem = getItem(position),
					onDisplayItemClickListener = itemClickListener,
					quickAddItemToBasketListener = addHighlightToBasketListener,
					trackDishShowcaseIsVisibleAfterAppBarScroll = trackDishShowcaseIsVisibleAfterAppBarScroll,
					trackDishShowcaseIsVisibleAfterNestedScrollViewScroll = trackDishShowcaseIsVisibleAfterNestedScrollViewScroll,
					trackSnowplowEvent = trackSnowplowEvent,
					seeAllClickListener = seeAllClickListener,
				)
				is ItemCategoryViewHolder -> {
					// The category at this position is passed twice, as both category and
					// currentCategory.
					val category = (getItem(position) as ViewType.Category).displayCategory
					// Scans the whole current list on every bind to find the first Category. The
					// factory receives it so it can compare it with the category being bound.
					val firstCategory = currentList.filterIsInstance<ViewType.Category>().firstOrNull()?.displayCategory
					holder.bind(
						itemCategoryUiFactory.create(
							category = category,
							firstCategory = firstCategory,
							currentCategory = (getItem(position) as ViewType.Category).displayCategory,
							onCategoryClick = categoryClickListener,
							jetPlusExclusiveOfferVisible = jetPlusExclusiveOfferVisible,
						),
					)
				}

				is CategoryHeaderViewHolder ->
					holder.bindCategoryHeader(
						category = (getItem(position) as ViewType.Category).displayCategory,
						resolveOffer = resolveCategoryOffer,
						// Only when the list ends with a showcase and this is the category at index 3
						softScrollEnabled = hasFooterAtEnd() &&
							(getItem(position) as ViewType.Category).displayCategory == (currentList.getOrNull(3) as? ViewType.Category)?.displayCategory,
						jetPlusExclusiveOfferVisible = jetPlusExclusiveOfferVisible,
					)

				is ImageCategoryViewHolder -> imageCategoryBinder.bind(
					category = (getItem(position) as ViewType.ImageCategory).displayCategory,
					onCategoryClicked = categoryClickListener,
					view = holder as CategoryView,
					jetPlusExclusiveOfferVisible = jetPlusExclusiveOfferVisible,
				)
				is ProductViewHolder -> itemBinder.bind(
					position = position,
					restaurantItem = (getItem(position) as ViewType.RestaurantItem).restaurantItem,
					view = holder as MenuItemCardView,
					onDisplayItemClickListener = onDisplayItemClickListener,
					offlineClickListener = offlineClickListener,
					addItemToBasketListener = quickAddToBasketListener,
				)
				is ItemProductComposeViewHolder -> {
					// The next-to-last argument is true only for the final row. For example, in a
					// 10-item list, position 9 equals lastIndex.
					val item = (getItem(position) as ViewType.RestaurantItem).restaurantItem
					holder.bind(
						itemProductUiModelFactory.create(
							item,
							restaurantId,
							position,
							position == currentList.lastIndex,
							onDisplayItemClickListener,
							offlineClickListener,
							quickAddToBasketListener,
							jetPlusExclusiveOfferVisible,
						),
					)
				}
				is ItemGlobalInBasketWithQuantityViewHolder ->
					holder.bind(
						productInBasketUiFactory.create(
							position = position,
							basketItem = (getItem(position) as ViewType.BasketItem).basketItem,
							isBasketGroupEnd = isBasketGroupEnd(position),
							onDisplayItemClickListener = onDisplayItemClickListener,
						),
					)
				is ShimmerViewHolder -> holder.bind()
				is CalorieIntakeMessageViewHolder ->
					(getItem(position) as? ViewType.CalorieIntakeMessage)?.displayMenu?.let {
						// A null label id skips the bind entirely. The same happens when the item
						// is not a CalorieIntakeMessage or has no displayMenu.
						calorieIntakeMessageResolver.resolveLabelResId(it)?.let { messageResId ->
							holder.bind(messageResId)
						}
					}
				is FooterViewHolder -> holder.bind(footerClickListener)
				is ColophonViewHolder ->
					holder.bindColophon(
						displayColophon = (getItem(position) as ViewType.ColophonSection).displayColophon,
						brandResourceString = brandResourceString,
						infoEmail = infoEmail,
						onEuCommissionClick = onEuCommissionLinkClickListener,
						onSendEmailClick = onSendEmailClickListener,
						onLearnMoreClick = onLearnMoreClickListener,
					)
				is PharmacyLicenseCardViewHolder -> holder.bind(
					displayPharmacyCards = (getItem(position) as ViewType.PharmacyLicenseCard).displayPharmacyCards,
					onLicenseCardClicked = pharmacyLicenseCardClickListener,
					provideDishImageUri = imageProvider::dishImageUri,
					logHandler = logPharmacyLicense::invoke,
				)
			}
		}
	}

	/**
	 * params.run gives access to the binders, image loader and coroutine scope. Every value
	 * getItemViewType can return has a branch here, and any other value throws
	 * UnknownViewHolderException.
	 */
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): RecyclerView.ViewHolder =
		params.run {
			when (viewType) {
				// Placeholder and unmatched items get an inflated but never-bound row.
				VIEW_TYPE_IGNORE -> IgnoreViewHolder(
					IgnoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				)
				// The header holder receives the shared coroutineScope from Parameters.
				VIEW_TYPE_HEADER -> HeaderViewHolder(
					binding = HeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
					coroutineScope = coroutineScope,
				)
				// The showcase holder keeps the same showcaseContainerBinder that the full bind
				// path uses.
				VIEW_TYPE_SHOWCASE_CONTAINER -> ShowcaseContainerViewHolder(
					itemView = LayoutInflater.from(parent.context).inflate(
						R.layout.item_dish_showcase_container,
						parent,
						false,
					),
					binder = showcaseContainerBinder,
				)
				// Used in CATEGORY_LIST mode. The holder's Compose content is bound later from
				// itemCategoryUiFactory.
				VIEW_TYPE_CATEGORY_WITH_ITEMS -> ItemCategoryViewHolder(
					itemView = ComposeView(parent.context),
				)
				// Used in ITEMS_LIST mode for category headers without items.
				VIEW_TYPE_CATEGORY_WITHOUT_ITEMS -> CategoryHeaderViewHolder(
					itemView = ComposeView(parent.context),
				)
				// Reads the lateinit restaurantId when the holder is created.
				VIEW_TYPE_IMAGE_CATEGORY -> ImageCategoryViewHolder(
					itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_image_category, parent, false),
					restaurantId = restaurantId,
					imageLoader = imageLoader,
				)
				// The compose-or-classic decision is made here, once per created holder, from the
				// flag saved by submitMenu.
				VIEW_TYPE_CATEGORIZED_ITEM -> {
					when {
						menuItemProductComposeEnabled ->
							ItemProductComposeViewHolder(
								itemView = ComposeView(parent.context),
								imageRequest = imageProvider::dishImageUri,
								legacyImageRequest = imageProvider::dishImageUri,
							)
						else -> ProductViewHolder(
							itemView = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
								.let { it as LayoutInflater }
								.inflate(R.layout.item_global_product, parent, false),
							restaurantId = restaurantId,
						)
					}
				}
				// Bound with productInBasketUiFactory, which also needs isBasketGroupEnd to know
				// where a run of basket rows stops.
				VIEW_TYPE_BASKET_ITEM -> ItemGlobalInBasketWithQuantityViewHolder(
					composeView = ComposeView(parent.context),
				)
				// The legacy flag is fixed at creation from the layout mode active at that moment.
				VIEW_TYPE_CALORIE_INTAKE_MESSAGE -> CalorieIntakeMessageViewHolder(
					composeView = ComposeView(parent.context),
					legacyView = menuLayoutType == MenuLayoutMode.ITEMS_LIST,
				)
				// Spacer items are shown by FooterViewHolder, which binds footerClickListener.
				VIEW_TYPE_SPACER -> FooterViewHolder(ComposeView(parent.context))
				// Matches the single row posted by submitPlaceholder.
				VIEW_TYPE_SHIMMER -> ShimmerViewHolder(ComposeView(parent.context))
				// Receives the brand string, info email and link callbacks at bind time.
				VIEW_TYPE_COLOPHON -> ColophonViewHolder(composeView = ComposeView(parent.context))
				// At bind time this gets the dish-image URI provider and the license logger.
				VIEW_TYPE_PHARMACY_LICENSE_CARD -> PharmacyLicenseCardViewHolder(
					itemView = LayoutInflater.from(parent.context).inflate(
						R.layout.item_pharmacy_license_card,
						parent,
						false,
					),
				)
				else -> throw UnknownViewHolderException
			}
		}

	/**
	 * Only the first payload is checked. A BasketQuantityChange is assumed to target a
	 * ShowcaseContainerViewHolder and rebinds just its carousel data. Any other payload, or an
	 * empty list, goes to super, which runs the full two-argument bind.
	 */
	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int,
		payloads: MutableList<Any>,
	) {
		when (val payload = payloads.firstOrNull()) {
			is BasketQuantityChange -> {
				(holder as ShowcaseContainerViewHolder).bind(
					listItem = payload.updatedCarousel,
					trackSnowplowEvent = params.trackSnowplowEvent,
					seeAllClickListener = params.seeAllClickListener,
					menuOriginTracking = payload.menuOriginTracking,
				)
			}
			else -> super.onBindViewHolder(holder, position, payloads)
		}
	}

	/**
	 * The size check runs first and short-circuits, so position + 1 is read only when it is in
	 * range. For example, in [Header, BasketItem, BasketItem, Spacer], position 2 gives true
	 * because the next row is a Spacer, and position 1 gives false.
	 */
	private fun isBasketGroupEnd(position: Int): Boolean =
		position == currentList.size - 1 || currentList[position + 1] !is ViewType.BasketItem

	/**
	 * last() throws on an empty list, but this is only called while a category header is being
	 * bound, so the list holds at least that item.
	 */
	private fun hasFooterAtEnd() = currentList.last() is ViewType.ShowcaseContainer

	/**
	 * Grouping every dependency in one value keeps the constructor to a single argument. All
	 * binding and click handling is delegated to these members.
	 */
	data class Parameters(
		val reviewsClickListener: () -> Unit,
		val footerClickListener: () -> Unit,
		val categoryClickListener: (DisplayCategory) -> Unit,
		val itemClickListener: (item: MenuItem.ShowcaseItem.MenuShowcaseItem, index: Int, showcaseType: ShowcaseType) -> Unit,
		val stampCardInfoClickListener: (info: StampCardState.Info) -> Unit,
		val stampCardDetailsClickListener: (item: StampCardState) -> Unit,
		val deliveryFeesClickListener: () -> Unit,
		val serviceFeesClickListener: () -> Unit,
		val professionalTraderClickListener: () -> Unit,
		val infoButtonClickListener: () -> Unit,
		val openMapButtonClickListener: () -> Unit,
		val addedFeeClickListener: () -> Unit,
		val valviVanClickListener: () -> Unit,
		val shareClickListener: (String) -> Unit,
		val trackDishShowcaseIsVisibleAfterAppBarScroll: (
			layoutManager: TrackingLinearLayoutManager,
		) -> Unit,
		val trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (
			layoutManager: TrackingLinearLayoutManager,
		) -> Unit,
		val addHighlightToBasketListener: (
			item: MenuItem.ShowcaseItem,
			position: Int,
			showcaseType: ShowcaseType,
		) -> Unit,
		val onDisplayItemClickListener: (menuItem: MenuItem, position: Int) -> Unit,
		val offlineClickListener: () -> Unit,
		val quickAddToBasketListener: (showcaseItem: MenuItem.ShowcaseItem.RestaurantItem, position: Int) -> Unit,
		val onEuCommissionLinkClickListener: (url: String) -> Unit,
		val onSendEmailClickListener: (address: String) -> Unit,
		val onLearnMoreClickListener: (url: String) -> Unit,
		val pharmacyLicenseCardClickListener: (licenceLink: String) -> Unit,
		val calorieIntakeMessageResolver: CalorieIntakeLabelProvider,
		val headerBinder: MenuHeaderBinder,
		val showcaseContainerBinder: ShowcaseCarouselBinder,
		val imageCategoryBinder: CategoryBinder,
		val itemBinder: MenuItemPresenter,
		val itemProductUiModelFactory: ItemProductUiModelFactory,
		val imageLoader: ImageLoader,
		val brandResourceString: String,
		val infoEmail: String?,
		val coroutineScope: CoroutineScope,
		val resolveCategoryOffer: OfferMessageFormatter,
		val trackSnowplowEvent: (carouselData: SnowplowCarouselTrackingData) -> Unit,
		val seeAllClickListener: (
			category: ShowcaseCategory,
			showcaseType: ShowcaseType,
			carouselData: SnowplowCarouselTrackingData,
		) -> Unit,
		val productInBasketUiFactory: ProductInBasketUiFactory,
		val itemCategoryUiFactory: ItemCategoryUiFactory,
		val toCourierClicked: () -> Unit,
		val toDroneClicked: () -> Unit,
		val imageProvider: DishImageProvider,
		val logPharmacyLicense: PharmacyLicenseLogger,
	)

	/**
	 * RecyclerView pools holders by these integers, so each must stay distinct. Zero is the
	 * fallback for rows that display nothing.
	 */
	private companion object {
		const val VIEW_TYPE_IGNORE = 0
		const val VIEW_TYPE_HEADER = 1
		const val VIEW_TYPE_SHOWCASE_CONTAINER = 2
		const val VIEW_TYPE_CATEGORY_WITH_ITEMS = 3
		const val VIEW_TYPE_CATEGORY_WITHOUT_ITEMS = 4
		const val VIEW_TYPE_IMAGE_CATEGORY = 5
		const val VIEW_TYPE_CATEGORIZED_ITEM = 6
		const val VIEW_TYPE_BASKET_ITEM = 7
		const val VIEW_TYPE_CALORIE_INTAKE_MESSAGE = 8
		const val VIEW_TYPE_SPACER = 9
		const val VIEW_TYPE_SHIMMER = 10
		const val VIEW_TYPE_COLOPHON = 11
		const val VIEW_TYPE_PHARMACY_LICENSE_CARD = 12
	}
}
