package app.checkout.state

import android.os.Parcel
import android.os.Parcelable
import checkout.customerdetails.nav.BottomSheetType
import com.renvalio.app.R
import com.renvalio.checkout.customerdetails.model.OneTimePurchaseModelOption
import com.renvalio.checkout.customerdetails.model.OneTimePurchaseModelOption.CanNotUseReason
import com.renvalio.utilities.text.TextResource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import text.LocalizedText

/** The checkout's saved state comes back from a parcel as it was written. */
@RunWith(RobolectricTestRunner::class)
class CheckoutParcelTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun bottomSectionKeepsItsTextAndOptionalSheet() {
        val warning = BottomSectionState(LocalizedText.of(R.string.jet_plus_details_otp_modal_button, "£2.99"), BottomSectionType.WARNING)
        assertEquals(warning, roundTrip(warning, BottomSectionState.CREATOR))
        val info = BottomSectionState(LocalizedText.of("Closed"), BottomSectionType.INFO, BottomSheetType.NOTHING)
        assertEquals(info, roundTrip(info, BottomSectionState.CREATOR))
    }

    @Test
    fun oneTimePurchaseKeepsAnEmptyReasonListApartFromNone() {
        fun option(reasons: List<CanNotUseReason>?) = OneTimePurchaseModelOption(
            "Plus", "30 days", "V1", "m1", 2.99, "more", 15.0, 30, true, true,
            TextResource.fromString("Plus"), false, reasons,
        )
        listOf(null, emptyList(), listOf(CanNotUseReason.MinOrderNotReached("Spend £15"), CanNotUseReason.NotSupportedPartner("Not here")))
            .forEach { assertEquals(option(it), roundTrip(option(it), OneTimePurchaseModelOption.CREATOR)) }
    }
}
