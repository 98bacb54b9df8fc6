package binders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.testTag
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.basket.DisplayCategory
import app.basket.DisplayMenu
import app.basket.MenuItem2
import money.MoneyFormatter
import theme.AppTheme

/** A binder's content under the app's theme, its texts in the theme's content colour (Material's default is black, unreadable on the dark page). */
fun ComposeView.setThemedContent(content: @Composable () -> Unit) = setContent {
    AppTheme { CompositionLocalProvider(LocalContentColor provides AppTheme.colors.content, content = content) }
}

/**
 * The landing page's header: the restaurant's name, its cuisines and its description; a tap opens its information.
 * With an [offersPresenter], the restaurant's offers show below as the offers carousel (one card, or a row of them).
 */
class HeaderBinder(private val valviVanPresenter: app.menu.ValviVanPresenter? = null, private val offersPresenter: app.menu.header.OffersPresenter? = null) {
    /** With a presenter, the group order button shows as [app.menu.ValviVanPresenter] decides; a tap calls [onGroupOrderClicked]. */
    fun bind(view: ComposeView, displayMenu: DisplayMenu, onRestaurantInfoClicked: () -> Unit, onGroupOrderClicked: () -> Unit = {}) {
        val groupOrderButton = GroupOrderButton().also {
            valviVanPresenter?.showValviVan(it, displayMenu, onGroupOrderClicked, displayMenu.isCarGroupOrderDisabled)
        }
        val offers = HeaderOffers().also { offersPresenter?.bind(displayMenu.offers, it, displayMenu.isAppJetPlusExclusiveOfferVisibleFeatureEnabled) }
        view.setThemedContent {
            Column {
                Column(Modifier.fillMaxWidth().clickable(onClick = onRestaurantInfoClicked).padding(16.dp)) {
                    Text(displayMenu.restaurantName, style = MaterialTheme.typography.headlineSmall)
                    if (displayMenu.cuisines.isNotEmpty()) Text(displayMenu.cuisines.joinToString(", "))
                    if (displayMenu.description.isNotEmpty()) Text(displayMenu.description)
                    groupOrderButton.label?.let { label ->
                        androidx.compose.material3.OutlinedButton(onClick = { groupOrderButton.listener() }) {
                            Text(label.resolve(androidx.compose.ui.platform.LocalContext.current.resources))
                        }
                    }
                }
                // Below the tappable header: a tap on an offer doesn't open the restaurant's information.
                offers.carousel?.let { com.renvalio.menu.offers.landingoffers.composable.OffersCarousel(it) { _, _ -> } }
            }
        }
    }
}

/**
 * The header's offers as [app.menu.header.OffersPresenter] sets them: the carousel's state, none without offers.
 * The Jet+ exclusive carousel is not drawn: the build's menus keep its flag off (LandingPageMenuMapper).
 */
private class HeaderOffers : app.menu.header.OffersCarouselView {
    var carousel: carousel.CarouselState? = null
    override fun showOffersCarousel(offersCarouselMode: carousel.CarouselState) { carousel = offersCarouselMode }
    override fun hideOffers2() { carousel = null }
    override fun showNoOffers() { carousel = null }
    override fun onExclusiveOfferAvailable() = Unit
}

/** The header's group order button as the presenter sets it: its label (none while hidden) and its tap. */
private class GroupOrderButton : app.menu.ValviVanView {
    var label: text.LocalizedText? = null
    var listener: () -> Unit = {}
    override fun setValviVanLabel(text: text.LocalizedText) { label = text }
    override fun hideValviVan() { label = null }
    override fun setValviVanListener(clickListener: () -> Unit) { listener = clickListener }
}

/**
 * An item card: its name, description and price (from the lowest when its price varies); a tap opens it.
 * With [onAdd], its `+` (labelled "Add <name>") adds it without the selector.
 */
class ItemBinder(private val moneyFormatter: MoneyFormatter) {
    fun bind(view: ComposeView, item: MenuItem2, onClick: () -> Unit, onAdd: (() -> Unit)? = null) {
        val addLabel = view.resources.getString(menu.R.string.menu_quick_add_item, item.name)
        val description = (item as? MenuItem2.ShowcaseItem)?.description
        val price = moneyFormatter.format(item.price)
        val hasVariablePrice = (item as? MenuItem2.ShowcaseItem.GridOrListItem)?.hasVariablePrice == true
        view.setThemedContent {
            Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
                Column(Modifier.weight(1f)) {
                    Text(item.name, fontWeight = FontWeight.Bold)
                    if (!description.isNullOrEmpty()) Text(description)
                }
                Text(if (hasVariablePrice) "from $price" else price)
                if (onAdd != null) {
                    TextButton(onClick = onAdd, modifier = Modifier.semantics { contentDescription = addLabel }) { Text("+") }
                }
            }
        }
    }
}

/** A category's cell in the image grid: its name; a tap opens it. */
class LandingPageImageCategoryBinder {
    fun bind(view: ComposeView, category: DisplayCategory, onClick: () -> Unit) {
        val name = category.name.resolve(view.resources)
        view.setThemedContent {
            Column(Modifier.clickable(onClick = onClick).padding(8.dp)) {
                Text(name, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** A category in the sticky category bar, in bold when selected; a tap selects it. */
class CategoryHorizontalBinder {
    fun bind(view: ComposeView, category: DisplayCategory, isSelected: Boolean, onClick: () -> Unit) {
        val name = category.name.resolve(view.resources)
        view.setThemedContent {
            Text(
                name,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
            )
        }
    }
}

/** A dish carousel: its title above a row of its dishes, each with its name, price and (online and without choices) its basket quantity once some are in; a tap on a dish opens it. */
class ShowcaseContainerBinder(private val moneyFormatter: MoneyFormatter) {
    fun bind(view: ComposeView, carousel: app.basket.ShowcaseCarousel, onItemClicked: (MenuItem2.ShowcaseItem.MenuShowcaseItem, Int) -> Unit) {
        val title = carousel.title.resolve(view.resources)
        val prices = carousel.items.map { moneyFormatter.format(it.price) }
        view.setThemedContent {
            Column(Modifier.fillMaxWidth().testTag("DISH_SHOWCASE").padding(vertical = 8.dp)) {
                Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 16.dp))
                androidx.compose.foundation.lazy.LazyRow(contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp)) {
                    items(carousel.items.size) { index ->
                        Column(Modifier.width(140.dp).clickable { onItemClicked(carousel.items[index], index) }.padding(8.dp)) {
                            Text(carousel.items[index].name, fontWeight = FontWeight.Bold)
                            Text(prices[index])
                            carousel.items[index].takeIf { !it.isOffline && !it.isComplex && it.basketQuantity > 0 }?.let { Text(it.basketQuantity.toString()) }
                        }
                    }
                }
            }
        }
    }
}
