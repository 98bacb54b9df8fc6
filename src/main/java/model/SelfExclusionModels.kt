package model

import android.content.Context

/** The products a customer can exclude themselves from; [key] is the server's name for each. */
enum class ExclusionProduct(val key: String) { ALCOHOL("alcohol"), TOBACCO("tobacco") }

/** One choice of a group: to keep seeing the product or to exclude it. */
data class ExclusionOption(
    val product: ExclusionProduct,
    val excluded: Boolean,
    val label: String,
    val description: String?,
    val value: Boolean,
    val enabled: Boolean = true,
)

/** The choices for one product. */
data class ExclusionGroup(val key: ExclusionProduct, val title: String, val subtitle: String?, val options: List<ExclusionOption>)

/**
 * The self-exclusion page: the groups with the selected choices, what the server holds ([saved]),
 * whether a save is running and whether the confirmation sheet is shown.
 */
data class ExclusionContentState(
    val groups: List<ExclusionGroup>,
    val saved: Map<ExclusionProduct, Boolean>,
    val isLoading: Boolean = false,
    val showsSheet: Boolean = false,
) {
    /** The products excluded in the current selection. */
    val selected: Map<ExclusionProduct, Boolean>
        get() = groups.associate { group -> group.key to (group.options.firstOrNull { it.value }?.excluded ?: saved[group.key] ?: false) }
}

/** The id of an option within its page. */
object OptionIds {
    fun of(option: ExclusionOption): String = "${option.product.key}_${if (option.excluded) "excluded" else "included"}"
}

class BottomSheetActions(val onConfirm: () -> Unit, val onCancel: () -> Unit, val onPrivacyPolicyClick: () -> Unit)

class ClickActions(
    val onOptionSelected: (ExclusionProduct, ExclusionOption) -> Unit,
    val onSave: () -> Unit,
    val bottomSheetActions: BottomSheetActions,
)

sealed interface SelfExclusionUiState {
    data class Loading(val content: ExclusionContentState?) : SelfExclusionUiState
    data class Content(val content: ExclusionContentState) : SelfExclusionUiState
    /** A load or save failed; [action] tries it again. */
    data class Error(val action: SelfExclusionAction) : SelfExclusionUiState
}

sealed interface SelfExclusionAction {
    /** Opens a page of the product's terms (the privacy policy) in the browser. */
    data class OpenProduct(val context: Context, val url: String) : SelfExclusionAction
    data class ProductSelected(val type: ExclusionProduct, val item: ExclusionOption) : SelfExclusionAction
    data object Reload : SelfExclusionAction
    /** Save pressed: the confirmation sheet opens. */
    data object Submit : SelfExclusionAction
    /** The sheet's confirm: the selection is sent to the server. */
    data object Confirm : SelfExclusionAction
    /** The sheet's privacy policy link. */
    data object Stop : SelfExclusionAction
    /** The sheet is dismissed. */
    data object Cancelled : SelfExclusionAction
}

class SelfExclusionFooter(val onConfirm: () -> Unit, val onSubmit: () -> Unit, val onStop: () -> Unit, val onCancelled: () -> Unit)

class SelfExclusionCallbacks(
    val onProductSelected: (ExclusionProduct, ExclusionOption) -> Unit,
    val onReload: () -> Unit,
    val footer: SelfExclusionFooter,
)

class SelfExclusionErrorCallbacks(val onBack: () -> Unit, val onAction: () -> Unit)

/** Callbacks that do nothing, for the loading placeholder. */
val emptySelfExclusionCallbacks = SelfExclusionCallbacks({ _, _ -> }, {}, SelfExclusionFooter({}, {}, {}, {}))
