package args

import android.os.Bundle

/** The bag fee sheet's arguments: the fee's name, which the sheet shows as its header. */
object BagFeeInfoArguments {
    private const val NAME = "BAG_FEE_NAME"

    fun getName(bundle: Bundle): String? = bundle.getString(NAME)

    fun putName(bundle: Bundle, name: String) = bundle.putString(NAME, name)
}
