/*
 * Shows the restaurant landing page as a RecyclerView of LandingPageItem rows. submitMenu stores
 * the restaurant, layout and service flags and then submits the rows. getItemViewType maps each
 * row to a view type by its class, and a category header by the current layout as well.
 * onCreateViewHolder makes a ComposeView for every row except the inflated pharmacy card.
 * onBindViewHolder hands each row and its callbacks to the matching binder, or draws small rows in
 * place. Rows are diffed by category or item id, and otherwise by row class.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayCategory
import app.basket.MenuItem2
import app.basket.MenuShowcaseCategory
import app.basket.ShowcaseType
import app.pharmacy.logging.PharmacyLicenseEvent
import binders.CategoryHorizontalBinder
import binders.HeaderBinder
import binders.ItemBinder
import binders.LandingPageImageCategoryBinder
import binders.ShowcaseContainerBinder
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.ResolveCategoryOffer
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ItemCategoryViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.PharmacyLicenseCardViewHolder
import resources.R
import displaymodels.DisplayItem
import kotlinx.coroutines.CoroutineScope
import licensing.LogPharmacyLicense
import menuhelpers.CalorieIntakeMessageResolver
import productui.ItemProductUiModelFactory
import stampcardinfo.StampCardInfo
import uifactories.ItemCategoryUiFactory
import uifactories.ProductInBasketUiFactory

/**
 * The landing page's list in one of its three layouts: the items under their category titles,
 * the categories as a list or the categories as an image grid (view type 5, one column each).
 * The rows come from [buildLandingPageItems]; the category layouts show no item rows.
 */
