/*
 * Draws the self-exclusion page: a group of radio choices, the content screen built from the page
 * callbacks, a loading version of that screen and an error screen. ExclusionContentMapper compares
 * the current selection with the saved one to build the confirmation sheet's lines and its
 * warning. showLoading runs showExclusions with LocalPreview set to true, so the loading and
 * content states share one layout.
 */
package app.exclusions.screen

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import exclusions.R
import model.BottomSheetActions
import model.ClickActions
import model.ExclusionContentState
import model.ExclusionProduct
import model.SelfExclusionCallbacks
import model.SelfExclusionErrorCallbacks
import model.SelfExclusionUiState
import text.LocalizedText
import theme.ThemeValues

/** True while the page shows its loading placeholder. */
val LocalPreview = staticCompositionLocalOf { false }

/** One choice of a group as the page lists it. */
data class BasketItemEvent(val sectionId: String, val label: String, val subtitle: String?, val value: Boolean, val enabled: Boolean)

/** A change the confirmed selection makes: [product] excluded, or included again. */
data class AppliedExclusion(val product: ExclusionProduct, val excluded: Boolean)

/** A group of choices: its title and subtitle over one radio row a choice. */
@Composable
fun TrackingId(title: String, subtitle: String?, items: List<BasketItemEvent>, onSelected: (BasketItemEvent) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = ThemeValues.spacings.medium)) {
        Text(title, style = ThemeValues.typography.heading)
        subtitle?.let { Text(it, style = ThemeValues.typography.body, color = ThemeValues.colors.textSecondary) }
        // Each choice is a whole selectable row tagged with its sectionId for tests; a disabled
        // row takes no clicks, and the tapped item goes to onSelected unchanged, so the caller
        // decides the new selection.
        items.forEach { item ->
            Row(
                Modifier.fillMaxWidth()
                    .selectable(selected = item.value, enabled = item.enabled, onClick = { onSelected(item) })
                    .testTag(item.sectionId),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With onClick null the radio button only shows the state, and the row's
                // selectable modifier handles the tap.
                RadioButton(selected = item.value, onClick = null, enabled = item.enabled)
                Text(item.label, Modifier.padding(start = ThemeValues.spacings.small))
            }
        }
    }
}

/** What the confirmation sheet lists, and whether it warns, for the current selection. */
object ExclusionContentMapper {
    /**
     * A product counts as changed when its selected value differs from saved[product]; a product
     * with no saved entry reads null, which no Boolean equals, so it always counts. Example: saved
     * ALCOHOL=false with ALCOHOL selected true gives AppliedExclusion(ALCOHOL, true), and
     * selecting false again gives nothing.
     */
    fun appliedExclusions(content: ExclusionContentState): Set<AppliedExclusion> =
        content.selected.filter { (product, excluded) -> content.saved[product] != excluded }
            .map { (product, excluded) -> AppliedExclusion(product, excluded) }.toSet()

    /**
     * One line per change: ALCOHOL takes the alcohol name and every other product takes the
     * tobacco name.
     */
    fun exclusionListItems(content: ExclusionContentState): List<LocalizedText> = appliedExclusions(content).map { applied ->
        val name = if (applied.product == ExclusionProduct.ALCOHOL) R.string.exclusions_alcohol else R.string.exclusions_tobacco
        // An exclusion reads as hidden and an inclusion as shown, with the product name resource
        // passed as the text's argument.
        LocalizedText.fromResource(if (applied.excluded) R.string.exclusions_sheet_item_hidden else R.string.exclusions_sheet_item_shown, name)
    }

    /** Excluding a product warns that it can't be ordered any more. */
    @StringRes
    fun warningMessage(applied: Set<AppliedExclusion>): Int? =
        if (applied.any { it.excluded }) R.string.self_exclusion_confirmation_bottom_sheet_warning else null
}

@Composable
fun showExclusions(uiState: SelfExclusionUiState.Content, callbacks: SelfExclusionCallbacks, @StringRes brandName: Int, modifier: Modifier = Modifier) {
    // Adapts the page callbacks to the ClickActions and BottomSheetActions that showContent takes:
    // the footer's onSubmit becomes onSave, and its onConfirm and onCancelled answer the
    // confirmation sheet.
    showContent(
        content = uiState.content,
        contentClickActions = ClickActions(
            onOptionSelected = callbacks.onProductSelected,
            onSave = callbacks.footer.onSubmit,
            bottomSheetActions = BottomSheetActions(
                onConfirm = callbacks.footer.onConfirm,
                onCancel = callbacks.footer.onCancelled,
                onPrivacyPolicyClick = callbacks.footer.onStop,
            ),
        ),
        titleResId = brandName,
        modifier = modifier,
    )
}

/** The page while it loads: the last content (if any) as a placeholder that takes no clicks. */
@Composable
fun showLoading(uiState: SelfExclusionUiState.Loading, callbacks: SelfExclusionCallbacks, @StringRes brandName: Int, modifier: Modifier = Modifier) {
    // Everything below reads LocalPreview as true, and isLoading is also set on the content
    // itself.
    CompositionLocalProvider(LocalPreview provides true) {
        // With no earlier content, an empty list and an empty map are drawn, so the loading page
        // still has its layout.
        showExclusions(
            SelfExclusionUiState.Content((uiState.content ?: ExclusionContentState(emptyList(), emptyMap())).copy(isLoading = true)),
            callbacks,
            brandName,
            modifier,
        )
    }
}

@Composable
fun ErrorContent(callbacks: SelfExclusionErrorCallbacks) {
    // Centres the message and both buttons on the full screen; tests find it by the
    // SELF_EXCLUSION_ERROR tag.
    Column(
        Modifier.fillMaxSize().padding(ThemeValues.spacings.medium).testTag("SELF_EXCLUSION_ERROR"),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.exclusions_error))
        Button(onClick = callbacks.onAction) { Text(stringResource(R.string.exclusions_retry)) }
        Button(onClick = callbacks.onBack) { Text(stringResource(R.string.exclusions_back)) }
    }
}
