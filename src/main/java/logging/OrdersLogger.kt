package logging

import androidx.compose.ui.unit.Dp

/** Breadcrumbs of an order's details for crash reports. */
class OrdersLogger(private val crashLogger: CrashLogger) {
    /** The details' sheet was laid out with a negative visible height. */
    fun logBottomPadding(sheetVisibleHeightDp: Dp, sheetVisibleHeightPx: Float, layoutHeight: Int, offset: Float) =
        crashLogger.log(
            "Negative sheet height: $sheetVisibleHeightDp ($sheetVisibleHeightPx px), layout $layoutHeight, offset $offset",
            TAG,
        )

    /** The customer's session is refreshed on leaving an order that asked for it. */
    fun logTokenRefresh() = crashLogger.log("Refreshing the auth token after an order's details", TAG)

    /** The order's map started loading, did not finish, or finished. */
    fun logMapLoadingStarted() = crashLogger.log("Order map loading started", TAG)

    fun logMapLoadingNotFinished() = crashLogger.log("Order map loading not finished", TAG)

    fun logMapLoadedSuccessfully() = crashLogger.log("Order map loaded", TAG)

    private companion object {
        const val TAG = "Orders"
    }
}
