/*
 * Holds a ready-made composable lambda that draws the place_new_label string as a padded tag,
 * styled with the app theme's colours and typography.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import strings.StringRes
import app.theme.AppTheme

object CardContentSectionLambdas {
  /**
   * Padding uses the theme's horizontal and vertical insets, so changing those insets moves this
   * tag along with the rest of the layout.
   */
  val cardContentSectionLambda:  @Composable () -> Unit = {


     Text(
        modifier =  Modifier
            .padding(
                horizontal = AppTheme.spacing.horizontalInset.value,
                vertical = AppTheme.spacing.verticalInset.value
        ),
        text = (stringResource(StringRes.place_new_label)),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.tagText)
      
  }

}
