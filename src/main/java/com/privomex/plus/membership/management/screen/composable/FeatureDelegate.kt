/*
 * Draws a full-width header on a gradient background with a back button at the start, a headline
 * title, and a 64dp decorative illustration along the bottom edge. The caller supplies the title
 * text and the callback run when the back button is tapped. Constraint references chain the title
 * to the button's end, and the spacer and illustration to the title, so moving the button shifts
 * everything placed after it.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.ofResource
import com.privomex.plus.membership.management.R
import app.pie.PieDrawableIds
import theme.ThemeValues

@Composable
fun LannoRoManagementHeader(text: String, onUpPressed: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth(1f).background(brush = HeaderGradient)) {
        ConstraintLayout(
            modifier = Modifier.windowInsetsPadding(HeaderInsetPadding)
        ) {
            // Four references are destructured from createRefs, and each one is bound by exactly
            // one constrainAs below.
            val (backRef, iconRef, titleRef, spacerRef) = createRefs()
            PieIconButton(
                icon = ArrowUpIcon,
                variant = ButtonVariant.Ghost,
                modifier = Modifier.padding(start = ThemeValues.spacing.small).constrainAs(backRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                onClick = onUpPressed
            )

            Text(
                text,
                modifier = Modifier.padding(start = ThemeValues.spacing.medium).fillMaxWidth(1f).constrainAs(titleRef) {
                    // Linking the title to both parent top and bottom centres it vertically, which
                    // keeps it level with the button.
                    start.linkTo(backRef.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                color = ThemeValues.colors.textPrimary,
                style = ThemeValues.typography.headline,
            )

            // The spacer has no vertical link, so ConstraintLayout places it at the top, between
            // the title's end and the parent's end.
            Spacer(modifier = Modifier.fillMaxWidth(1f).height(ThemeValues.spacing.medium).constrainAs(spacerRef) {
                start.linkTo(titleRef.end)
                end.linkTo(parent.end)
            })

            // Horizontally placed at 65% across the title, anchored to the bottom of the header
            Icon(
                menuService,
                Modifier
                    .padding(end = ThemeValues.spacing.medium)
                    .size(64.dp)
                    .constrainAs(iconRef) {
                        // The bias splits free space 65/35, so an 80dp-wide box (64dp plus its end
                        // padding) under a 300dp title starts about 143dp from the title's start.
                        centerHorizontallyTo(titleRef, 0.65f)
                        bottom.linkTo(parent.bottom)
                    }
            )
        }
    }
}

private val ArrowUpIcon: PieIcon.AccessibleIcon
    /**
     * The getter is composable because stringResource needs the current composition, so this icon
     * is rebuilt on every read.
     */
    @Composable get() = PieIcon.AccessibleIcon(
        PieDrawableIds.ic_pie_arrow_arrow_left.ofResource(),
        contentDescription = stringResource(R.string.plus_management_exit_screen_cd),
    )

/**
 * This value is created once, when the file loads, and as a decorative icon it carries no content
 * description.
 */
private val menuService = PieIcon.DecorativeIcon(R.drawable.plus_3d_house.ofResource())
