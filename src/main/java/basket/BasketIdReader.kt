package basket

import android.content.Intent

/** Reads the basket a menu intent opens: its "basket_id" extra, else the link's basketId parameter. */
object BasketIdReader {
    fun read(intent: Intent): String? =
        intent.getStringExtra("basket_id") ?: intent.data?.getQueryParameter("basketId")
}
