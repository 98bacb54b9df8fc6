/*
 * Carries one item variation (id, name, price, deal variations, consent flag) and moves it through
 * an Android Parcel by hand. writeToParcel and createFromParcel must handle the fields in the same
 * order, with the deal list written as a count followed by each entry, so changing one side
 * without the other corrupts every field read after the change. Equality, hashing and the string
 * form are also written out by hand.
 */
package app.basket

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class DisplayItemVariation(
    val id: String,
    val name: String,
    val price: Double,
    val dealVariations: List<DealVariation>,
    val requiresConsent: Boolean
): Parcelable {
    /**
     * Returns 0, marking no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeDouble(price)
        // Writing the count first tells the reader how many records follow; two deal variations
        // write 2 and then two records.
        parcel.writeInt(dealVariations.size)
        dealVariations.forEach { dealVariation ->
            dealVariation.writeToParcel(parcel, flags)
        }
        // The boolean is stored as an Int, 1 or 0, and read back as true for any non-zero value.
        parcel.writeInt(if (requiresConsent) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayItemVariation) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // Prices are compared through compareTo rather than ==.
        if (price.compareTo(other.price) != 0) return false
        if (dealVariations != other.dealVariations) return false
        if (requiresConsent != other.requiresConsent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + dealVariations.hashCode()
        result = 31 * result + requiresConsent.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayItemVariation(id=$id, name=$name, price=$price, " +
            "dealVariations=$dealVariations, requiresConsent=$requiresConsent)"
    }

    companion object CREATOR: Parcelable.Creator<DisplayItemVariation> {
        override fun createFromParcel(parcel: Parcel): DisplayItemVariation {
            // If the parcel yields a null string, the !! throws a NullPointerException instead of
            // building an object.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val price = parcel.readDouble()
            val size = parcel.readInt()
            // Reads exactly size records; a count of 0, or a negative count, gives an empty range
            // and so an empty list.
            val dealVariations = (0 until size).map {
                DealVariation.CREATOR.createFromParcel(parcel)
            }
            val requiresConsent = parcel.readInt() != 0
            return DisplayItemVariation(id, name, price, dealVariations, requiresConsent)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<DisplayItemVariation?> {
            return arrayOfNulls(size)
        }
    }
}
