/*
 * Draws the self-exclusion settings screen from an ExclusionContentState: a scrollable column with
 * one section per option group, an optional confirmation sheet, and a save button pinned to the
 * bottom. Each option is mapped to a BasketItemEvent keyed by OptionIds. A selection is mapped
 * back to its original option by matching that id, then passed with the group key to
 * ClickActions.onOptionSelected. While isLoading is true, every option is disabled and the save
 * button shows a loading state.
 */
package app.exclusions.screen

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonShape
import com.privomex.pie2.components.ButtonState as ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.components.skeleton
import exclusions.R
import model.ClickActions
import model.ExclusionContentState
import model.OptionIds
import rules.SelectionRules
import theme.ThemeValues

@Composable
fun showContent(
    content: ExclusionContentState,
    contentClickActions: ClickActions,
    @StringRes titleResId: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(ThemeValues.colors.surface)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The save button is a later child of the Box, so it is drawn on top of the column's
        // lowest rows rather than pushing them up.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            content.groups.forEach { group ->
                val options = group.options
                val title = group.title
                val subtitle = group.subtitle

                // enabled combines the option's own flag with isLoading, so no option can be
                // changed while loading.
                val sectionContent = options.map { option ->
                    BasketItemEvent(
                        sectionId = OptionIds.of(option),
                        label = option.label,
                        subtitle = option.description,
                        value = option.value,
                        enabled = option.enabled && !content.isLoading
                    )
                }

                // The callback is rebuilt only when the actions, group or options change. It looks
                // for the first option whose OptionIds value equals the event's sectionId. With
                // duplicate ids the earliest option wins, and if no option matches, first throws
                // NoSuchElementException.
                val onOptionSelected = remember(contentClickActions, group, options) {
                    { selectedEvent: BasketItemEvent ->
                        contentClickActions.onOptionSelected.invoke(
                            group.key,
                            options.first { OptionIds.of(it) == selectedEvent.sectionId }
                        )
                    }
                }

                TrackingId(
                    title = title,
                    subtitle = subtitle,
                    items = sectionContent,
                    onSelected = onOptionSelected
                )
            }
        }

        // The sheet is composed only while showsSheet is true. The brand name comes from
        // titleResId, and the sheet's items come from ExclusionContentMapper applied to the same
        // content.
        if (content.showsSheet) {
            showBottomSheetContent(
                brandName = stringResource(id = titleResId),
                exclusionListItems = ExclusionContentMapper.exclusionListItems(content),
                appliedExclusions = ExclusionContentMapper.appliedExclusions(content),
                onConfirm = contentClickActions.bottomSheetActions.onConfirm,
                onCancel = contentClickActions.bottomSheetActions.onCancel,
                onPrivacyPolicyClick = contentClickActions.bottomSheetActions.onPrivacyPolicyClick,
            )
        }

        // widthIn before fillMaxWidth caps the button width. On a wide screen it stops at 400 dp
        // and stays centred by BottomCenter, while on a narrow one it fills the width inside the
        // small horizontal padding. The skeleton shows only when LocalPreview.current is true.
        pieButtonWithLabel(
            label = stringResource(id = R.string.exclusions_bottom_button_text),
            onClick = contentClickActions.onSave,
            style = ButtonStyle2.Primary,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    horizontal = ThemeValues.spacings.small,
                    vertical = ThemeValues.spacings.medium
                )
                .widthIn(max = 400.dp)
                .fillMaxWidth()
                .skeleton(
                    variant = ButtonShape.Box(corners = ThemeValues.shapes.button),
                    visible = LocalPreview.current
                )
                .testTag("SAVE_BUTTON"),
            size = ComponentSize2.Medium,
            state = when {
                // Loading is checked first, so the button shows loading even when the selection
                // could be saved. Only otherwise does canSaveSelection choose between enabled and
                // disabled.
                content.isLoading -> ButtonState2.Loading()
                SelectionRules.canSaveSelection(content) -> ButtonState2.Enabled
                else -> ButtonState2.Disabled
            },
            sizing = Sizing.Fluid
        )
    }
}
