/*
 * Renders a segmented tab bar in Compose where each tab shows a tinted icon, a title and an
 * optional subtitle, and a sliding thumb marks the selected tab. JetTabLayout wraps a Material
 * TabRow in AppTheme, gets the selected index from findSelectedTabIndex, draws the thumb with
 * JetTabIndicator moved by jetTabLayoutIndicatorOffset, and fills each tab with JetTabContent. A
 * click is mapped by toToggleType and passed to onTabSelected. The selection comes only from the
 * isSelected flags in the list, so the thumb moves only when the caller supplies an updated list.
 * JetTabLayoutShimmer shows a skeleton of the same height while loading.
 */
package tordevex

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.privomex.pie.components.PieSkeleton
import theme.AppTheme
import tabmodel.AppLanguage
import tabmodel.TabServiceType
import textresource.resolveJoined
import textresource.resolveText
import theme.DesignTheme
import theme.SpacingTokens
import toggle.ToggleType

/* ---------------------------
   Constants + Composables
---------------------------- */

// Height of the tab row and of its loading placeholder
val tabPadding: Dp = SpacingTokens.tabRow.height

/**
 * Icon colour, text colour and title style all come from TabLayoutDefaults, keyed by the tab's
 * service type and its own isSelected flag.
 */
@Composable
fun JetTabContent(
    jetTabData: AppLanguage,
    tabsCount: Int,
    tabIndex: Int,
    modifier: Modifier = Modifier.Companion,
) {
    val painter = ImageVector.vectorResource(jetTabData.iconRes)
    val tabColor = TabLayoutDefaults.iconColor(jetTabData.serviceType, jetTabData.isSelected).value
    val text = jetTabData.title
    val value = jetTabData.subtitle
    val textColor = TabLayoutDefaults.textColor(jetTabData.serviceType, jetTabData.isSelected).value
    // With one tab the single tags are used, index 0 gets the first tags, and every other index
    // gets the second tags, so with three tabs indices 1 and 2 share the same tags.
    val tabNodeTag =
        if (tabsCount == 1) "jet_menu_st_single_node_tag" else if (tabIndex==0) "jet_menu_st_first_segment_node_tag" else "jet_menu_st_second_segment_node_tag"
    val imageNodeTag = if (tabsCount == 1) "jet_menu_st_single_image_tag" else if (tabIndex==0) "jet_menu_st_first_segment_image_tag" else "jet_menu_st_second_segment_image_tag"
    Row(
        modifier = modifier.wrapContentWidth().testTag(tabNodeTag),
        horizontalArrangement = Arrangement.spacedBy(TabLayoutDefaults.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        JetTabIcon(painter,tabColor,imageNodeTag)
        // spacedBy also applies between the icon and this spacer and between the spacer and the
        // text column, so the gap from icon to text is twice TabLayoutDefaults.spacing plus this
        // gap.
        Spacer(Modifier.width(DesignTheme.spacing.gap))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
        ) {
            JetTabText(
                text = text.resolveText(),
                color = textColor,
                style = TabLayoutDefaults.titleStyle(jetTabData.serviceType, jetTabData.isSelected)
            )
            // The subtitle row appears only when a subtitle exists; it shares the title colour but
            // uses caption style and its own test tag.
            if (value != null) {
                JetTabText(
                    text = value.resolveJoined(),
                    color = textColor,
                    style = DesignTheme.typography.caption,
                    tag = "jet_tab_subtitle_tag"
                )
            }
        }
    }
}

@Composable
private fun JetTabIcon(
    painter: ImageVector,
    tabColor: Color,
    testTag: String
){
    // The icon has no content description, and the tint replaces the vector's own colours with the
    // state-dependent tab colour.
    Image(
        painter = rememberVectorPainter(painter),
        contentDescription = null,
        modifier = Modifier.size(DesignTheme.spacing.icon).testTag(testTag),
        colorFilter = ColorFilter.tint(tabColor)
    )
}

/**
 * Draws the thumb as an empty Column. Padding is applied before shadow and background, so the
 * thumb is inset from the tab bounds on every side. Its elevation and colour depend on the
 * selected tab's service type.
 */
