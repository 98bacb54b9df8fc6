/*
 * Builds a delivery fee row: a label, a 4dp gap, the fee text and, when asked, a clickable info
 * icon placed beside the fee with ConstraintLayout. JetBenefitContainer builds that row once as a
 * composable lambda and draws it inside one of two backgrounds chosen by isJetPlus, passing the
 * caller's click handler down to the icon. The two constraint types supply the ConstrainScope
 * blocks for the fee text and the icon, and the icon's block needs the fee's reference from the
 * same layout. A small helper reports whether a label has any characters.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import com.renvalio.widgets.composable.TagWithGradient
import icon.DrawableResources
import resources2.MenuStrings
import signpost.JetPlusSignpostWithTextAndModifiableStartCorner
import app.theme.AppTheme

/**
 * Only the icon is clickable, so when showDeliveryInfoIcon is false the clickListener is never
 * attached and taps on the row do nothing.
 */
@Composable
private fun DeliveryFeeContainer(
    deliveryFee: String,
    label: String,
    showDeliveryInfoIcon: Boolean,
    clickListener: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .testTag("DeliveryFeeContainer")
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = AppTheme.colors.textColor,
            style = AppTheme.typography.bodyStyle
        )
        Spacer(modifier = Modifier.width(4.dp))

        ConstraintLayout {
            // Both references are created on every composition, but iconRef is used only when the
            // icon is shown.
            val (deliveryFeeRef, iconRef) = createRefs()

            Text(
                text = deliveryFee,
                color = AppTheme.colors.textColor,
                style = AppTheme.typography.bodyStyle,
                modifier = Modifier
                    .constrainAs(deliveryFeeRef, IconConstraint)
            )
            // The fee text is laid out whether or not this branch runs, so hiding the icon leaves
            // the fee in the same place.
            if (showDeliveryInfoIcon) {
                // The icon uses the theme icon size for both width and height, and clickable comes
                // after size, so the touch area is the sized icon.
                Icon(
                    painter = rememberVectorPainter(
                        ImageVector.vectorResource(
                            id = DrawableResources.ic_pie_alert_info_info_circle
                        )
                    ),
                    contentDescription = stringResource(
                        id = MenuStrings.service_fee_more_info
                    ),
                    modifier = Modifier
                        .testTag("DeliveryFeeIcon")
                        .size(
                            width = AppTheme.dimensions.iconSize.value,
                            height = AppTheme.dimensions.iconSize.value
                        )
                        .clickable(onClick = clickListener)
                        .constrainAs(
                            iconRef,
                            DeliveryFeeLabelConstraints(
                                deliveryFeeRef
                            )
                        ),
                    tint = AppTheme.colors.iconColor
                )
            }
        }
    }
}

// Pins the delivery fee text to the top of the layout.
private object IconConstraint : (ConstrainScope) -> Unit {
    /**
     * Links only the top edge, so the fee text keeps its own height and sets the row the icon
     * centres on.
     */
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(anchor = parent.top)
        }
    }
}

// Centres the icon vertically on the given reference and places it 5dp after its end.
private class DeliveryFeeLabelConstraints(
    private val helpers: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Because the icon links to the fee's top and bottom rather than to the parent, it follows the
     * fee text if that text grows taller.
     */
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(anchor = helpers.top)
            bottom.linkTo(anchor = helpers.bottom)
            start.linkTo(
                anchor = helpers.end,
                margin = 5.dp
            )
        }
    }
}

@Composable
private fun JetBenefitContainer(
    deliveryFee: String,
    label: String,
    showDeliveryInfoIcon: Boolean,
    isJetPlus: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This padding insets the row inside the background, while the caller's modifier goes on the
    // background itself.
    val deliveryFeeModifier = Modifier
        .padding(
            start = AppTheme.dimensions.containerStartPadding.value,
            end = AppTheme.dimensions.containerEndPadding.value
        )

    // The row is built once here so both backgrounds get the same fee content and the same click
    // handler.
    val content: @Composable () -> Unit = {
        DeliveryFeeContainer(
            deliveryFee = deliveryFee,
            label = label,
            showDeliveryInfoIcon = showDeliveryInfoIcon,
            clickListener = onClick,
            modifier = deliveryFeeModifier
        )
    }

    // The branch also picks the test tag, so tests can tell which background was drawn.
    if (isJetPlus) {
        JetPlusSignpostWithTextAndModifiableStartCorner(
            modifier = modifier
                .testTag("JetPlusDeliveryFeeWithBenefitsContainer")
        ) {
            content()
        }
    } else {
        // TagWithGradient gets a fixed false as its first argument in every call from here.
        TagWithGradient(
            false,
            modifier
                .testTag("DeliveryFeeWithBenefitsContainer")
        ) {
            content()
        }
    }
}

/**
 * Counts every character, whitespace included: "" gives 0 and returns false, while " " gives 1 and
 * returns true.
 */
private fun isDeliveryFeeLabelPresent(deliveryFeeLabel: String) =
    deliveryFeeLabel.count() > 0
