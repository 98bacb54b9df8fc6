/*
 * Builds a modal dialog from a title, an optional illustration, an optional body or custom slot,
 * and one or two action buttons. The String overload converts its body to a TextSequence, and the
 * TextSequence overload wraps that body in a Text slot. Both end in the slot overload, which
 * checks the alignment rules before opening a Dialog window. Inside the window, DialogBody stacks
 * the illustration, title, slot and Actions in a scrollable column. Actions chooses between
 * brireLinLayout and a stacked Column of PieButtons according to the actions' style.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog
import com.privomex.pie2.utils.ProvideLocalTokens
import com.privomex.pie2.utils.TextSequence
import com.privomex.pie2.utils.applyShadows
import com.privomex.pie2.utils.NoOpAction
import com.privomex.pie2.utils.toPieText
import rc.ButtonLayoutData
import rc.brireLinLayout

/**
 * Both layout branches give the buttons the same test tags, so tests can find the main and
 * secondary actions whichever style is in use.
 */
@Composable
private fun Actions(actions: DialogActions) {
  // Both branches share this modifier, so each layout fills the width and gets the same action
  // padding.
  val modifier = Modifier.fillMaxWidth().padding(PieDialogTokens.actionPaddingValues)
  
  when (actions.style) {
    DialogActions.ButtonLayout.SideBySide -> {
      val mainButtonData = ButtonLayoutData.SecondaryButton(
        action = actions.mainAction,
        type = actions.mainButtonVariant,
        modifier = Modifier.testTag("Pie::Dialog::MainAction"),
        style = actions.mainButtonState
      )
      
      // Only create secondary button data if secondary action exists
      val secondaryButtonData = actions.secondaryAction?.let { secondaryAction ->
        ButtonLayoutData.SecondaryButton(
          action = secondaryAction,
          type = actions.secondaryButtonVariant,
          modifier = Modifier.testTag("Pie::Dialog::SecondaryAction"),
          style = actions.secondaryButtonState
        )
      }
      
      // The secondary entry is null whenever actions has no secondaryAction. The horizontal (End)
      // and vertical (Stacked) arrangements both use actionSpacing, so the gap between buttons is
      // the same in either direction.
      brireLinLayout(ButtonLayoutData(
        mainButtonData, 
        secondaryButton = secondaryButtonData,  // This can be null
        size = actions.buttonsSize,
        horizontalArrangement = (ButtonLayoutData.HorizontalArrangement.End(
          PieDialogTokens.actionSpacing)),
        verticalArrangement = ButtonLayoutData.VerticalArrangement.Stacked(PieDialogTokens.actionSpacing)
      ),
        modifier
      )
    }
    
    // Each button uses Fluid sizing and the column aligns its children to the start edge. The
    // spacedBy gap matches the one passed to brireLinLayout in the side-by-side branch.
    DialogActions.ButtonLayout.Stacked -> {
      Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(PieDialogTokens.actionSpacing),
        horizontalAlignment = Alignment.Start
      ) {
        // The stored button state is converted with toButtonState here, while the side-by-side
        // branch passes it to ButtonLayoutData unchanged.
        PieButton(label = actions.mainAction.label,
          onClick = actions.mainAction.onClick,
          variant = actions.mainButtonVariant,
          modifier = Modifier.testTag("Pie::Dialog::MainAction"),
          interactionSource = actions.mainAction.interactionSource,
          size = actions.buttonsSize,
          state = actions.mainButtonState.toButtonState(),
          sizing = Sizing.Fluid)
        
        // When no secondary action exists, the column holds only the main button, and spacedBy
        // adds no trailing gap.
        actions.secondaryAction?.let { secondaryAction ->
          PieButton(label = secondaryAction.label,
            onClick = secondaryAction.onClick,
            variant = actions.secondaryButtonVariant,
            modifier = Modifier.testTag("Pie::Dialog::SecondaryAction"),
            interactionSource = secondaryAction.interactionSource,
            size = actions.buttonsSize,
            state = actions.secondaryButtonState.toButtonState(),
            sizing = Sizing.Fluid)
        }
      }
    }
  }
}

/**
 * Internal composable for the dialog body with illustration and slot support
 */