@Composable
fun JetTabIndicator(selectedTabState: TabServiceType, modifier : Modifier = Modifier){
    Column(
        modifier = modifier.fillMaxHeight()
            .padding(TabLayoutDefaults.spacing)
            .shadow(TabLayoutDefaults.thumbElevation(selectedTabState).value, TabLayoutDefaults.shape)
            .background(TabLayoutDefaults.thumbColor(selectedTabState), TabLayoutDefaults.shape)
            .testTag("jet_tab_thumb_tag"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ){

    }
}

@Composable
fun JetTabLayout(
    tabs: List<AppLanguage>,
    modifier: Modifier = Modifier,
    onTabSelected: (ToggleType) -> Unit = {},
){

    AppTheme {
        // An empty list renders nothing, not even the background row. This check also keeps the
        // indicator from indexing into empty tab lists.
        if(tabs.isNotEmpty()) {
            // The indicator and the per-tab selected flags call findSelectedTabIndex again. They
            // get the same index, so the thumb, the TabRow selection and the highlighted tab stay
            // in agreement.
            val tabIndex = findSelectedTabIndex(tabs)
            // The main row that holds the tabs
            TabRow(
                selectedTabIndex = tabIndex,
                modifier = modifier.fillMaxWidth()
                    .height(tabPadding)
                    .clip(TabLayoutDefaults.shape)
                    .background(DesignTheme.colors.backgroundSubtle, TabLayoutDefaults.shape)
                    .testTag("jet_menu_st_segment_row_tag"),
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
                indicator = { tabPositions ->
                    JetTabIndicator(
                        tabs[findSelectedTabIndex(tabs)].serviceType,
                        Modifier.jetTabLayoutIndicatorOffset(tabPositions[findSelectedTabIndex(tabs)])
                    )
                },
                divider = {},
            ) {
                /* Render tabs */
                tabs.forEachIndexed { index, tab: AppLanguage ->
                    val isShimmer =
                        mutableListOf(TabServiceType.DELIVERY, TabServiceType.COLLECTION).contains(tab.serviceType)
                    // Only one tab is marked selected even when several have isSelected set,
                    // because the first matching Delivery or Collection tab wins.
                    val selected = findSelectedTabIndex(tabs) == index
                    // Only Delivery and Collection tabs are enabled; tabs of other types are drawn
                    // but ignore clicks. zIndex raises the tabs' drawing order above the thumb in
                    // the same row.
                    Tab(
                        selected = selected,
                        onClick = { onTabSelected(tab.serviceType.toToggleType()) },
                        modifier = Modifier.clip(TabLayoutDefaults.shape).zIndex(2f),
                        enabled = isShimmer,
                    ) {
                        JetTabContent(tab, tabs.size, index)
                    }
                }
            }
        }
    }
}

@Composable
fun JetTabLayoutShimmer(modifier: Modifier = Modifier){
    // The skeleton uses the same height as the tab row, so swapping it for the loaded layout does
    // not shift content below it.
    PieSkeleton(
        DpSize(0.dp, tabPadding),
        true,
        modifier
            .fillMaxWidth()
            .clip(TabLayoutDefaults.shape)
            .testTag("jet_menu_st_shimmer_tag")
    )
}

@Composable
private fun JetTabText(text: String, color: Color, style: TextStyle, tag: String? = null){
    // A test tag is attached only when one is supplied; otherwise the plain Modifier is used.
    val testTag = if(tag == null) Modifier else Modifier.testTag(tag)
    Text(
        text = text,
        modifier = testTag,
        color = color,
        style = style,
        textAlign = TextAlign.Start,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/* ---------------------------
   Helpers
---------------------------- */

/** Index of the first selected Delivery/Collection tab; 0 for a single tab or when none matches. */
fun findSelectedTabIndex(tabs: List<AppLanguage>): Int {
    // A single tab is always index 0, whatever its flags or type.
    if (tabs.size == 1) return 0
    // Example: for [Delivery not selected, Collection selected] the loop returns 1. A selected tab
    // of any other type is skipped, and if nothing matches the result falls back to 0.
    tabs.forEachIndexed { index, tab ->
        if (tab.isSelected && mutableListOf(TabServiceType.DELIVERY, TabServiceType.COLLECTION).contains(tab.serviceType)) {
            return index
        }
    }
    return 0
}

/** Animates the indicator's width and start offset towards the given tab position. */
fun Modifier.jetTabLayoutIndicatorOffset(currentTabPosition: TabPosition): Modifier {
    // composed gives each modified element its own animation state, so the animated width and
    // offset survive recomposition and animate from the previous tab.
    return composed {
        // Both values use the same 250 ms easing. Moving from a tab at left 0 and width 100 to one
        // at left 100 and width 120 slides and widens the thumb together.
        val currentTabWidth = animateDpAsState(
            targetValue = currentTabPosition.width,
            animationSpec = tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing
            ),
            label = "currentTabWidth"
        )
        val indicatorOffset = animateDpAsState(
            targetValue = currentTabPosition.left,
            animationSpec = tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing
            ),
            label = "indicatorOffset"
        )
        // wrapContentSize frees the indicator from the row's full-width constraint and anchors it
        // at the start, so offset and width alone place it over the target tab.
        wrapContentSize(Alignment.CenterStart)
            .offset(x = indicatorOffset.value)
            .width(currentTabWidth.value)
    }
}

/** Maps the tab's service type to the toggle type reported when a tab is clicked. */
fun TabServiceType.toToggleType(): ToggleType = when (this) {
    // Every type other than Delivery also reports COLLECTION. In JetTabLayout such tabs are
    // disabled, so their click handler is not reached.
    TabServiceType.DELIVERY -> ToggleType.DELIVERY
    TabServiceType.COLLECTION -> ToggleType.COLLECTION
    else -> ToggleType.COLLECTION
}