class LandingPageAdapter(private val callbacks: Callbacks) :
    ListAdapter<LandingPageItem, RecyclerView.ViewHolder>(LandingPageItemDiffCallback) {

    /** What the list's rows do and what draws them; passed in this order by the landing page. */
    class Callbacks(
        val onGroupOrderBannerClicked: () -> Unit,
        val onRatingClicked: () -> Unit,
        val onCategoryClicked: (DisplayCategory) -> Unit,
        val onShowcaseItemClicked: (MenuItem2.ShowcaseItem.MenuShowcaseItem, Int, ShowcaseType) -> Unit,
        val onStampCardMoreInfoClicked: (StampCardInfo.General) -> Unit,
        val onStampCardHelpClicked: (StampCardInfo) -> Unit,
        val onOffersClicked: () -> Unit,
        val onFeedbackClicked: () -> Unit,
        val onStampCardUpdateClicked: () -> Unit,
        val onRestaurantInfoClicked: () -> Unit,
        val onPharmacyLicenseClicked: () -> Unit,
        val onReviewsClicked: () -> Unit,
        val onShowcaseSeeAllClicked: (MenuShowcaseCategory, ShowcaseType, SnowplowCarouselTrackingData) -> Unit,
        val onHelpClicked: () -> Unit,
        val trackShowcaseAfterAppBarScroll: (ParentContainerScrollListener) -> Unit,
        val trackShowcaseAfterListScroll: (ParentContainerScrollListener) -> Unit,
        val onCarouselItemActions: (MenuItem2, Int, ShowcaseType) -> Unit,
        val onItemClicked: (DisplayItem.Product.Standard, Int) -> Unit,
        val onDeliveryInfoClicked: () -> Unit,
        val onQuickAddClicked: (MenuItem2, Int) -> Unit,
        val onEuCommissionLinkClicked: (String) -> Unit,
        val onSendEmailClicked: (String) -> Unit,
        val onLearnMoreClicked: (String) -> Unit,
        val onPharmacyLicenseCardClicked: (String) -> Unit,
        val calorieIntakeMessageResolver: CalorieIntakeMessageResolver,
        val headerBinder: HeaderBinder,
        val showcaseContainerBinder: ShowcaseContainerBinder,
        val imageCategoryBinder: LandingPageImageCategoryBinder,
        val itemBinder: ItemBinder,
        val itemProductUiModelFactory: ItemProductUiModelFactory,
        val imageLoader: ImageLoader,
        val brandResourceString: Int,
        val infoEmail: String?,
        val coroutineScope: CoroutineScope,
        val resolveCategoryOffer: ResolveCategoryOffer,
        val trackCarousel: (SnowplowCarouselTrackingData) -> Unit,
        val onShareClicked: (String) -> Unit,
        val productInBasketUiFactory: ProductInBasketUiFactory,
        val itemCategoryUiFactory: ItemCategoryUiFactory,
        val onLegalInfoClicked: () -> Unit,
        val onAllergenInfoClicked: () -> Unit,
        val imageProvider: ImageProvider,
        val logPharmacyLicense: LogPharmacyLicense,
    )

    /**
     * The restaurant whose licence-card taps are logged; submitMenu sets it before the rows
     * change.
     */
    private var restaurantId: String = ""
    /**
     * Read when view types are chosen and rows are bound, so submitMenu sets it before submitList
     * diffs.
     */
    private var layout: LandingPageLayout = LandingPageLayout.ITEMS_LIST
    private var isCollectionOnly: Boolean = false
    private var isOpenForCollectionPreorder: Boolean = false

    /** Shows a restaurant's rows in a layout; the layout and service are set before the rows are. */
    fun submitMenu(
        restaurantId: String,
        items: List<LandingPageItem>,
        layout: LandingPageLayout,
        isCollectionOnly: Boolean,
        isOpenForCollectionPreorder: Boolean,
    ) {
        this.restaurantId = restaurantId
        // Compared before it is overwritten, because a layout switch can leave the row list
        // unchanged. For example, going from CATEGORY_LIST to CATEGORY_GRID with the same headers
        // produces no diff, yet every header's view type changes from 3 to 5.
        val layoutChanged = this.layout != layout
        this.layout = layout
        this.isCollectionOnly = isCollectionOnly
        this.isOpenForCollectionPreorder = isOpenForCollectionPreorder
        // Only ITEMS_LIST keeps product rows. For example, [Header, CategoryHeader, ProductItem,
        // ProductItem] becomes [Header, CategoryHeader] in CATEGORY_GRID.
        submitList(if (layout == LandingPageLayout.ITEMS_LIST) items else items.filterNot { it is LandingPageItem.ProductItem }) {
            // Runs after the diff is applied, so itemCount is already the new list's size and
            // every row is redrawn in the new layout.
            if (layoutChanged) notifyItemRangeChanged(0, itemCount)
        }
    }

    /** Draws every row again, as after a change of the basket's quantities. */
    fun notifyMenuChanged() = notifyItemRangeChanged(0, itemCount)

    /**
     * A row's view type depends only on its class, except a category header's, which also follows
     * the layout field.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is LandingPageItem.Header -> VIEW_TYPE_HEADER
        is LandingPageItem.ShowcaseContainer -> VIEW_TYPE_SHOWCASE_CONTAINER
        is LandingPageItem.CategoryHeader -> when (layout) {
            LandingPageLayout.ITEMS_LIST -> VIEW_TYPE_CATEGORY_WITHOUT_ITEMS
            // Only this type gets an ItemCategoryViewHolder, which the CATEGORY_LIST bind then
            // casts to.
            LandingPageLayout.CATEGORY_LIST -> VIEW_TYPE_CATEGORY_WITH_ITEMS
            LandingPageLayout.CATEGORY_GRID -> VIEW_TYPE_IMAGE_CATEGORY
        }
        is LandingPageItem.ProductItem -> VIEW_TYPE_ITEM
        is LandingPageItem.Colophon -> VIEW_TYPE_COLOPHON
        is LandingPageItem.PharmacyCards -> VIEW_TYPE_PHARMACY_LICENSE_CARD
        is LandingPageItem.FooterCategory -> VIEW_TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The pharmacy licence card is the only row inflated from a layout; every other row is a
        // full-width, wrap-height ComposeView.
        if (viewType == VIEW_TYPE_PHARMACY_LICENSE_CARD) {
            return PharmacyLicenseCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pharmacy_license_card, parent, false))
        }
        val view = ComposeView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The category list's rows are drawn by ItemCategoryViewHolder.
        return if (viewType == VIEW_TYPE_CATEGORY_WITH_ITEMS) ItemCategoryViewHolder(view) else object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Lazy so the pharmacy card branch, whose item view is not a ComposeView, never runs this
        // cast.
        val view by lazy { holder.itemView as ComposeView }
        // Binding reads the current layout and list. In CATEGORY_LIST each header gets the list's
        // first category header as firstCategory. It also shows the exclusive offer only if the
        // first row is a Header whose menu enables it, and both are found by scanning currentList
        // on every bind. Product taps read bindingAdapterPosition when tapped, so they report the
        // row's position at that moment rather than the one it was bound at.
        when (val item = getItem(position)) {
            is LandingPageItem.Header -> callbacks.headerBinder.bind(view, item.displayMenu, callbacks.onRestaurantInfoClicked, callbacks.onGroupOrderBannerClicked)
            // A carousel's dish opens as the landing page's showcase items do.
            is LandingPageItem.ShowcaseContainer -> callbacks.showcaseContainerBinder.bind(view, item.carousel) { dish, index ->
                callbacks.onShowcaseItemClicked(dish, index, ShowcaseType.SHOWCASE)
            }
            is LandingPageItem.CategoryHeader -> when (layout) {
                // The items layout binds the header's category straight onto the Compose view.
                LandingPageLayout.ITEMS_LIST -> callbacks.itemCategoryUiFactory.bind(view, item.category)
                // The membership's exclusive offers show when the header's menu says so.
                LandingPageLayout.CATEGORY_LIST -> (holder as ItemCategoryViewHolder).bind(
                    callbacks.itemCategoryUiFactory.create(
                        category = item.category,
                        firstCategory = currentList.filterIsInstance<LandingPageItem.CategoryHeader>().firstOrNull()?.category,
                        currentCategory = item.category,
                        onCategoryClick = callbacks.onCategoryClicked,
                        jetPlusExclusiveOfferVisible = (currentList.firstOrNull() as? LandingPageItem.Header)?.displayMenu?.isAppJetPlusExclusiveOfferVisibleFeatureEnabled == true,
                    ),
                )
                // Each grid cell passes its own category to onCategoryClicked when tapped.
                LandingPageLayout.CATEGORY_GRID ->
                    callbacks.imageCategoryBinder.bind(view, item.category) { callbacks.onCategoryClicked(item.category) }
            }
            is LandingPageItem.ProductItem ->
                callbacks.itemBinder.bind(
                    view, item.product.item, { callbacks.onItemClicked(item.product, holder.bindingAdapterPosition) },
                    { callbacks.onQuickAddClicked(item.product.item, holder.bindingAdapterPosition) },
                )
            is LandingPageItem.Colophon -> view.setContent {
                // The colophon draws its title and subtitle, and a third line only when it has an
                // email.
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(item.colophon.title, style = MaterialTheme.typography.titleMedium)
                    Text(item.colophon.subtitle)
                    // Tapping the email hands that address to onSendEmailClicked.
                    item.colophon.email?.let { email -> Text(email, Modifier.clickable { callbacks.onSendEmailClicked(email) }) }
                }
            }
            // The licence card holder; its card logs a tap before it opens the link.
            is LandingPageItem.PharmacyCards -> (holder as PharmacyLicenseCardViewHolder).bind(
                item.cards,
                callbacks.onPharmacyLicenseCardClicked,
                { request -> callbacks.imageProvider.dishImageUri(request.url) },
                { parameter -> (parameter.event as? PharmacyLicenseEvent.Clicked)?.let { callbacks.logPharmacyLicense.log(restaurantId, it.url) } },
            )
            is LandingPageItem.FooterCategory -> view.setContent {
                // The footer draws only the alcohol licence text; tapping it calls
                // onLegalInfoClicked.
                Text(
                    view.resources.getString(menu.R.string.menu_alcohol_license),
                    Modifier.fillMaxWidth().clickable(onClick = callbacks.onLegalInfoClicked).padding(16.dp),
                )
            }
        }
    }

    /**
     * View type ids. Each must be distinct, since RecyclerView pools and reuses holders by type.
     */
    private companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_SHOWCASE_CONTAINER = 2
        const val VIEW_TYPE_CATEGORY_WITH_ITEMS = 3
        const val VIEW_TYPE_CATEGORY_WITHOUT_ITEMS = 4
        const val VIEW_TYPE_IMAGE_CATEGORY = 5
        const val VIEW_TYPE_ITEM = 6
        const val VIEW_TYPE_COLOPHON = 11
        const val VIEW_TYPE_PHARMACY_LICENSE_CARD = 12
        const val VIEW_TYPE_FOOTER = 13
    }
}

/** Something in a row that follows the scrolling of the list around it (a carousel tracking what shows). */
interface ParentContainerScrollListener {
    fun onParentContainerScroll()
}

/** Rows are the same row when they show the same category, item or section. */
private object LandingPageItemDiffCallback : DiffUtil.ItemCallback<LandingPageItem>() {
    /**
     * Category headers match by category id and product rows by item id. Any other pair matches
     * when both rows have the same class, so two Header rows always count as one row whose content
     * is then compared.
     */
    override fun areItemsTheSame(oldItem: LandingPageItem, newItem: LandingPageItem): Boolean = when {
        oldItem is LandingPageItem.CategoryHeader && newItem is LandingPageItem.CategoryHeader -> oldItem.category.id == newItem.category.id
        oldItem is LandingPageItem.ProductItem && newItem is LandingPageItem.ProductItem -> oldItem.product.itemId == newItem.product.itemId
        else -> oldItem::class == newItem::class
    }

    /**
     * Relies on the rows' equals; rows that do not compare by value are rebound on every submit.
     */
    override fun areContentsTheSame(oldItem: LandingPageItem, newItem: LandingPageItem): Boolean = oldItem == newItem
}
