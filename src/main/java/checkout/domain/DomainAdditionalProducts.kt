/*
 * Holds an additional product's id, price, availability, consent and optional error reasons, and
 * writes them to a Parcel by hand. writeToParcel writes the fields in a fixed order, and
 * ParcelCreator reads them back in that same order, so both must change together.
 */
package checkout.domain

import android.os.Parcel
import android.os.Parcelable
import checkoutstate.ProductErrorReason

data class DomainAdditionalProducts(
    val id: String,
    val price: Double,
    val available: Boolean,
    val consented: Boolean,
    private val errorReason: List<ProductErrorReason>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)

            writeDouble(price)

            // Booleans are written as ints, 1 for true and 0 for false.
            writeInt(if (available) 1 else 0)

            writeInt(if (consented) 1 else 0)

            // presence flag, then size and enum names
            errorReason?.let {
                writeInt(1)
                writeInt(it.size)
                // Enum names are written, not ordinals, so on read valueOf must find a constant
                // with each name.
                it.forEach { writeString(it.name) }
            } ?: writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DomainAdditionalProducts> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DomainAdditionalProducts> {
        override fun createFromParcel(parcel: Parcel): DomainAdditionalProducts {
            return with(parcel) {

                val id = readString()!!

                val price = readDouble()

                val available = readInt() != 0

                val consented = readInt() != 0

                // A zero flag gives back null. Otherwise 1..size reads exactly size names: size 2
                // gives two reads, and size 0 gives an empty list.
                val errorReason = if (readInt() != 0) {
                    (1..readInt()).map { ProductErrorReason.valueOf(readString()!!) }
                } else {
                    null
                }

                DomainAdditionalProducts(
                    id,
                    price,
                    available,
                    consented,
                    errorReason
                )
            }
        }

        override fun newArray(size: Int): Array<DomainAdditionalProducts?> {
            return arrayOfNulls(size)
        }
    }
}
