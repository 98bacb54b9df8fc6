package com.renvalio.authorization.ui.tracking

/** The analytics events of the delete account flow. */
sealed class DeleteAccountTrackingEvent(val name: String) {
    data object Landing : DeleteAccountTrackingEvent("delete_account_landing")
    data object DeleteClicked : DeleteAccountTrackingEvent("delete_account_clicked")
}
