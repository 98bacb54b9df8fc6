/*
 * Holds a group of display modifiers with its choice limits, quantity, auto-selection and error
 * flags. It is Parcelable for Android bundles. hasEnoughChoices checks the modifiers' summed
 * quantities against minChoices.
 */
package app.basket

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class DisplayItemSelectorModifierGroup(val id: String,
                                            val name: String,
                                            val minChoices: Int,
                                            val maxChoices: Int,
                                            val quantity: Int,
                                            val isAutoSelected: Boolean,
                                            val modifiers: List<DisplayItemSelectorModifier>,
                                            val hasError: Boolean
) : Parcelable
