/*
 * Holds a street and city pair that Android can pass in a Parcel. writeToParcel writes street then
 * city, and the nested creator reads them back in that same order, so the two must change
 * together. Equality and hash both use both fields.
 */
package app.basket

import android.os.Parcel
import android.os.Parcelable

class Address(
    val street: String,
    val city: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(street)
        dest.writeString(city)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false
        if (street != other.street) return false
        if (city != other.city) return false
        return true
    }

    override fun hashCode(): Int = street.hashCode() * 31 + city.hashCode()

    override fun toString(): String = "Address(street=$street, city=$city)"

    class AddressCreator : Parcelable.Creator<Address> {
        /**
         * Both reads are asserted non-null, so a parcel holding a null string makes this throw.
         */
        override fun createFromParcel(source: Parcel): Address = Address(source.readString()!!, source.readString()!!)
        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = AddressCreator()
    }
}
