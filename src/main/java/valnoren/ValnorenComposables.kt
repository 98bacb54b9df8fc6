/*
 * Renders one feedback action as its optional description text, then a control chosen by the
 * action's type, then its optional footnote text, stacked in that order in the caller's layout.
 * ValnorenAction chooses the control: primary, secondary and text-only types become PieButton
 * variants, while the option types go to ValnorenOptionButton, a clickable label with a divider
 * under it. Every click path ends in one small private helper that hands the same action back to
 * onActionClick. While LocalShowPlaceholder is true, each control is drawn under a shimmer
 * placeholder.
 */
package valnoren

import style.BorderStyle
import androidx.compose.ui.text.style.TextAlign
import feedback.FeedbackAction
import feedback.FeedbackActionType
import app.pie.PieDrawableIds
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import loading.LoadingState
import loading.LocalShowPlaceholder
import theme.ThemeValues
import androidx.compose.ui.Alignment
import text.Capitalization

/**
 * The caller's modifier, isEnabled and loadingState reach only the PieButton branches, and
 * loadingState matters only for PRIMARY. The option branch uses none of them and is always
 * clickable. textAlignment applies to the description and footnote texts.
 */
@Composable
fun ValnorenAction(
    action: FeedbackAction,
    modifier: Modifier = Modifier.fillMaxWidth(),
    loadingState: LoadingState = LoadingState.NOT_LOADING,
    isEnabled: Boolean = true,
    textAlignment: TextAlign = TextAlign.Center,
    onActionClick: (FeedbackAction) -> Unit
) {
    // Only the id "FoodQuality" gets the alert-circle icon. Any other id leaves icon null, so the
    // primary and secondary buttons get no leading icon slot.
    val icon: Int? =
        when (action.id) {
            "FoodQuality" -> {
                PieDrawableIds.ic_pie_alert_info_alert_circle_filled_large
            }
            else -> null
        }
    // A null or empty list gives null, and no Text is drawn. A list of "a" and "b" is joined into
    // one Text reading "a" and "b" on two lines.
    val description = action.descriptions?.takeIf { it.isNotEmpty() }?.joinToString("\n")
    description?.let { text ->
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            color = ThemeValues.colors.textSecondary,
            style = ThemeValues.typography.body,
            textAlign = textAlignment
        )
    }

    // The action's type alone picks the control. The id affects only the icon, and label text
    // always passes through capSentences.
    when (action.type) {
        FeedbackActionType.PRIMARY -> {
            PieButton(
                label = Capitalization.capSentences(action.label),
                onClick = {
                    primaryActionClick(action, onActionClick)
                },
                variant = ButtonStyle2.Primary,
                modifier = modifier.placeholder(
                    visible = LocalShowPlaceholder.current,
                    shape = BorderStyle.shape,
                    highlight = PlaceholderHighlight.shimmer()
                ),
                icon = icon?.let { IconSlot.leading(it) },
                size = ComponentSize2.Large,
                state = if (loadingState == LoadingState.LOADING) {
                    // The loading check comes first, so a loading primary button shows Loading
                    // even when isEnabled is false.
                    ButtonState.Loading()
                } else if (isEnabled) {
                    ButtonState.Enabled
                } else {
                    ButtonState.Disabled
                },
                sizing = Sizing.Fluid
            )
        }
        // These three types share one look. They ignore modifier, isEnabled and loadingState, so
        // they cannot be disabled or shown as loading.
        FeedbackActionType.OPTION, FeedbackActionType.OPTION_EXTRA, FeedbackActionType.FOOD_SAFETY -> {
            ValnorenOptionButton(action, onActionClick)
        }
        // Unlike PRIMARY, this branch never reads loadingState, so it only switches between
        // Enabled and Disabled.
        FeedbackActionType.SECONDARY, FeedbackActionType.CLOSE_BUTTON -> {
            PieButton(
                label = Capitalization.capSentences(action.label),
                onClick = {
                    secondaryActionClick(action, onActionClick)
                },
                variant = ButtonStyle2.Secondary,
                modifier = modifier.placeholder(
                    visible = LocalShowPlaceholder.current,
                    shape = BorderStyle.shape,
                    highlight = PlaceholderHighlight.shimmer()
                ),
                icon = icon?.let { IconSlot.leading(it) },
                size = ComponentSize2.Large,
                state = if (isEnabled) ButtonState.Enabled else ButtonState.Disabled,
                sizing = Sizing.Fluid
            )
        }
        // The Ghost variant adds fillMaxWidth after the caller's modifier, so it fills the width
        // even if the caller passed a narrower modifier. Its icon is worked out here again with
        // the same "FoodQuality" rule.
        FeedbackActionType.TEXT_ONLY, FeedbackActionType.FOOD_SAFETY_LARGE_TEXT -> {
            PieButton(
                label = Capitalization.capSentences(action.label),
                onClick = {
                    textActionClick(action, onActionClick)
                },
                variant = ButtonStyle2.Ghost,
                modifier = modifier.fillMaxWidth().placeholder(
                    visible = LocalShowPlaceholder.current,
                    shape = BorderStyle.shape,
                    highlight = PlaceholderHighlight.shimmer()
                ),
                icon = (if (action.id == "FoodQuality") IconSlot.leading(
                    PieDrawableIds.ic_pie_alert_info_alert_circle_filled_large
                ) else null),
                size = ComponentSize2.Large,
                state = if (isEnabled) ButtonState.Enabled else ButtonState.Disabled,
                sizing = Sizing.Fluid
            )
        }
    }
    // Footnotes follow the same null, empty and newline-join rules as the descriptions, but they
    // are drawn after the control.
    val secondaryDescription = action.footnotes?.takeIf { it.isNotEmpty() }?.joinToString("\n")
    secondaryDescription?.let { text ->
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            color = ThemeValues.colors.textSecondary,
            style = ThemeValues.typography.body,
            textAlign = textAlignment
        )
    }
}

