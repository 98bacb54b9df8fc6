/*
 * Help form screen states: idle, the contact form with its config, entered data and order list, a
 * sending success message, and an error whose code defaults to UNKNOWN.
 */
package help.form2

import app.form.orderdropdown.OrderData
import kotlinx.collections.immutable.ImmutableList

sealed class HelpFormState {

    object Idle : HelpFormState()

    data class ShowContactForm(
        val formConfig: HelpFormDisplayConfig,
        val formData: HelpFormDisplayData,
        val orderList: ImmutableList<OrderData>
    ) : HelpFormState()

    data class SendingSuccess(val title: String = "", val body: String = "", val email: String = "") :
        HelpFormState()

    data class ShowError(
        val title: String = "",
        val body: String = "",
        val errorCode: HelpFormErrorCode = HelpFormErrorCode.UNKNOWN,
        val email: String = ""
    ) : HelpFormState()
}
