/*
 * A closed set of contents that a list item can hold. Most are data classes that only carry
 * display settings. The two selection controls also expose their click callback, checked state and
 * index through TrackingHandler item interfaces. Their equality is hand-written because those
 * values are kept in private properties.
 */
package com.privomex.pie2.components

import androidx.compose.ui.graphics.painter.Painter
import com.privomex.pie2.utils.TrackingHandler

// ----- List Item -----

sealed interface ListItemContent {
  data class Icon(
    val icon: PieIcon.DecorativeIcon,
    val variant: BackgroundStyle? = null,
  ) : ListItemContent

  data class Avatar(
    val variant: PieAvatarVariant,
    val color: PieAvatarColor,
    val emphasis: Emphasis,
    val size: PieSize,
  ) : ListItemContent, ComponentMarker

  data class Flag(
    val icon: PieIcon.ResourceIcon
  ) : ListItemContent

  /**
   * Although enabled is private, it still takes part in the generated equals, hashCode, copy and
   * toString.
   */
  data class Thumbnail(
    val contentDescription: String?,
    val painter: Painter,
    private val enabled: Boolean = true,
    val showPlaceholder: Boolean = false,
    val useInternalPadding: Boolean = false,
    val variant: ThumbnailVariant = ThumbnailVariant.Default,
  ) : ListItemContent, ComponentMarker

  /**
   * Data object for an item with no content; it equals only itself and prints as None.
   */
  data object None : ListItemContent

  data class PaymentIcon(
    val icon: PieIcon.BasicIcon
  ) : ListItemContent

  /**
   * Its getters return the constructor values under the names TrackingHandler expects.
   */
  class Checkbox(
    private val onClick: (Boolean) -> Unit,
    private val selected: Boolean,
    private val index: Int
  ) : ListItemContent,
    TrackingHandler.CheckboxItem {
    override val onCheckedChange: (Boolean) -> Unit
      get() = onClick
    override val isChecked: Boolean
      get() = selected
    override val uniqueId: Int
      get() = index

    // The index is left out of equality and the text form
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Checkbox) return false
      // A lambda has no equals of its own, so one created anew on each call makes two otherwise
      // matching checkboxes unequal.
      return onClick == other.onClick && selected == other.selected
    }

    /**
     * Uses the same two values as equals. For example, selected = true adds 1231 to 31 times the
     * callback's hash.
     */
    override fun hashCode(): Int = onClick.hashCode() * 31 + selected.hashCode()

    override fun toString(): String = "Checkbox(onClick=$onClick, selected=$selected)"
  }

  /**
   * Follows the same rules as Checkbox but is exposed through TrackingHandler's radio item
   * interface.
   */
  class RadioButton(
    private val onClick: (Boolean) -> Unit,
    private val selected: Boolean,
    private val index: Int,
  ) : ListItemContent,
    TrackingHandler.RadioItem {
    override val onCheckedChange: (Boolean) -> Unit
      get() = onClick
    override val isChecked: Boolean
      get() = selected
    override val uniqueId: Int
      get() = index

    // The index is left out of equality and the text form
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RadioButton) return false
      return onClick == other.onClick && selected == other.selected
    }

    override fun hashCode(): Int = onClick.hashCode() * 31 + selected.hashCode()

    override fun toString(): String = "RadioButton(onClick=$onClick, selected=$selected)"
  }
}
