/*
 * Draws a top app bar as a column: a row with an optional navigation button and a weighted content
 * slot, then a thin full-width strip in the border colour. Colours are resolved from scroll
 * behaviour, content and variant, then shared by the title texts, the search field and the strip.
 * The content slot shows a one-line title, a wrapping prominent title with an optional secondary
 * line, nothing, or a search field. The search field keeps its own saved query, reports every edit
 * and clear to onQueryChange, and calls onSearch on the keyboard's search action.
 */
package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.semantics.appBar

/**
 * The v1 top app bar: an optional navigation button, then a title or a search field, over a
 * bottom border. Colours, text styles and icons come from [PieAppBarTokens].
 */
@Composable
fun PieTopAppBar(
    navigation: TopBarNavigation?,
    content: TopBarContent,
    modifier: Modifier = Modifier,
    variant: AppBarVariant = AppBarVariant.Filled,
    scrollBehavior: ScrollBehavior? = null,
) {
    // Resolved once per composition of the bar, so a change in scroll behaviour, content or
    // variant recolours the background, texts, search field and strip together.
    val colors = PieAppBarTokens.colors(scrollBehavior, content, variant)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.backgroundColor().value)
            .appBar(content, variant)
            .testTag("Pie::AppBar"),
    ) {
        // The 56dp is only a minimum, so a prominent title with a secondary line can make the row
        // taller.
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no navigation no button is emitted, and the content box starts at the row's
            // start edge.
            if (navigation != null) {
                // The button's content description is the action's label, so it is announced with
                // the same text the action carries.
                PieIconButton(
                    icon = IconDescriptor.Accessible(
                        id = PieAppBarTokens.navigationIconRes(navigation),
                        contentDescription = navigation.action.label,
                    ),
                    variant = PieAppBarTokens.iconStyle(variant),
                    modifier = Modifier.testTag("Pie::AppBar::Navigation"),
                    size = PieAppBarTokens.size,
                    onClick = navigation.action.onClick,
                )
            }
            // The weight gives the content all width left after the navigation button, and the
            // padding keeps 8dp on each side of it.
            Box(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                when (content) {
                    is TopBarContent.TitleContent.RegularTitle -> Text(
                        text = content.title,
                        modifier = Modifier.testTag("Pie::AppBar::Title"),
                        color = colors.getContentColor(),
                        style = PieAppBarTokens.titleTextStyle,
                        maxLines = 1,
                        overflow = PieAppBarTokens.textOverflow,
                    )

                    is TopBarContent.TitleContent.ProminentTitle -> Column {
                        // Unlike the regular title this has no maxLines, so a long prominent title
                        // wraps instead of being cut off.
                        Text(
                            text = content.title,
                            modifier = Modifier.testTag("Pie::AppBar::Title"),
                            color = colors.getContentColor(),
                            style = PieAppBarTokens.titleProminentTextStyle,
                        )
                        // The secondary line is emitted only when secondaryText is not null.
                        content.secondaryText?.let {
                            Text(
                                text = it,
                                color = colors.getContentColor(),
                                style = PieAppBarTokens.secondaryTextTextStyle,
                            )
                        }
                    }

                    // The title is read out through the app bar semantics only.
                    is TopBarContent.TitleContent.InvisibleTitle -> Unit

                    is TopBarContent.Search -> SearchField(content, colors)
                }
            }
        }
        // This strip is the bottom border: PieAppBarTokens.height sets its thickness, not the
        // bar's height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(PieAppBarTokens.height)
                .background(colors.borderColor().value),
        )
    }
}

/**
 * Holds the query locally while forwarding every edit, so the field updates even if the caller
 * never feeds the text back.
 */
@Composable
private fun SearchField(search: TopBarContent.Search, colors: PieAppBarTokens.Colors) {
    // Saved without a key, so initialQuery only seeds the field: a later initialQuery is ignored,
    // and the typed query survives recreation.
    var query by rememberSaveable { mutableStateOf(search.initialQuery) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(PieAppBarTokens.Search.height)
            .background(colors.getSearchBackgroundColor(), PieAppBarTokens.Search.shape)
            .padding(PieAppBarTokens.Search.textFieldPaddingValues),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.weight(1f)) {
            // The placeholder is emitted only while the query is empty, and the text field is
            // drawn after it, on top.
            if (query.isEmpty()) {
                Text(
                    text = search.placeholder,
                    color = colors.getSearchPlaceholderColor(),
                    style = PieAppBarTokens.Search.textStyle,
                )
            }
            // The local query is set before onQueryChange runs. The keyboard's Search action
            // passes the query as it stands then.
            BasicTextField(
                value = query,
                onValueChange = {
                    query = it
                    search.onQueryChange(it)
                },
                modifier = Modifier.fillMaxWidth().testTag("Pie::AppBar::Search"),
                textStyle = PieAppBarTokens.Search.textStyle.copy(color = colors.getContentColor()),
                singleLine = true,
                cursorBrush = SolidColor(colors.getSearchCursorColor()),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search.onSearch(query) }),
            )
        }
        // Clearing resets the local query and reports an empty string to onQueryChange, but does
        // not call onSearch. The button disappears with the text.
        if (query.isNotEmpty()) {
            PieIconButton(
                icon = IconDescriptor.Accessible(
                    id = PieAppBarTokens.Search.closeIconRes,
                    contentDescription = search.clearTextContentDescription,
                ),
                variant = PieAppBarTokens.Search.buttonStyle,
                size = PieAppBarTokens.size,
                onClick = {
                    query = ""
                    search.onQueryChange("")
                },
            )
        }
    }
}
