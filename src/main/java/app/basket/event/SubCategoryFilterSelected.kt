/*
 * Parcelable UI event recording a subcategory filter toggle; writeToParcel and the nested Creator
 * must read and write fields in the same order.
 */
package app.basket.event

import android.os.Parcel
import android.os.Parcelable

data class SubCategoryFilterSelected(
    val parentCategoryId: String,
    val selectedCategoryId: String,
    val isSelected: Boolean,
    val categoryLevel: Int
) : UiEvent(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubCategoryFilterSelected> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Write order is parent id, selected id, boolean as int, level; createFromParcel reads that
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parentCategoryId)
        dest.writeString(selectedCategoryId)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(categoryLevel)
    }

    class Creator : Parcelable.Creator<SubCategoryFilterSelected> {
        /**
         * Any nonzero int reads back as true, and a null string throws at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel) = SubCategoryFilterSelected(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<SubCategoryFilterSelected?>(size)
    }
}
