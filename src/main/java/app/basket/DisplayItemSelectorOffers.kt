/*
 * Holds two offer flags and flattens them into a Parcel as two ints, which the nested creator
 * reads back in the same order.
 */
package app.basket

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorOffers(
  val hasBogofOffer: Boolean,
  val hasBogohpOffer: Boolean
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each Boolean is written as 1 or 0; the creator treats any nonzero int as true.
    dest.writeInt(if (hasBogofOffer) 1 else 0)
    dest.writeInt(if (hasBogohpOffer) 1 else 0)
  }

  class DisplayItemSelectorOffersCreator : Parcelable.Creator<DisplayItemSelectorOffers> {
    override fun createFromParcel(parcel: Parcel): DisplayItemSelectorOffers {
      // Reads must follow writeToParcel's order: hasBogofOffer first, then hasBogohpOffer.
      return DisplayItemSelectorOffers(
        hasBogofOffer = parcel.readInt() != 0,
        hasBogohpOffer = parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<DisplayItemSelectorOffers?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<DisplayItemSelectorOffers> = DisplayItemSelectorOffersCreator()
  }

}
