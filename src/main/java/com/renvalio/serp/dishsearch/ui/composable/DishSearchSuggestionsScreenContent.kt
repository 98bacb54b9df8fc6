/*
 * Renders a dish-search suggestion screen as one full-height column: an optional header for
 * delivery or collection mode, a scrolling list of suggestions grouped under category headings,
 * and an optional footer that opens all results. Suggestions pass from
 * DishSearchSuggestionsScreenContent into CategorizedSuggestionsList, which sorts and groups them
 * by category and draws each one with the matched part of the query in bold. Taps on a suggestion
 * row or on the footer call suspend callbacks inside a coroutine scope remembered by that
 * composable, so the work is cancelled when the composable leaves composition.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory
import icons.R as IconsR
import kotlinx.coroutines.launch
import app.restaurant.TextSearchSuggestion
import resources.R
import app.theme.AppTheme

/**
 * usedQuery only drives the bold highlighting, while dishSearchUserInput controls whether the
 * header and footer appear and supplies the footer text.
 */
@Composable
fun DishSearchSuggestionsScreenContent(
    suggestions: List<TextSearchSuggestion>,
    usedQuery: String,
    dishSearchUserInput: String,
    isDelivery: Boolean,
    onSuggestionClick: suspend (TextSearchSuggestion) -> Unit,
    onSeeAllResults: suspend (dishSearchUserInput: String) -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState()
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header needs both typed input and at least one suggestion, so an empty result list
        // hides it.
        if (dishSearchUserInput.isNotEmpty() && suggestions.isNotEmpty()) {
            SuggestionHeader(isDelivery = isDelivery)
        }

        // weight(1f) gives the list only the height left after the header and footer, so a long
        // list scrolls instead of pushing the footer off screen.
        CategorizedSuggestionsList(
            modifier = Modifier
                .weight(1f),
            lazyListState = lazyListState,
            usedQuery = usedQuery,
            suggestions = suggestions,
            onSuggestionClick = onSuggestionClick
        )

        // This depends only on the input, so the footer still shows when no suggestions came back.
        if (dishSearchUserInput.isNotEmpty()) {
            SuggestionsFooter(dishSearchUserInput = dishSearchUserInput, onSeeAllResults = onSeeAllResults)
        }
    }
}

@Composable
fun CategorizedSuggestionsList(
    lazyListState: LazyListState,
    suggestions: List<TextSearchSuggestion>,
    usedQuery: String,
    onSuggestionClick: suspend (TextSearchSuggestion) -> Unit,
    modifier: Modifier = Modifier
) {
    // groupBy keeps keys in the order they are first met, and sortedBy is stable, so groups follow
    // enum declaration order and items keep their input order within a group. For example, items
    // with ordinals 2, 1, 2 in that order become group 1 holding the second item, then group 2
    // holding the first and third.
    val groupedSuggestions = suggestions.sortedBy { it.category.ordinal }.groupBy { it.category }
    LazyColumn(
        state = lazyListState,
        modifier = modifier

    ) {
        // lastCategory is the entry with the highest ordinal in the whole enum, whether or not
        // that category is present in the list; CUISINE is used only if the enum had no entries.
        groupedSuggestions.forEach { (category, textSuggestions) ->
            val lastCategory = SuggestionCategory.entries.maxByOrNull { it.ordinal } ?: SuggestionCategory.CUISINE

            // NONE suggestions get no heading row, but their items are still listed.
            if (category != SuggestionCategory.NONE) {
                // Each category key is unique here because groupBy yields each category once.
                // Suggestion items below pass no key, so they are keyed by position.
                item(key = category) {
                    SuggestionCategoryRow(category)
                }
            }

            itemsIndexed(
                items = textSuggestions
            ) { index, suggestion ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The row and its optional divider are wrapped in one Column so they form a
                    // single lazy item.
                    SuggestionTextRow(
                        suggestion = suggestion,
                        usedQuery = usedQuery,
                        onSuggestionClick = onSuggestionClick
                    )
                    // no divider after the last element of a category, except in the last category
                    if (index != textSuggestions.lastIndex || category == lastCategory) {
                        SuggestionDivider()
                    }
                }
            }
        }
    }
}

/**
 * The secondary background sets heading rows apart from the surface-coloured suggestion rows.
 */
@Composable
fun SuggestionCategoryRow(category: SuggestionCategory) {
    SuggestionCategoryText(
        category,
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundSecondary)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
    )
}

