/*
 * Builds the push-notification consent bottom sheet and wires its buttons and dismissal to
 * analytics and to the dialog trigger calculator. createBottomSheet returns the model for
 * PUSH_NOTIFICATION_CONSENT_ACTION and null for NONE. Each of the three handlers logs its event
 * first and marks the dialog dismissed in the calculator. Each then calls the caller's dismiss
 * lambda last. Only the two buttons change the stored push-enabled choice, true for enable and
 * false for decline, while a plain dismiss leaves it as it was.
 */
package orderdetails.factory

import analytics.PushNotificationConsentEventLogger
import app.review.ui.ActionBottomSheetUiModel
import app.review.ui.ActionBottomSheetUiModel.Button
import app.review.ui.ActionBottomSheetUiModel.Type
import ordersui.R
import dialogs.CompositeDialogTriggerCalculator
import piecustomer.PieCustomerDrawableIds
import text.LocalizedText

class PushNotificationConsentBottomSheetFactory(
    private val compositeDialogTriggerCalculator: CompositeDialogTriggerCalculator,
    private val pushNotificationConsentEventLogger: PushNotificationConsentEventLogger
) {

    fun createBottomSheet(
        actionBottomSheetType: ActionBottomSheetUiModel.Type,
        dismissBottomSheet: () -> Unit
    ): ActionBottomSheetUiModel? {
        // The when has no else, so adding a new Type value forces a decision here.
        return when (actionBottomSheetType) {
            Type.PUSH_NOTIFICATION_CONSENT_ACTION -> {
                ActionBottomSheetUiModel(
                    image = PieCustomerDrawableIds.img_pie_customer_getting_notification_2_large,
                    title = LocalizedText.fromResource(R.string.orders_bottom_sheet_notification_consent_title),
                    bodyResId = R.string.orders_bottom_sheet_notification_consent_body,
                    positiveButton = Button(R.string.orders_enable) {
                        onPositiveButtonClick(dismissBottomSheet)
                    },
                    negativeButton = Button(R.string.orders_dialog_negative_push_to_rate) {
                        onNegativeButtonClick(dismissBottomSheet)
                    },
                    type = Type.PUSH_NOTIFICATION_CONSENT_ACTION,
                    onDismiss = { onDismissBottomSheet(dismissBottomSheet) }
                )
            }

            Type.NONE -> null
        }
    }

    private fun onDismissBottomSheet(dismissBottomSheet: () -> Unit) {
        pushNotificationConsentEventLogger.logDismissed()
        // Dismissing records the sheet as dismissed but does not set any push-notification
        // preference.
        compositeDialogTriggerCalculator.markDismissed()
        dismissBottomSheet()
    }

    private fun onPositiveButtonClick(dismissBottomSheet: () -> Unit) {
        pushNotificationConsentEventLogger.logEnabled()
        // Enabling stores true before marking the sheet dismissed, and the caller's dismiss runs
        // only after both calculator updates.
        compositeDialogTriggerCalculator.setPushNotificationsEnabled(true)
        compositeDialogTriggerCalculator.markDismissed()
        dismissBottomSheet()
    }

    private fun onNegativeButtonClick(dismissBottomSheet: () -> Unit) {
        pushNotificationConsentEventLogger.logDeclined()
        // Declining stores false, so the calculator can tell a refusal apart from a sheet that was
        // just closed.
        compositeDialogTriggerCalculator.setPushNotificationsEnabled(false)
        compositeDialogTriggerCalculator.markDismissed()
        dismissBottomSheet()
    }
}
