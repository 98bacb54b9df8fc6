/*
 * Describes one selectable variation of an item, with its price, flags, modifier and deal groups,
 * calorie data and offer details, and makes it Parcelable by hand. writeToParcel flattens every
 * field in a fixed order, and the nested creator reads them back in exactly that order, so the two
 * methods must change together. Lists are written as a size followed by each element. Nullable
 * objects and numbers are written as a 0/1 marker, with the value following only when present.
 */
package app.basket

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.product.InitialProductInformation

@SuppressLint("ParcelCreator")
data class DisplayItemSelectorVariation(
  val id: String,
  val name: String,
  val basePrice: Double,
  val isSelected: Boolean,
  val isDisplayable: Boolean,
  val isOffline: Boolean,
  val modifierGroups: List<DisplayModifierGroup>,
  val dealGroups: List<DealGroup>,
  val caloriesAndServings: CaloriesAndServings,
  val initialProductInformation: InitialProductInformation?,
  val itemId: String? = null,
  val offerMessage: Offer2 = Offer2.NoOffer,
  val priceBeforeDiscount: Double? = null,
  val requiresConsent: Boolean
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    dest.writeDouble(basePrice)
    dest.writeInt(if (isSelected) 1 else 0)
    dest.writeInt(if (isDisplayable) 1 else 0)
    dest.writeInt(if (isOffline) 1 else 0)
    // The count comes first so the creator knows how many DisplayModifierGroup records to read;
    // for example, two groups write 2 followed by two records.
    dest.writeInt(modifierGroups.size)
    modifierGroups.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(dealGroups.size)
    dealGroups.forEach { it.writeToParcel(dest, flags) }
    caloriesAndServings.writeToParcel(dest, flags)
    // A 0 marker means null and nothing follows; a 1 means the object's own fields follow.
    if (initialProductInformation == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      initialProductInformation.writeToParcel(dest, flags)
    }
    // writeString accepts null, so itemId needs no presence marker.
    dest.writeString(itemId)
    // writeParcelable also stores class information, so the creator must pass a class loader to
    // rebuild the concrete Offer2.
    dest.writeParcelable(offerMessage, flags)
    if (priceBeforeDiscount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeDouble(priceBeforeDiscount)
    }
    dest.writeInt(if (requiresConsent) 1 else 0)
  }

  class DisplayItemSelectorVariationCreator : Parcelable.Creator<DisplayItemSelectorVariation> {
    override fun createFromParcel(parcel: Parcel): DisplayItemSelectorVariation {
      // The !! throws if the string read back is null, for example when reads drift out of step
      // with the writes.
      val id = parcel.readString()!!
      val name = parcel.readString()!!
      val basePrice = parcel.readDouble()
      val isSelected = parcel.readInt() != 0
      val isDisplayable = parcel.readInt() != 0
      val isOffline = parcel.readInt() != 0
      val modifierGroupsSize = parcel.readInt()
      val modifierGroups = (0 until modifierGroupsSize)
        .map { DisplayModifierGroup.CREATOR.createFromParcel(parcel) }
      val dealGroupsSize = parcel.readInt()
      val dealGroups = (0 until dealGroupsSize)
        .map { DealGroup.CREATOR.createFromParcel(parcel) }
      val caloriesAndServings = CaloriesAndServings.CREATOR.createFromParcel(parcel)
      val initialProductInformation = if (parcel.readInt() == 0) {
        null
      } else {
        InitialProductInformation.CREATOR.createFromParcel(parcel)
      }
      val itemId = parcel.readString()
      val offerMessage: Offer2 = parcel.readParcelable(
        DisplayItemSelectorVariation::class.java.classLoader
      )!!
      // The marker is read before the double, matching writeToParcel; for example, marker 1
      // followed by 9.99 gives 9.99, while marker 0 gives null and reads no double.
      val priceBeforeDiscount = if (parcel.readInt() == 0) null else parcel.readDouble()
      val requiresConsent = parcel.readInt() != 0

      return DisplayItemSelectorVariation(
        id = id,
        name = name,
        basePrice = basePrice,
        isSelected = isSelected,
        isDisplayable = isDisplayable,
        isOffline = isOffline,
        modifierGroups = modifierGroups,
        dealGroups = dealGroups,
        caloriesAndServings = caloriesAndServings,
        initialProductInformation = initialProductInformation,
        itemId = itemId,
        offerMessage = offerMessage,
        priceBeforeDiscount = priceBeforeDiscount,
        requiresConsent = requiresConsent
      )
    }

    override fun newArray(size: Int): Array<DisplayItemSelectorVariation?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<DisplayItemSelectorVariation> = DisplayItemSelectorVariationCreator()
  }
}