@Composable
private fun SuggestionCategoryText(category: SuggestionCategory, modifier: Modifier = Modifier) {
    // The when is used as an expression, so it must cover every entry. CategorizedSuggestionsList
    // never passes NONE, but other callers of SuggestionCategoryRow could.
    Text(
        text = when (category) {
            SuggestionCategory.DISH -> stringResource(R.string.item_suggestion_category)
            SuggestionCategory.RESTAURANT -> stringResource(R.string.place_suggestion_category)
            SuggestionCategory.CUISINE -> stringResource(R.string.category_suggestion_category)
            SuggestionCategory.NONE -> ""
        },
        modifier = modifier.testTag("suggestion_category"),
        color = AppTheme.colors.onSurface,
        style = AppTheme.typography.subtitle1
    )
}

@Composable
fun SuggestionTextRow(
    suggestion: TextSearchSuggestion,
    usedQuery: String,
    onSuggestionClick: suspend (TextSearchSuggestion) -> Unit
) {
    // Each row remembers its own scope, so a click that is still running is cancelled if that row
    // leaves composition.
    val scope = rememberCoroutineScope()

    // clickable comes before padding, so the tap target spans the full width and includes the
    // padded area.
    SuggestionText(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { scope.launch { onSuggestionClick(suggestion) } }
            .background(color = AppTheme.colors.surface)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
        suggestion = suggestion,
        usedQuery = usedQuery
    )
}

@Composable
private fun SuggestionText(
    suggestion: TextSearchSuggestion,
    usedQuery: String,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier.testTag("suggestion"),
        text = buildHighlightedSuggestion(suggestion.name, usedQuery),
        color = AppTheme.colors.onSurface,
        style = AppTheme.typography.body1
    )
}

/**
 * Only the first case-insensitive match is bolded. For "Chicken Curry" with query "curry", the
 * match starts at 8 and ends at 13, which gives "Chicken " in normal weight, "Curry" in bold and
 * an empty tail. An empty query matches at index 0, so the bold span is empty and the whole name
 * is drawn in normal weight.
 */
private fun buildHighlightedSuggestion(suggestionName: String, usedQuery: String): AnnotatedString = buildAnnotatedString {
    val indexOfSubText = suggestionName.indexOf(usedQuery, ignoreCase = true)

    withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
        if (indexOfSubText > -1) {
            val subTextEndIdx = indexOfSubText + usedQuery.length
            append(suggestionName.substring(0, indexOfSubText))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(suggestionName.substring(indexOfSubText, subTextEndIdx))
            }
            // The substring end index comes from usedQuery.length, which assumes the match in the
            // name has the same length as the query.
            append(suggestionName.substring(subTextEndIdx, suggestionName.length))
        } else {
            append(suggestionName)
        }
    }
}

@Composable
fun SuggestionsFooter(dishSearchUserInput: String, onSeeAllResults: suspend (dishSearchUserInput: String) -> Unit) {
    // The scope is remembered so that the onSeeAllResults call launched from the click stays tied
    // to this footer's time in composition.
    val scope = rememberCoroutineScope()

    // The whole 52dp box is the tap target, not just the text.
    Box(
        modifier = Modifier
            .height(52.dp)
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundSecondary)
            .clickable { scope.launch { onSeeAllResults(dishSearchUserInput) } }
            .testTag(tag = "suggestions_footer"),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            modifier = Modifier.padding(
                start = 20.dp,
                end = 20.dp,
            ),
            text = stringResource(R.string.suggestion_list_footer_message, dishSearchUserInput),
            color = AppTheme.colors.primary,
            style = AppTheme.typography.body2
        )
    }
}

@Composable
fun SuggestionHeader(isDelivery: Boolean, modifier: Modifier = Modifier) {
    // isDelivery picks both the icon and the message text, so the two always match the same mode.
    val painter: Painter = when (isDelivery) {
        true -> painterResource(id = IconsR.drawable.ic_pie_travel_transport_bike)
        false -> painterResource(id = IconsR.drawable.ic_pie_restaurant_pick_up)
    }
    val header: String = when (isDelivery) {
        true -> stringResource(id = R.string.suggestion_list_header_message_delivery)
        false -> stringResource(id = R.string.suggestion_list_header_message_collection)
    }
    // The first padding acts as an outer margin around the rounded background, and the second pads
    // the content inside it. mergeDescendants lets accessibility services treat the icon and text
    // as one element.
    Row(
        modifier = modifier
            .padding(6.dp)
            .fillMaxWidth()
            .background(color = AppTheme.colors.surfaceVariant, shape = AppTheme.shapes.medium)
            .padding(12.dp)
            .semantics(mergeDescendants = true, {}),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null content description, so only the header text is announced.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.iconTint)
        )
        Text(
            text = header,
            modifier = Modifier.padding(start = 12.dp),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body1
        )
    }
}

@Composable
private fun SuggestionDivider(modifier: Modifier = Modifier) {
    // The Surface puts the divider line on the same surface colour as the suggestion rows.
    Surface(modifier = modifier, color = AppTheme.colors.surface) {
        Divider()
    }
}
