/*
 * Describes one selectable modifier option for display: its group, name, choice limits, current
 * quantity, extra price, calories, and consent and offline flags. It is Parcelable, so it can
 * travel in Android bundles. isSelected reads its quantity, and hasEnoughChoices sums these
 * quantities across a group.
 */
package app.basket

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.product.InitialProductInformation

@SuppressLint("ParcelCreator")
@Parcelize
data class DisplayItemSelectorModifier(val id: String,
                                       val groupId: String,
                                       val dealGroupId: String?,
                                       val name: String,
                                       val isOffline: Boolean,
                                       val minChoices: Int,
                                       val maxChoices: Int,
                                       val quantity: Int,
                                       val additionalPrice: Double,
                                       val caloriesAndServings: CaloriesAndServings,
                                       val initialProductInformation: InitialProductInformation?,
                                       val requiresConsent: Boolean
) : Parcelable
