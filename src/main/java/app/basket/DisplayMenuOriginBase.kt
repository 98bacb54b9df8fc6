package app.basket

import android.os.Parcelable

/** Where an item action on the menu comes from: a category, a search, a showcase or a quick add. */
abstract class DisplayMenuOriginBase : Parcelable
