/*
 * Lays out the post-order actions of a ui model as a full-width column of buttons on the surface
 * background, one button per action in list order. Primary actions become primary-styled buttons
 * with an optional leading icon, secondary actions secondary-styled buttons without one. A click
 * passes the Context captured during composition to that action's own lambda.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import app.review.ui.PostOrderActionsUiModel
import app.review.ui.PostOrderActionsUiModel.PostOrderAction
import theme.ThemeValues

@Composable
fun PostOrderActionsContent(
    uiModel: PostOrderActionsUiModel,
    modifier: Modifier = Modifier,
) {
    // Read here because a composition local can only be read during composition, not inside the
    // onClick lambdas that later use it.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .background(ThemeValues.colors.surfaceBackground())
            .fillMaxWidth()
            .padding(
                start = ThemeValues.spacings.contentPadding(),
                top = ThemeValues.spacings.topPadding(),
                end = ThemeValues.spacings.contentPadding(),
                bottom = ThemeValues.spacings.bottomPadding(),
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(space = ThemeValues.spacings.itemSpacing()),
    ) {
        // An empty actions list yields an empty but still padded column.
        uiModel.actions.forEach { action ->
            when (action) {
                is PostOrderAction.PrimaryAction -> {
                    // Every primary button gets the same test tag, as every secondary button gets
                    // the secondary one, so several actions of one kind share a tag.
                    pieButtonWithLabel(
                        label = stringResource(action.label),
                        onClick = { invokePrimaryAction(action, context) },
                        style = ButtonStyle2.Primary,
                        modifier = Modifier.testTag(tag = "post_order_primary_button"),
                        preIcon = action.icon?.let { IconSlot.leading(it) },
                        sizing = Sizing.Fluid,
                    )
                }
                is PostOrderAction.SecondaryAction -> {
                    pieButtonWithLabel(
                        label = stringResource(action.label),
                        onClick = { invokeSecondaryAction(action, context) },
                        style = ButtonStyle2.Secondary,
                        modifier = Modifier.testTag(tag = "post_order_secondary_button"),
                        sizing = Sizing.Fluid,
                    )
                }
            }
        }
    }
}

/**
 * Both helpers just call the action's lambda with the given context; the button style is the only
 * difference between the two kinds.
 */
private fun invokePrimaryAction(action: PostOrderAction, context: Context) {
    action.action.invoke(context)
}

private fun invokeSecondaryAction(action: PostOrderAction, context: Context) {
    action.action.invoke(context)
}
