package com.privomex.pie2.components

import androidx.compose.ui.graphics.Color

/**
 * Represents an icon within the Pie design system.
 *
 * This sealed interface defines multiple icon types with different accessibility and styling options:
 * - [BasicIcon]: A standard icon asset
 * - [ResourceIcon]: An Android resource-based icon
 * - [TintedIcon]: An icon with custom color tinting
 * - [AccessibleIcon]: An icon with accessibility content descriptions
 * - [DecorativeIcon]: An icon specifically marked as decorative
 */
public sealed interface PieIcon {
  /**
   * Returns the [PainterProvider] responsible for rendering the icon.
   *
   * The [PainterProvider] abstracts the underlying asset type (e.g., SVG, PNG, or vector drawable),
   * allowing [PieIcon] subclasses to remain asset-agnostic.
   *
   * @see [PainterProvider]
   */
  public val painter: PainterProvider

  /**
   * Describes the purpose or meaning of the icon for accessibility purposes.
   *
   * - Accessibility Services like Screen readers should announce this content
   *   for **interaction-driven** icons.
   * - This value may be `null` only for icons that are **purely decorative**
   *   and should not be announced by **Screen Reader**
   *
   * This is a fallback implementation that returns **null**.
   *
   * For Interactive Icons, use things like [AccessibleIcon]
   * For Decorative Icons, use things like [DecorativeIcon]
   */
  public val contentDescription: String?
    get() = null

  /**
   * Specifies the tint color to apply to the icon.
   *
   * To indicate that the component should apply element-specific tinting,
   * return [Color.Unspecified], the component will handle tinting appropriately
   * during rendering.
   *
   * This is a fallback implementation that returns [Color.Unspecified].
   *
   * For a Tinted Icon, see [TintedIcon]
   */
  public val tint: Color
    get() = Color.Unspecified

  /**
   * Represents a basic icon in the Pie Icon system.
   *
   * This is a standard icon asset without any additional tinting or accessibility information.
   *
   * - [PieIcon] Implementations are not composable.
   *
   * @property painter [PainterProvider] handling the rendering of the icon
   * @property contentDescription Provides a string description of the image.
   * Set to `null` if this image is purely decorative.
   *
   * @see [PainterProvider]
   */
  public class BasicIcon(
    override val painter: PainterProvider,
    override val contentDescription: String? = null,
  ) : PieIcon {
    /**
     * Hashes the same fields that equals compares; a null contentDescription adds 0.
     */
    override fun hashCode(): Int = this.painter.hashCode() * 31 + contentDescription.hashCode()

    /**
     * Equal only to another BasicIcon. A TintedIcon or AccessibleIcon with the same painter and
     * description is never equal.
     */
    override fun equals(other: Any?): Boolean =
      if (this === other) {
        true
      } else if (other !is BasicIcon) {
        false
      } else {
        if (this.painter != other.painter) {
          false
        } else this.contentDescription == other.contentDescription
      }

    override fun toString(): String =
      "Basic(painter=" + this.painter + ", contentDescription=" + this.contentDescription + ")"
  }

  /**
   * Represents a Resource-based icon using Android resource system.
   *
   * This icon uses an Android resource ID to load the icon asset.
   *
   * - [PieIcon] Implementations are not composable.
   *
   * @property resourceId Android resource identifier that points to the icon asset
   * @property contentDescription Provides a string description of the image.
   * Set to `null` if this image is purely decorative.
   */
  public class ResourceIcon(
    private val resourceId: Int,
    override val contentDescription: String? = null,
  ) : PieIcon {
    /**
     * Built once from resourceId. Equality and hashing use resourceId, not the painter, so two
     * instances with the same id are equal.
     */
    override val painter: PainterProvider = resourceId.ofResource()

    override fun hashCode(): Int = resourceId.hashCode() * 31 + contentDescription.hashCode()

    override fun equals(other: Any?): Boolean =
      if (this === other) {
        true
      } else if (other !is ResourceIcon) {
        false
      } else {
        if (this.resourceId != other.resourceId) {
          false
        } else this.contentDescription == other.contentDescription
      }

    override fun toString(): String =
      "Resource(id=" + this.resourceId + ", contentDescription=" + this.contentDescription + ")"
  }

