/*
 * Wraps a single conversation id and parcels it as one string, which the nested creator reads
 * back.
 */
package app.basket

import android.os.Parcel
import android.os.Parcelable

data class MenuShowcaseTracking(
  val conversationId: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(conversationId)
  }

  class MenuShowcaseTrackingCreator : Parcelable.Creator<MenuShowcaseTracking> {
    override fun createFromParcel(parcel: Parcel): MenuShowcaseTracking {
      // The !! throws if the parcel yields a null string, because conversationId is non-null.
      return MenuShowcaseTracking(conversationId = parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<MenuShowcaseTracking?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * Parcel looks up this static JvmField CREATOR to rebuild the class.
     */
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<MenuShowcaseTracking> = MenuShowcaseTrackingCreator()
  }

}
