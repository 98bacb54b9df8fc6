/*
 * Shows a review declaration dialog that names a restaurant, built from localized strings and
 * displayed through the supplied fragment manager.
 */
package app.reviews

import strings.VariantStringPicker
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.privomex.ui.view.JetDialog
import reviews.DeclarationStrings

class ReviewDeclarationDialog(
    private val context: Context,
    private val fragmentManager: FragmentManager?
) {

    fun showDialog(restaurantName: String, variantStringPicker: VariantStringPicker) {
        // When no fragment manager was given, the call does nothing and no dialog appears.
        fragmentManager?.apply {
            // The title and body start come from the variant picker. The call-to-action labels
            // come straight from context resources, and the dialog is shown under a fixed tag.
            JetDialog.newInstance(
                JetDialog.build(
                    title = variantStringPicker.getString(DeclarationStrings.declaration_title),
                    body = buildBody(variantStringPicker, restaurantName),
                    primaryCtaText = context.getString(DeclarationStrings.declaration_primary_cta),
                    primaryCtaKey = "DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN",
                    secondaryCtaText = context.getString(DeclarationStrings.declaration_tertiary_cta)
                )
            ).show(this, "tag_reviews_declaration")
        }
    }

    /**
     * Joins the picked start text and the context end text, formatted with restaurantName, with a
     * single space between them.
     */
    private fun buildBody(variantStringPicker: VariantStringPicker, restaurantName: String): String {
        return variantStringPicker.getString(DeclarationStrings.declaration_body_start) +
            " " +
            context.getString(DeclarationStrings.declaration_body_end, restaurantName)
    }

    companion object
}
