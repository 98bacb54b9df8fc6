/*
 * Draws a full-width tappable block with a 2 dp divider on top, followed by a rounded row. The row
 * holds a title and subtitle column and a trailing chevron icon. A tap anywhere in the outer
 * column passes the Android Context, captured during composition, to the caller's callback through
 * a private helper, so the callback can use that Context.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import strings.StringRes
import theme.ThemeValues

/**
 * The padding parameter sets only the inner row's horizontal inset. Its vertical inset is always
 * the theme's compact spacing, whatever the caller passes.
 */
@Composable
internal fun SignInToAddYourAddressComponent(
    modifier: Modifier = Modifier,
    padding: Dp = ThemeValues.spacings.large,
    onSignInToAddYourAddressClicked: ((Context) -> Unit),
) {
    // Read here because the clickable lambda runs outside composition, where LocalContext.current
    // cannot be read.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeValues.colors.background)
            .clickable {
                notifySignInClicked(onSignInToAddYourAddressClicked, context)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 2.dp,
            color = ThemeValues.colors.onBackground
        )

        // Modifier order matters here. The first padding is margin outside the rounded background,
        // while the second padding is space between that background and the texts and icon.
        Row(
            modifier = Modifier
                .padding(horizontal = padding, vertical = ThemeValues.spacings.compact)
                .fillMaxWidth()
                .background(
                    color = ThemeValues.colors.border,
                    shape = ThemeValues.shapes.medium
                )
                .padding(ThemeValues.spacings.medium),
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) gives the texts all the width left after the icon and spacing, which
            // keeps the chevron at the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = StringRes.one_address_autocomplete_sign_in_to_add_address_title),
                    color = ThemeValues.colors.textPrimary,
                    style = ThemeValues.typography.titleMedium
                )

                Text(
                    text = stringResource(id = StringRes.one_address_autocomplete_sign_in_to_add_address_subtitle),
                    color = ThemeValues.colors.textPrimary,
                    style = ThemeValues.typography.bodyMedium
                )
            }

            // The icon is decorative and has no click handler of its own, so taps on it reach the
            // outer column's clickable.
            Icon(
                painter = painterResource(id = PieDrawableIds.ic_pie_chevron_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ThemeValues.colors.textPrimary
            )
        }
    }
}

/**
 * Forwards the captured Context to the callback unchanged and adds no logic of its own.
 */
private fun notifySignInClicked(
    onSignInToAddYourAddressClicked: ((Context) -> Unit),
    context: Context
) {
    onSignInToAddYourAddressClicked(context)
}
