package com.privomex.ui.compose.legacy

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList

/** One card of a [Carousel]: its [id], [title] and [index] (the position its callbacks report), its [icon]'s loader, whether it is selected. */
data class CarouselItem(
    val id: String,
    val title: String,
    val index: Int,
    val icon: suspend () -> String,
    val isSelected: Boolean,
)

object CarouselStyle {
    /** How far a card's label reaches into its card: a negative [value] moves it up over the card's lower part. */
    data class Inset(val value: Dp)
}

/**
 * A row of square cards of [cardSize] dp, [itemSpacerSize] apart: each shows its icon (the loaded
 * URI, else [defaultIconRes]) and, with [showLabels], its title in [labelTextStyle] within the card's
 * lower part ([inset]); a selected card is outlined. A card reports itself once to
 * [itemTrackImpression] when shown, and a tap calls [onItemSelected] with its id and index. With
 * [showVerticalDivider] a [separatorThickness] band closes the row.
 */
@Suppress("LongParameterList")
@Composable
fun Carousel(
    paddingValues: PaddingValues,
    items: ImmutableList<CarouselItem>,
    cardSize: Int,
    titlePadding: PaddingValues,
    contentPadding: PaddingValues,
    itemSpacerSize: Dp,
    separatorThickness: Dp,
    labelTextStyle: TextStyle,
    defaultIconRes: Int,
    itemSize: DpSize,
    inset: CarouselStyle.Inset,
    itemTrackImpression: (String, Int) -> Unit,
    onItemSelected: (String, Int) -> Unit,
    showVerticalDivider: Boolean,
    showLabels: Boolean,
) {
    Column(Modifier.fillMaxWidth().padding(paddingValues)) {
        LazyRow(contentPadding = contentPadding, horizontalArrangement = Arrangement.spacedBy(itemSpacerSize)) {
            items(items, key = { it.id }) { item ->
                LaunchedEffect(item.id) { itemTrackImpression(item.id, item.index) }
                var iconUri by remember(item.id) { mutableStateOf("") }
                LaunchedEffect(item.id) { iconUri = item.icon() }
                val shape = RoundedCornerShape(12.dp)
                val width = if (itemSize.width == Dp.Unspecified) cardSize.dp else itemSize.width
                Column(
                    Modifier
                        .width(width)
                        .height(if (itemSize.height == Dp.Unspecified) cardSize.dp else itemSize.height)
                        .background(AppTheme.colors.backgroundSecondary, shape)
                        .border(BorderStroke(2.dp, if (item.isSelected) AppTheme.colors.primary else AppTheme.colors.backgroundSecondary), shape)
                        .semantics { selected = item.isSelected; role = Role.Tab }
                        .clickable { onItemSelected(item.id, item.index) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(Modifier.fillMaxWidth().height(cardSize.dp + inset.value), contentAlignment = Alignment.Center) {
                        val fallback = painterResource(defaultIconRes)
                        AsyncImage(
                            model = iconUri.ifEmpty { null }, contentDescription = null, modifier = Modifier.size(32.dp),
                            placeholder = fallback, error = fallback, fallback = fallback,
                        )
                    }
                    if (showLabels) {
                        Text(item.title, Modifier.padding(titlePadding), style = labelTextStyle, textAlign = TextAlign.Center, maxLines = 1)
                    }
                }
            }
        }
        if (showVerticalDivider) {
            Spacer(Modifier.fillMaxWidth().height(separatorThickness).background(AppTheme.colors.backgroundSecondary))
        }
    }
}
