package displaymodels

import android.os.Parcelable
import app.basket.MenuItem2
import kotlinx.parcelize.Parcelize

/** An entry of the menu's landing page list that the customer can act on. */
sealed class DisplayItem : Parcelable {

    sealed class Product : DisplayItem() {

        /** A product of the menu's list, as the menu's items hold it. */
        @Parcelize
        data class Standard(val item: MenuItem2) : Product() {
            val itemId: String get() = item.id
        }
    }
}
