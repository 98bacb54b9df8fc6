/*
 * Draws one bordered, full-width row that pairs a restaurant logo with a fixed heading and the
 * restaurant's name. Coil loads the logo asynchronously. The nullable logo model feeds both the
 * image request and the name text, so a null logo still draws the row, with the placeholder
 * drawable and an empty name.
 */
package app.valvivan.welcoming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Precision
import app.theme.AppTheme
import valvivan.R
import iconography.R as IconographyR
import model.RestaurantLogo

@Composable
fun ValviVanRestaurantItem(logo: RestaurantLogo?) {
  // Coil shows the placeholder while the request loads and the fallback when the data is null. A
  // null logo or a null imageUrl therefore ends on the same drawable. EXACT precision asks Coil
  // for a bitmap at the exact requested size.
  val painter =
    rememberAsyncImagePainter(
      ImageRequest.Builder(LocalContext.current)
        .crossfade(true)
        .data(logo?.imageUrl)
        .fallback(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
        .placeholder(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
        .precision(Precision.EXACT)
        .build(),
    )

  // Padding comes last in the modifier chain, so it sits inside both the border and the surface
  // colour. spacedBy then adds xs spacing between the logo and the text column.
  Row(
    modifier =
      Modifier
        .border(1.dp, AppTheme.colors.border, AppTheme.shapes.container)
        .fillMaxWidth()
        .background(color = AppTheme.colors.surface)
        .padding(
          horizontal = AppTheme.spacing.xs.invoke(),
          vertical = AppTheme.spacing.s.invoke(),
        ),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement =
      Arrangement.spacedBy(
        AppTheme.spacing.xs.invoke()
      ),
  ) {
    Image(
      painter = painter,
      contentDescription = null,
      modifier = Modifier.size(48.dp),
      contentScale = ContentScale.Fit,
    )
    Column(
      modifier = Modifier.fillMaxWidth(),
    ) {
      Text(
        text =
          stringResource(
            id = R.string.group_ordering_join_group_hint_restaurant_title,
          ),
        style = AppTheme.typography.headline,
      )
      // A null logo or a null name both give an empty string. The text is kept, not skipped.
      Text(
        text = logo?.name ?: "",
        style = AppTheme.typography.footnote,
      )
    }
  }
}
