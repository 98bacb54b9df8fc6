/*
 * Shows a modal dialog built from design tokens. PieDialog first rejects invalid combinations of
 * alignment, illustration and action style, then places DialogBody inside a Compose Dialog window.
 * DialogBody draws a shadowed Surface holding a scrollable column with an optional illustration,
 * the title, an optional body and finally the actions. Actions picks between a side-by-side button
 * layout and a stacked column based on the actions' style. Spacing, shapes, colours, text styles
 * and sizes all come from PieDialogTokens, and each element carries a test tag.
 */
package com.privomex.pie.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.Top
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.privomex.pie.utils.applyShadows
import brirelin.BrireLinLayout
import brirelin.BrireLinLayoutData

/**
 * A Pie Design System Dialog composable
 *
 * @param title of the dialog
 * @param actions of the dialog
 * @param modifier of the dialog
 * @param alignment of the dialog
 * @param body of the dialog
 * @param illustration of the dialog
 * @param onDismissRequest of the dialog
 */
@Composable
fun PieDialog(
    actions: DialogActions,
    title: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Start,
    body: String? = null,
    illustration: Painter? = null,
    onDismissRequest: () -> Unit = {},
) {
    // require throws IllegalArgumentException during composition, so passing a painter with Start
    // alignment fails before anything is drawn.
    require(illustration == null || alignment == Alignment.Center) {
        "Illustration can only be used with Center alignment"
    }

    // Together with the check above, this means an illustration forces Center alignment, and
    // Center alignment then allows only Stacked actions.
    require(actions.style != DialogActions.ActionLayout.SideBySide
            || alignment == Alignment.Start
    ) {
        "Side-by-side actions can only be used with Start alignment"
    }

    // The platform Dialog calls onDismissRequest when the user asks to dismiss it. The empty
    // default means the dialog stays shown until the caller stops composing it.
    Dialog(onDismissRequest = onDismissRequest) {
        // The caller's modifier reaches the Surface inside the window, not the Dialog window
        // itself.
        DialogBody(
            title = title,
            actions = actions,
            modifier = modifier,
            alignment = alignment,
            body = body,
            illustration = illustration,
        )
    }
}

/**
 * Lays out the dialog content. It assumes PieDialog has already checked the alignment rules and
 * does not check them again.
 */
@Composable
private fun DialogBody(
    title: String,
    actions: DialogActions,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Start,
    body: String? = null,
    illustration: Painter? = null,
) {
    // run makes PieDialogTokens the receiver, so the unqualified shadow, shape, paddings, colours
    // and styles below are read from it.
    PieDialogTokens.run {
        // Alignment affects only how the title and body text are aligned. The column's children
        // stay Start-aligned either way.
        val textAlign = if(alignment == Alignment.Center) TextAlign.Center else TextAlign.Start
        // The same shape is passed to applyShadows and to the Surface so the shadow outline
        // matches the clipped surface.
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .applyShadows(shadow, shape)
                .testTag("Pie::Dialog::Modal"),
            shape = shape
        ) {
            // verticalScroll comes before padding, so the padding sits inside the scrolled content
            // and moves with it when tall content scrolls.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(dialogPaddingValues),
                verticalArrangement = Top,
                horizontalAlignment = Start
            ) {

                // This is non-null only when alignment is Center, which the first require in
                // PieDialog guarantees.
                illustration?.let {
                    // Center here is Compose's Alignment.Center, imported from Compose, not this
                    // package's enum.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(illustrationPaddingValues),
                        contentAlignment = Center
                    ) {
                        // A null contentDescription marks the image as decorative for
                        // accessibility services.
                        Image(
                            painter = it,
                            contentDescription = null,
                            modifier = Modifier
                                .width(dialogWidth)
                                .testTag("Pie::Dialog::Illustration")
                        )
                    }
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(titlePaddingValues)
                        .testTag("Pie::Dialog::Title"),
                    text = title,
                    color = contentColor,
                    style = titleTextStyles,
                    textAlign = textAlign,
                )
                // A null body drops the whole Text, including its padding, so the actions follow
                // the title directly.
                body?.let {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bodyPaddingValues)
                            .testTag("Pie::Dialog::Body"),
                        text = it,
                        color = contentColor,
                        style = bodyTextStyles,
                        textAlign = textAlign,
                    )
                }
                // Actions always come last, below the title and any body.
                Actions(actions)
            }
        }
    }
}

/**
 * Renders the main and optional secondary buttons in the layout chosen by actions.style. Each
 * button carries its own test tag.
 */
@Composable
private fun Actions(actions: DialogActions) {
    PieDialogTokens.run {
        // This modifier is applied to the layout container in both branches, not to individual
        // buttons.
        val buttonModifier = Modifier
            .fillMaxWidth()
            .padding(actionPaddingValues)
        when (actions.style) {

            DialogActions.ActionLayout.SideBySide -> {

                // The Modifier is passed positionally as the third argument, after the named
                // leading and variant.
                val mainButton = BrireLinLayoutData.ButtonData(
                    leading = actions.mainAction,
                    variant = actions.mainButtonVariant,
                    Modifier.testTag("Pie::Dialog::MainAction"),
                )
                // Without a secondary action, the secondary button is null.
                val secondaryButton = actions.secondaryAction?.let {
                    BrireLinLayoutData.ButtonData(
                        leading = it,
                        variant = actions.secondaryButtonVariant,
                        Modifier.testTag("Pie::Dialog::SecondaryAction"),
                    )
                }
                // Both buttons here use buttonSize, and one actionSpacing serves both
                // directions.
                BrireLinLayout(
                    BrireLinLayoutData(
                        primaryButton = mainButton,
                        secondaryButton = secondaryButton,
                        size = buttonSize,
                        placement = BrireLinLayoutData.PrimaryPlacement.Start(spacing = actionSpacing),
                        alignment = BrireLinLayoutData.AlignmentVertical.PrimaryFirst(gap = actionSpacing),
                    ),
                    modifier = buttonModifier,
                )
            }

            // Arrangement.spacedBy inserts actionSpacing only between children, so a dialog with
            // just the main action gets no extra gap.
            DialogActions.ActionLayout.Stacked -> {
                Column(
                    modifier = buttonModifier,
                    verticalArrangement = Arrangement.spacedBy(actionSpacing),
                    horizontalAlignment = Start
                ) {
                    // The main button is placed first, at the top of the stack.
                    PieButton(
                        label = actions.mainAction.label,
                        variant = actions.mainButtonVariant,
                        modifier = Modifier.testTag("Pie::Dialog::MainAction"),
                        size = buttonSize,
                        widthMode = WidthMode.Fluid,
                        onClick = actions.mainAction.onClick,
                    )
                    // In this layout the secondary button takes secondaryButtonSize rather than
                    // buttonSize.
                    actions.secondaryAction?.let { secondaryAction ->
                        PieButton(
                            label = secondaryAction.label,
                            variant = actions.secondaryButtonVariant,
                            modifier = Modifier.testTag("Pie::Dialog::SecondaryAction"),
                            size = secondaryButtonSize,
                            widthMode = WidthMode.Fluid,
                            onClick = secondaryAction.onClick,
                        )
                    }
                }
            }
        }
    }
}
