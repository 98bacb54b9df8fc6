/*
 * Draws a PieSwitch with a clickable Box laid over the whole layout, so a tap anywhere calls
 * onToggle with the opposite of isOn. The switch has no click handler of its own. It only shows
 * isOn and isEnabled, so it moves only after the caller passes the new value back as isOn. Screen
 * readers get just the label for the whole control.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie2.components.PieSwitch
import com.privomex.pie2.components.ScreenReaderLabel

@Composable
fun CheckoutSwitch(
    label: String,
    isEnabled: Boolean,
    isOn: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recomposition. Passed with indication = null, so taps
    // show no ripple.
    val clickInteractionSource = remember { MutableInteractionSource() }
    ConstraintLayout(
        modifier = modifier
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the children's semantics, so the switch's invisible
                // label is not read a second time.
                contentDescription = label
            }
    ) {
        val (switch) = createRefs()

        // The switch is drawn first so the Box below sits on top of it and takes every click.
        PieSwitch(isOn, ScreenReaderLabel.InvisibleLabel(label), enabled = isEnabled)

        // Overlay spanning the whole layout that handles the toggle click
        Box(
            modifier = Modifier
                .constrainAs(switch) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Linking all four edges to the parent and filling to constraints makes the
                    // Box exactly the layout's size, which the switch sets.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .clickable(
                    interactionSource = clickInteractionSource,
                    indication = null,
                    enabled = isEnabled,
                    onClick = { onToggle(!isOn) }
                )
        )
    }
}
