/*
 * Shows a modal dialog with an optional title, a scrollable body, custom content and up to two
 * action buttons. JetDialogWithStackedButtons opens a Dialog whose back-press and outside-click
 * dismissal both follow the dismissible flag. It wraps each button callback so that it also calls
 * onDismissRequest, then hands everything to JetDialogScaffold. The scaffold stacks the title, the
 * scroll area, the custom content and then the buttons, drawn either stacked or side by side. When
 * a non-empty list is given, each item's name is underlined and tagged in the body, and tapping
 * that text runs the onClick of every item with that exact name.
 */
package com.privomex.ui.compose.legacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import designsystem.AppTheme as AppBottomSheet
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import text.AppText
import app.theme.AppTheme

/**
 * Returns a content lambda that draws a single Divider, in the shape expected by the customContent
 * parameter.
 */
@Composable
private fun sampleCustomContent(): @Composable () -> Unit = { Divider() }

/**
 * Lays out the buttons in one right-aligned row, with the ghost secondary button before the
 * primary one. A null or blank label hides its button.
 */
@Composable
private fun RegularButtons(
    primaryText: String?,
    onPrimaryClick: () -> Unit,
    secondaryText: String?,
    onSecondaryClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        if (!secondaryText.isNullOrBlank())
            PieButton(
                secondaryText,
                variant = ButtonVariant.Ghost,
                modifier = Modifier.align(Alignment.CenterVertically),
                size = ButtonSize.SmallProductive,
                onClick = onSecondaryClick,
            )

        // The 16dp gap is added only when both buttons are shown, so a lone button has no stray
        // spacing beside it.
        if (!primaryText.isNullOrBlank() && !secondaryText.isNullOrBlank()) Spacer(modifier = Modifier.size(16.dp))

        if (!primaryText.isNullOrBlank())
            PieButton(
                primaryText,
                variant = ButtonVariant.Primary,
                size = ButtonSize.SmallExpressive,
                onClick = onPrimaryClick,
            )
    }
}

/**
 * Stacks the primary button above the secondary one, both at full width, and hides any button
 * whose label is null or blank.
 */
@Composable
private fun StackedButtons(
    primaryText: String?,
    onPrimaryClick: () -> Unit,
    secondaryText: String?,
    onSecondaryClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (!primaryText.isNullOrBlank())
            PieButton(
                primaryText,
                variant = ButtonVariant.Primary,
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.SmallExpressive,
                widthMode = WidthMode.Fluid,
                onClick = onPrimaryClick,
            )

        // The 8dp gap appears only between two visible buttons.
        if (!primaryText.isNullOrBlank() && !secondaryText.isNullOrBlank()) Spacer(modifier = Modifier.size(8.dp))

        if (!secondaryText.isNullOrBlank())
            PieButton(
                secondaryText,
                variant = ButtonVariant.Ghost,
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.SmallProductive,
                widthMode = WidthMode.Fluid,
                onClick = onSecondaryClick,
            )
    }
}

/**
 * Builds the body as styled text, then marks each list item's name where it occurs so that
 * ClickableText can map a tap offset back to an item.
 */
@Composable
private fun getBodyTextWithLinks(
    body: String,
    list: ArrayList<SearchDistrict>,
): AnnotatedString {
    val builder = AnnotatedString.Builder().apply {
        val styleIndex = pushStyle(
            SpanStyle(
                color = AppTheme.colors.text,
                fontStyle = AppTheme.typography.body.fontStyle,
            )
        )
        // The pop in finally closes the body style whatever happens in append, so the base style
        // covers exactly the body text.
        try {
            append(body)
        } finally {
            pop(styleIndex)
        }

        // Every link text found in the body is underlined and tagged so a click can be mapped back to it
        list.forEach {
            // The search ignores case and finds only the first occurrence. For example, with body
            // "Go to North now" and name "north", start is 6 and end is 11, so only that one span
            // becomes a link.
            val start = body.indexOf(it.name, 0, true)
            val end = start + it.name.length
            // A start of -1 means the name was not found. An empty name gives start 0 and end 0,
            // so the end > 0 check skips it as well.
            if (start >= 0 && end > 0) {
                addStyle(
                    SpanStyle(
                        color = AppTheme.colors.link,
                        textDecoration = TextDecoration.Underline,
                    ),
                    start,
                    end,
                )
                // The annotation stores the list item's own name, not the body's casing, because
                // onLinkClick matches items by exact equality.
                addStringAnnotation("URL", it.name, start, end)
            }
        }
    }

    return builder.toAnnotatedString()
}