@Composable
private fun DialogBody(
  title: String,
  actions: DialogActions,
  modifier: Modifier = Modifier,
  alignment: DialogAlignment = DialogAlignment.Start,
  slot: (@Composable BoxScope.() -> Unit)? = null,
  illustration: Painter? = null
) {
  // The same shape goes to applyShadows and to Surface, so the shadow follows the surface's
  // outline.
  Surface(modifier = (modifier
    .fillMaxWidth()
    .applyShadows(PieDialogTokens.shadow, PieDialogTokens.shape)
    .testTag("Pie::Dialog::Modal")
    ), shape = PieDialogTokens.shape
  ) {
    // The scroll modifier comes before padding, so the padding scrolls along with the content.
    // This keeps a long body or a large illustration reachable inside the dialog window.
    Column(
      modifier = (Modifier
        .fillMaxWidth().verticalScroll(
          rememberScrollState())
        .padding(PieDialogTokens.dialogPaddingValues)
        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start // Always use start alignment at Column level
    ) {
      // Illustration section
      if (illustration != null) {
        // The full-width Box centres the illustration horizontally, even though the Column aligns
        // its children to the start.
        Box(
          modifier = Modifier
            .fillMaxWidth()  // Fill width
            .padding(PieDialogTokens.illustrationPaddingValues), contentAlignment = Alignment.Center
        ) {
          // The image is drawn as a square whose side is dialogWidth, and it has no content
          // description.
          Image(
            painter = illustration,
            contentDescription = null,
            modifier = Modifier.size(
              PieDialogTokens.dialogWidth
            ).testTag("Pie::Dialog::Illustration")
          )
        }
      }
      
      // Title section
      Text(
        text = title,
        modifier = Modifier
          .fillMaxWidth()  // Fill width for alignment to work
          .padding(PieDialogTokens.titlePaddingValues).testTag("Pie::Dialog::Title"),
        color = PieDialogTokens.contentColor,
        textAlign = PieDialogTokens.textAlignment(alignment),
        style = PieDialogTokens.titleTextStyles
      )
      
      // Without a slot, no body Box is emitted, and the title is followed directly by the actions.
      if (slot != null)
      // Body section with slot content
        Box(
          modifier = Modifier
            .fillMaxWidth()  // Fill width for alignment
            .padding(PieDialogTokens.bodyPaddingValues).testTag("Pie::Dialog::Slot"), contentAlignment = Alignment.TopStart // Always use TopStart for text
        ) {
          // The slot inherits the caller's alignment because the body text style is copied with
          // the textAlign for that alignment. For Center alignment, slot text picks up a centred
          // style without the caller passing anything.
          ProvideLocalTokens(
            contentColor = PieDialogTokens.contentColor, textStyle = PieDialogTokens.bodyTextStyles.copy(
              textAlign = PieDialogTokens.textAlignment(alignment)
            ) // Pass alignment via text style
          ) {
            slot()
          }
        }
      // The actions are always rendered last, inside the scroll area, so they scroll together with
      // the content.
      Actions(actions)
    }
  }
}

/**
 * A null body becomes null content, which makes DialogBody skip the slot Box entirely rather than
 * draw an empty one.
 */
@Composable
fun PieDialog(
  actions: DialogActions,
  title: String,
  modifier: Modifier = Modifier,
  alignment: DialogAlignment = DialogAlignment.Start,
  body: TextSequence? = null,
  illustration: Painter? = null,
  onDismissRequest: () -> Unit = NoOpAction()
) {
  PieDialog(
    actions = actions,
    title = title,
    modifier = modifier,
    alignment = alignment,
    illustration = illustration,
    onDismissRequest = onDismissRequest,
    content = if (body != null) {
      {
        // textAlign is set directly here as well as in the style that ProvideLocalTokens supplies.
        // This text therefore follows the dialog's alignment even without those provided tokens.
        Text(
          text = body.text,
          modifier = Modifier.fillMaxWidth().testTag("Pie::Dialog::Body"),
          color = PieDialogTokens.contentColor,
          textAlign = PieDialogTokens.textAlignment(alignment),
          style = PieDialogTokens.bodyTextStyles
        )
      }
    } else null)
}

/**
 * Simple dialog overload that accepts string body directly
 */
@Composable
fun PieDialog(
  actions: DialogActions,
  title: String,
  modifier: Modifier = Modifier,
  alignment: DialogAlignment = DialogAlignment.Start,
  body: String? = null,
  illustration: Painter? = null,
  onDismissRequest: () -> Unit = NoOpAction()
) {
  // body stays null when no string is given, so that case reaches the slot overload as null
  // content.
  PieDialog(
    actions = actions,
    title = title,
    modifier = modifier,
    alignment = alignment,
    body = body?.toPieText(),
    illustration = illustration,
    onDismissRequest = onDismissRequest)
}

/**
 * Creates a dialog with a custom content slot.
 *
 * An illustration requires [DialogAlignment.Center] alignment and side-by-side actions
 * require [DialogAlignment.Start] alignment; otherwise an [IllegalArgumentException] is thrown.
 *
 * @param actions Configuration for dialog actions (buttons)
 * @param title The dialog title
 * @param modifier The modifier applied to the dialog surface
 * @param alignment The mapped text and content alignment
 * @param illustration rendered in the center above the title
 * @param onDismissRequest Called whenever a request to dismiss the dialog is made (e.g. clicking on scrim)
 * @param content Custom content slot
 */
@Composable
fun PieDialog(
  actions: DialogActions,
  title: String,
  modifier: Modifier = Modifier,
  alignment: DialogAlignment = DialogAlignment.Start,
  illustration: Painter? = null,
  onDismissRequest: () -> Unit = {},
  content: (@Composable BoxScope.() -> Unit)? = null
) {
  
  // Because the default alignment is Start, a caller who passes an illustration must also pass
  // Center explicitly, or this throws. The check runs during composition, before any window opens.
  if (illustration != null && alignment != DialogAlignment.Center) {
    throw IllegalArgumentException("Illustration can only be used with Center alignment")
  }
  
  // Only the SideBySide style is restricted; Stacked actions are accepted with any alignment. An
  // illustrated dialog, which must be Center, therefore needs Stacked actions.
  if (actions.style == DialogActions.ButtonLayout.SideBySide && alignment != DialogAlignment.Start) {
    throw IllegalArgumentException("Side-by-side actions can only be used with Start alignment")
  }
  
  // Dismissal is entirely up to the caller's callback. This overload defaults it to an empty
  // lambda, while the body overloads default to NoOpAction().
  Dialog(onDismissRequest = onDismissRequest) {
    DialogBody(title = title,
      actions = actions,
      modifier = modifier,
      alignment = alignment,
      slot = content,
      illustration = illustration)
  }
}