/**
 * Each of these click helpers only forwards the action, so the caller tells variants apart by
 * reading the action's type.
 */
private fun primaryActionClick(action: FeedbackAction, onActionClick: (FeedbackAction) -> Unit) {
    onActionClick(action)
}

private fun secondaryActionClick(action: FeedbackAction, onActionClick: (FeedbackAction) -> Unit) {
    onActionClick(action)
}

private fun textActionClick(action: FeedbackAction, onActionClick: (FeedbackAction) -> Unit) {
    onActionClick(action)
}

@Composable
private fun ValnorenOptionButton(action: FeedbackAction, onActionClick: (FeedbackAction) -> Unit) {
    // The placeholder here uses the theme's rounded shape rather than the BorderStyle shape used
    // by the buttons. Clicks anywhere in the column, including the divider area, fire the
    // callback.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center)
            .clickable { optionButtonClick(action, onActionClick) }
            .placeholder(
                visible = LocalShowPlaceholder.current,
                shape = ThemeValues.shapes.rounded,
                highlight = PlaceholderHighlight.shimmer()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is always start-aligned with 16dp padding, whatever textAlignment the caller
        // passed to ValnorenAction.
        Text(
            text = Capitalization.capSentences(action.label),
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            color = ThemeValues.colors.textSecondary,
            style = ThemeValues.typography.body,
            textAlign = TextAlign.Start
        )
        // A 1dp divider-coloured line is drawn beneath the label inside the same clickable column.
        HorizontalDivider(Modifier, thickness = 1.dp, color = ThemeValues.colors.divider)
    }
}

/**
 * Forwards the tapped option's action unchanged, the same way as the button helpers.
 */
private fun optionButtonClick(action: FeedbackAction, onActionClick: (FeedbackAction) -> Unit) {
    onActionClick(action)
}
