/*
 * Holds two composable lambdas typed as LazyItemScope extensions, so they can be passed straight
 * to a lazy list as item content. One is the similar-addresses section heading and the other is a
 * fixed-size Google logo. Each is kept as a single val on the object, and every list that uses it
 * gets the same instance.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import iconography.IconographyRes
import location.LocationStrings
import theme.PieTheme

internal object SimilarAddressesComposables {
    /**
     * Heading with extra-large vertical padding to set it apart from the address rows around it.
     */
    val similarAddressesTitleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .padding(vertical = PieTheme.spacing.extraLarge),
            text = stringResource(LocationStrings.one_address_autocomplete_similar_addresses_title),
            color = PieTheme.colors.contentDefault,
            style = PieTheme.typography.headingSmall,
        )
    }

    /**
     * The logo is drawn at a fixed 60 by 18dp, and it is decorative with no content description.
     */
    val googleLogoLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(id = IconographyRes.iconography_jet_google_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = PieTheme.spacing.extraSmall)
                .size(width = 60.dp, height = 18.dp),
        )
    }
}
