/*
 * Maps an EmojiRating and its selection state to the size, drawable and colors of a rating icon,
 * plus a background color for a rating tag. Each function is a lookup over the three ratings; the
 * composable color functions also read ThemeValues.isDarkTheme, so their result follows the
 * current theme.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import review.EmojiRating
import app.pie.PieDrawableIds
import theme.ThemeValues

object EmojiRatingStyles {

  /**
   * Medium yields 40.dp and Large yields 48.dp.
   */
  fun iconSize(size: EmojiRatingSize) =
    when (size) {
      EmojiRatingSize.Medium -> 40.dp
      EmojiRatingSize.Large -> 48.dp
    }

  /**
   * A selected rating gets the filled face drawable, an unselected one the outline version of the
   * same face.
   */
  fun iconResource(
    rating: EmojiRating,
    selected: Boolean,
  ) = when (rating) {
    EmojiRating.NeutralRating -> {
      if (selected) PieDrawableIds.ic_pie_people_face_neutral_filled
      else PieDrawableIds.ic_pie_people_face_neutral
    }
    EmojiRating.HappyRating -> {
      if (selected) PieDrawableIds.ic_pie_people_face_happy_filled
      else PieDrawableIds.ic_pie_people_face_happy
    }
    EmojiRating.ExcitedRating -> {
      if (selected) PieDrawableIds.ic_pie_people_face_excited_filled
      else PieDrawableIds.ic_pie_people_face_excited
    }
  }

  /**
   * Unselected icons share one background whatever the rating; only selected ones are colored per
   * rating, with dark variants for neutral and excited while happy keeps one color in both themes.
   */
  @Composable
  fun iconBackgroundColor(
    rating: EmojiRating,
    selected: Boolean,
  ) = if (!selected) {
    ThemeValues.colors.unselectedRatingBackground()
  } else {
    when (rating) {
      EmojiRating.NeutralRating ->
        if (ThemeValues.isDarkTheme) ThemeValues.colors.neutralRatingBackgroundDark() else ThemeValues.colors.neutralRatingBackground()
      EmojiRating.HappyRating -> ThemeValues.colors.happyRatingBackground()
      EmojiRating.ExcitedRating ->
        if (ThemeValues.isDarkTheme) ThemeValues.colors.excitedRatingBackgroundDark() else ThemeValues.colors.excitedRatingBackground()
    }
  }

  /**
   * The per-rating foreground applies only to a selected icon in light theme; dark theme or no
   * selection falls back to the default foreground.
   */
  @Composable
  fun iconForegroundColor(
    rating: EmojiRating,
    selected: Boolean,
  ) = if (ThemeValues.isDarkTheme || !selected) {
    ThemeValues.colors.defaultRatingForeground()
  } else {
    when (rating) {
      EmojiRating.NeutralRating -> ThemeValues.colors.neutralRatingForeground()
      EmojiRating.HappyRating -> ThemeValues.colors.happyRatingForeground()
      EmojiRating.ExcitedRating -> ThemeValues.colors.excitedRatingForeground()
    }
  }

  /**
   * Takes no selection and reads no theme flag, so each rating maps to the same background in both
   * themes.
   */
  @Composable
  fun tagBackgroundColor(rating: EmojiRating) =
    when (rating) {
      EmojiRating.NeutralRating -> ThemeValues.colors.neutralRatingBackground()
      EmojiRating.HappyRating -> ThemeValues.colors.happyRatingBackground()
      EmojiRating.ExcitedRating -> ThemeValues.colors.excitedRatingBackground()
    }
}