  /**
   * Represents a tinted icon in the Pie Icon system.
   * This extends the functionalities of [BasicIcon] by including a custom [tint] color to apply to the graphic.
   *
   * - [PieIcon] Implementations are not composable.
   *
   * - A [TintedIcon] will instruct the library that it should color the icon as per the given [tint].
   *
   * @property painter [PainterProvider] handling the rendering of the icon
   * @property contentDescription Provides a string description of the image.
   * Set to `null` if this image is purely decorative.
   * @property tint The color to apply to the graphic
   *
   * @see [PainterProvider]
   */
  public class TintedIcon internal constructor(
    override val painter: PainterProvider,
    override val contentDescription: String?,
    override val tint: Color,
  ) : PieIcon {
    /**
     * Tint is part of both hash and equality, so icons that differ only in color are unequal.
     */
    override fun hashCode(): Int =
      (this.painter.hashCode() * 31 + contentDescription.hashCode()) * 31 +
        this.tint.hashCode()

    override fun equals(other: Any?): Boolean =
      if (this === other) {
        true
      } else if (other !is TintedIcon) {
        false
      } else {
        if (this.painter != other.painter) {
          false
        } else if (this.contentDescription != other.contentDescription) {
          false
        } else this.tint == other.tint
      }

    override fun toString(): String =
      "Tinted(painter=" + this.painter + ", contentDescription=" +
        this.contentDescription + ", tint=" + this.tint + ")"
  }

  /**
   * Represents an accessibility-enabled icon in the Pie Icon system.
   *
   * This icon contains both a visual representation and a text description that conveys
   * the purpose or meaning of the image for users of assistive technologies.
   *
   * - [PieIcon] Implementations are not composable.
   *
   * @property painter [PainterProvider] handling the rendering of the icon
   * @property contentDescription Provides a string description of the image.
   *
   * @see [PainterProvider]
   */
  public class AccessibleIcon(
    override val painter: PainterProvider,
    override val contentDescription: String,
  ) : PieIcon {
    /**
     * Checked at construction: blank text, or text with no letter such as "123", throws
     * IllegalArgumentException, so no instance ever holds an unreadable description.
     */
    init {
      require(contentDescription.isNotBlank()) {
        "contentDescription cannot be blank or empty. The icon must be " +
          "accessible by Screen Readers!"
      }
      require(contentDescription.any { it.isLetter() }) {
        "contentDescription should have at least one letter. The icon must be " +
          "accessible by Screen Readers!"
      }
    }

    override fun hashCode(): Int = this.painter.hashCode() * 31 + contentDescription.hashCode()

    override fun equals(other: Any?): Boolean =
      if (this === other) {
        true
      } else if (other !is AccessibleIcon) {
        false
      } else {
        if (this.painter != other.painter) {
          false
        } else this.contentDescription == other.contentDescription
      }

    override fun toString(): String =
      "Accessible(painter=" + this.painter + ", contentDescription=" + this.contentDescription +
        ")"
  }

  /**
   * Represents a decorative icon in the Pie Icon system.
   *
   * This icon is purely decorative and exists to provide visual enhancement for a UI element.
   * This marks the icon as decorative to screen readers, ensuring they skip the asset
   * rather than announcing something like "image" or concatenating a content description
   * to the content of the primary UI element it decorates.
   *
   * - [PieIcon] Implementations are not composable.
   *
   * @property painter [PainterProvider] handling the rendering of the icon
   *
   * @see [PainterProvider]
   */
  public class DecorativeIcon(
    override val painter: PainterProvider,
  ) : PieIcon {
    /**
     * Only the painter takes part. The description and tint are never overridden, so they always
     * return null and Color.Unspecified.
     */
    override fun hashCode(): Int = this.painter.hashCode()

    /**
     * Only another DecorativeIcon can be equal. A BasicIcon with the same painter and a null
     * description is still unequal.
     */
    override fun equals(other: Any?): Boolean =
      if (this === other) {
        true
      } else if (other !is DecorativeIcon) {
        false
      } else {
        this.painter == other.painter
      }

    override fun toString(): String = "Decorative(painter=" + this.painter + ")"
  }
}