@Composable
private fun BodyWithLinks(
    body: String,
    list: ArrayList<SearchDistrict>,
) {
    val annotatedBodyText = getBodyTextWithLinks(body, list)
    val style = AppTheme.typography.body
    // The lambda is keyed on the text and the list, so a new handler is made only when either of
    // them changes.
    val onClick: (Int) -> Unit = remember(annotatedBodyText, list) {
        { offset -> onLinkClick(annotatedBodyText, list, offset) }
    }

    ClickableText(
        text = annotatedBodyText,
        modifier = Modifier.fillMaxWidth(),
        style = style,
        onClick = onClick,
    )
}

/**
 * Only the first "URL" annotation that covers the tapped offset is used, and a tap outside every
 * link does nothing. Every item whose name equals that annotation gets its onClick called, so
 * duplicate names all fire.
 */
private fun onLinkClick(
    text: AnnotatedString,
    list: ArrayList<SearchDistrict>,
    offset: Int,
) {
    text.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { annotation ->
        list.filter { it.name == annotation.item }.forEach { it.onClick() }
    }
}

/**
 * Public entry point. It always uses the stacked button layout, and because customContent is
 * required here, the scaffold always adds the spacer above it.
 */
@Composable
fun JetDialogWithStackedButtons(
    dismissible: Boolean,
    title: String?,
    body: String?,
    list: ArrayList<SearchDistrict>? = null,
    primaryText: String?,
    onPrimaryClick: () -> Unit,
    secondaryText: String?,
    onSecondaryClick: () -> Unit,
    customContent: @Composable (() -> Unit),
    onDismissRequest: () -> Unit,
) {

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible,
        )
    ) {
        // The caller's action runs first and the dialog is dismissed afterwards, so the action is
        // not skipped when the dialog closes.
        val onPrimaryClickSynced = remember(onPrimaryClick, onDismissRequest) {
            {
                onPrimaryClick()
                onDismissRequest()
            }
        }
        val onSecondaryClickSynced = remember(onSecondaryClick, onDismissRequest) {
            {
                onSecondaryClick()
                onDismissRequest()
            }
        }

        // Passing true selects StackedButtons.
        JetDialogScaffold(
            stacked = true,
            title,
            body,
            list,
            primaryText,
            onPrimaryClickSynced,
            secondaryText,
            onSecondaryClickSynced,
            customContent,
        )
    }
}

/**
 * Shared layout for the dialog card. Only the body area scrolls, so the title and buttons stay in
 * place when the body is long.
 */
@Composable
private fun JetDialogScaffold(
    stacked: Boolean,
    title: String?,
    body: String?,
    list: ArrayList<SearchDistrict>? = null,
    primaryText: String?,
    onPrimaryClick: () -> Unit,
    secondaryText: String?,
    onSecondaryClick: () -> Unit,
    customContent: (@Composable () -> Unit)? = {},
) {
    AppBottomSheet {
        Surface(
            shape = AppTheme.shapes.dialog,
            color = AppTheme.colors.surface,
            contentColor = AppTheme.colors.text,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
                    .testTag("jet_dialog_scaffold_test_tag"),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only null hides the title; a blank title is still drawn, unlike the buttons,
                // which are also hidden when blank.
                if (title != null)
                    AppText(
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .fillMaxWidth(),
                        text = title,
                        style = AppTheme.typography.headline,
                    )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                ) {
                    //scroll area
                    if (body != null)
                        // A null or empty list falls back to plain body text with no link
                        // handling.
                        if (list?.isNotEmpty() == true) {
                            BodyWithLinks(body = body, list = list)
                        } else {
                            AppText(
                                modifier = Modifier.fillMaxWidth(),
                                text = body,
                                style = AppTheme.typography.body,
                            )
                        }
                }

                // The default {} is non-null, so the 16dp spacer is added even when no custom
                // content is supplied. Only an explicit null removes both the spacer and the
                // content.
                if (customContent != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                    customContent()
                }

                // When both labels are null or blank, the button block and its 24dp top padding
                // are left out entirely.
                if (!primaryText.isNullOrBlank() || !secondaryText.isNullOrBlank()) {
                    if (stacked) {
                        StackedButtons(primaryText, onPrimaryClick, secondaryText, onSecondaryClick)
                    } else {
                        RegularButtons(primaryText, onPrimaryClick, secondaryText, onSecondaryClick)
                    }
                }
            }
        }
    }
}
