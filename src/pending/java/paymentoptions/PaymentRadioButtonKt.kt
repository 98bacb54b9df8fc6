/*
 * Draws one full-width, selectable payment-option row, with an image and label on the left and a
 * PieRadioButton on the right. The row and the radio button share one interactionSource, so a
 * press on either is tracked in the same source. The enabled flag drives both the row's selectable
 * state and the InteractionState given to the radio button.
 */
package paymentoptions

import H0.y_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.InteractionState
import com.privomex.pie.components.PieRadioButton
import com.privomex.pie.components.RadioLabel
import app.theme.AppTheme

@Composable
public fun PaymentRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    imagePainter: Painter,
    label: String,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true
) {
    // A null onClick becomes a no-op, because selectable needs a non-null callback. The row then
    // stays selectable in semantics, but a tap does nothing.
    val theOnClick = if (onClick != null) onClick else fun () {
    }

    // indication is null, so the row itself shows no press feedback, and Role.RadioButton exposes
    // the whole row to accessibility as one radio option.
    val selectableModifier = modifier.fillMaxWidth().selectable(
        selected = selected,
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.RadioButton,
        onClick = theOnClick
    )
    // Disabled maps to InteractionState.Disabled, in step with the selectable's enabled flag
    // above.
    val state = if (enabled) InteractionState.Enabled else InteractionState.Disabled

    Row(
        modifier = selectableModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The image has no content description because the label text beside it names the
            // option. The end padding is applied after the fixed width, so it sits inside that
            // width: the drawn image is imageWidth minus imageSpacing wide.
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .width(AppTheme.dimensions.imageWidth.value)
                    .height(AppTheme.dimensions.imageHeight.value)
                    .padding(end = AppTheme.dimensions.imageSpacing.value)
                    .testTag("radio_image_tag"),
                contentScale = ContentScale.Fit
            )
            Text(text = label, color = AppTheme.colors.text)
        }

        // The radio button gets the caller's original onClick, which may be null
        PieRadioButton(
            RadioLabel.RadioInvisibleLabel(label),
            onClick,
            selected,
            Modifier.semantics { y_2.A(this) },
            interactionSource,
            state
        )
    }
}
