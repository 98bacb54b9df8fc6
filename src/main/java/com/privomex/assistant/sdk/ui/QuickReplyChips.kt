/*
 * Renders suggested actions as a wrapping row of chips that starts collapsed and can be expanded.
 * QuickReplyChips shows the first visibleCount actions plus every non-collapsible one, and adds a
 * see-more chip when some actions are left out. Clicking that chip flips a remembered flag, so the
 * next recomposition shows all actions; it also bumps the caller's jumpToBottom counter from a
 * coroutine and hides the soft keyboard. Actions of type "GO_TO_BASKET" get a basket icon in both
 * modes.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pie.R
import theme.ThemeValues

@Composable
public fun QuickReplyChips(
    modifier: Modifier = Modifier,
    suggestedActions: List<SuggestedAction>,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
    jumpToBottom: MutableState<Long>,
    visibleCount: Int = 5,
) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .animateContentSize(),
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
        val ss = rememberCoroutineScope()
        // An empty list leaves the FlowRow empty, with no see-more chip.
        if ( suggestedActions.isNotEmpty()) {
            // set once the see-more button has been clicked
            val additionalSuggestions = remember { mutableStateOf(false) }
            // The flag is never reset here, so once expanded the row stays expanded while this
            // composable stays in the composition.
            if (!additionalSuggestions.value) {
                // the first visibleCount chips, followed by every chip that cannot be collapsed
                val toDisplay = suggestedActions.take(visibleCount)
                val remaining = suggestedActions
                    .filterNot { it.isCollapsible }
                // distinct drops the non-collapsible actions already among the first visibleCount
                // and keeps the leading ones first. For example, with 8 actions, visibleCount 5,
                // and actions 2 and 7 non-collapsible, take gives 1–5, remaining gives 2 and 7,
                // and the result is 1, 2, 3, 4, 5, 7.
                val endItems = (toDisplay + remaining).distinct()
                for (suggestion in endItems) {
                    if (suggestion.type == "GO_TO_BASKET") {
                        QuickChip(
                            action = suggestion,
                            onSuggestedActionClicked = onSuggestedActionClicked,
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_pie_bag_basket_basket),
                                    contentDescription = null,
                                    tint = ThemeValues.colors.basketIcon,
                                )
                            }
                        )
                    } else {
                        QuickChip(suggestion, onSuggestedActionClicked)
                    }
                }
                // In the example above, 6 < 8, so the see-more chip appears. With visibleCount or
                // fewer actions, or with every action non-collapsible, endItems covers the whole
                // list and no button is added.
                if (endItems.size < suggestedActions.size) {
                    SeeMoreButton(additionalSuggestions, ss, jumpToBottom, keyboardController)
                }
            } else {
                // Expanded mode lists every action in its original order and offers no way to
                // collapse again.
                for (suggestion in suggestedActions) {
                    ExpandedChipButton(onSuggestedActionClicked, suggestion) {
                        if (suggestion.type == "GO_TO_BASKET") {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_pie_bag_basket_basket),
                                contentDescription = null,
                                tint = ThemeValues.colors.basketIcon,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun SeeMoreButton(
    additionalSuggestions: MutableState<Boolean>,
    ss: CoroutineScope,
    jumpToBottom: MutableState<Long>,
    keyboardController: SoftwareKeyboardController?,
) {
    val shape = ThemeValues.shapes.chip
    val borderColor = ThemeValues.colors.chipBorder
    AssistChip(
        modifier = Modifier
        .padding(end = 4.dp)
        .height(32.dp),
        leadingIcon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_pie_functionality_more_horizontal),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = ThemeValues.colors.moreIcon,
            )
        },
        label = {},
        shape = shape,
        border = AssistChipDefaults.assistChipBorder(enabled = true, borderColor = borderColor),
        onClick = remember(additionalSuggestions, ss, jumpToBottom, keyboardController) {
            {
                onSeeMoreClick(additionalSuggestions, ss, keyboardController, jumpToBottom)
            }
        },
    )
}

private fun onSeeMoreClick(
    additionalSuggestions: MutableState<Boolean>,
    ss: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    jumpToBottom: MutableState<Long>
) {
    // Setting the flag triggers recomposition into the expanded branch of QuickReplyChips.
    additionalSuggestions.value = true
    ss.launch {
        // The counter is incremented rather than set, so each click produces a new value that
        // observers of jumpToBottom can react to.
        jumpToBottom.value = jumpToBottom.value + 1
    }
    // The controller is null when none is provided by the composition, and the safe call then
    // skips hiding.
    keyboardController?.hide()
}
