/*
 * Shows an offline warning for preorders in one of two forms: fixed texts naming the partner, or
 * texts and keys taken from a DialogUiModel, with LocalizedText resolved against the given
 * Resources. Both public methods use the same fragment tag and check it before showing, so while
 * either warning is present, neither method adds another. A null fragmentManager shows nothing,
 * and the class holds no state.
 */
package dialogs

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.privomex.ui.view.JetDialog
import resources2.MenuStrings
import text.LocalizedText
import text.MessageArgument
import text.resolve
import uimodel.DialogUiModel

class PreorderOfflineDialogs {

    /**
     * The title inserts partnerName as a text argument and there is no body. The keys
     * key_find_open_places and key_browse_menu are plain strings that do not appear in
     * OrderDialogs.DialogAction.
     */
    private fun buildPartnerNotTakingOrdersBundle(
        partnerName: String,
        resources: Resources
    ): Bundle {
        return JetDialog.build(
            title = LocalizedText.fromResource(
                MenuStrings.preorder_dialog_restaurant_not_taking_orders,
                MessageArgument.Text(partnerName)
            ).resolve(resources),
            primaryButtonText = LocalizedText.fromResource(
                MenuStrings.preorder_dialog_find_open_places
            ).resolve(resources),
            primaryButtonKey = "key_find_open_places",
            secondaryButtonText = LocalizedText.fromResource(
                MenuStrings.preorder_dialog_browse_anyway
            ).resolve(resources),
            secondaryButtonKey = "key_browse_menu"
        )
    }

    /**
     * Every text is resolved with the same resources. A null subtitle yields a null body through
     * the safe call, while the title, primary and secondary texts are always resolved. Keys,
     * including the cancel key, are copied from the model as returned.
     */
    private fun buildDialogBundle(dialogUiModel: DialogUiModel, resources: Resources): Bundle {
        return JetDialog.build(
            title = dialogUiModel.title().resolve(resources),
            body = dialogUiModel.subtitle()?.resolve(resources),
            primaryButtonText = dialogUiModel.primaryText().resolve(resources),
            primaryButtonKey = dialogUiModel.primaryKey(),
            secondaryButtonText = dialogUiModel.secondaryText().resolve(resources),
            secondaryButtonKey = dialogUiModel.secondaryKey(),
            cancelButtonKey = dialogUiModel.cancelKey()
        )
    }

    fun showPreorderOfflineWarning(
        fragmentManager: FragmentManager?,
        resources: Resources,
        partnerName: String
    ) {
        // Strings are resolved only after the tag check passes, so nothing is resolved while a
        // warning with this tag is already present.
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("tag_preorder_experience_offline_warning") == null) {
                val bundle = buildPartnerNotTakingOrdersBundle(partnerName, resources)
                JetDialog.newInstance(bundle)
                    .show(fm, "tag_preorder_experience_offline_warning")
            }
        }
    }

    fun showOfflineWarningFromModel(
        fragmentManager: FragmentManager?,
        resources: Resources,
        dialogUiModel: DialogUiModel
    ) {
        fragmentManager?.let { fm ->
            if (fm.findFragmentByTag("tag_preorder_experience_offline_warning") == null) {
                val bundle = buildDialogBundle(dialogUiModel, resources)
                JetDialog.newInstance(bundle)
                    .show(fm, "tag_preorder_experience_offline_warning")
            }
        }
    }
}
