/*
 * Shows a full-screen, centred error state built from a ReviewErrorUiModel.Error: a heading title,
 * a body description and one full-width primary button. The button's label and click action come
 * from the model's error action. The retry flag only changes the button's state, so the caller
 * decides when a retry is in progress.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.components.toButtonState
import theme.ThemeValues
import uimodel.ReviewErrorUiModel

@Composable
internal fun OrderDetailsError(
    uiModel: ReviewErrorUiModel.Error,
    isRetryingFetchOrderDetails: Boolean,
    modifier: Modifier = Modifier,
) = with(uiModel) {
    // Read here during composition because CompositionLocal values can't be read inside the
    // non-composable onClick lambda, which needs the context for onAction.
    val context = LocalContext.current
    // The caller's modifier is chained last, so it applies inside the horizontal padding and adds
    // to the fill, background and padding rather than replacing them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeValues.colors.backgroundDefault)
            .padding(horizontal = ThemeValues.spacings.large)
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title and description are string resource ids resolved here, so they follow the current
        // locale.
        Text(
            text = stringResource(errorDetailsUiModel.title),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.heading,
        )

        Spacer(
            modifier = Modifier.height(ThemeValues.spacings.medium),
        )

        Text(
            text = stringResource(errorDetailsUiModel.description),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.body,
        )

        Spacer(
            modifier = Modifier.height(ThemeValues.spacings.small),
        )

        // A retry in progress turns the button into a loading state; for example,
        // isRetryingFetchOrderDetails = true gives Loading, and false gives Enabled, so the button
        // can be tapped again.
        val buttonState = if (isRetryingFetchOrderDetails) {
            ButtonState2.Loading()
        } else ButtonState2.Enabled
        // Clicks go straight to the model's onAction with the captured context; this composable
        // holds no retry state of its own.
        pieButtonWithLabel(
            label = stringResource(errorActionUiModel.errorButtonText),
            onClick = { errorActionUiModel.onAction(context) },
            style = ButtonStyle2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ComponentSize2.Medium,
            state = buttonState.toButtonState(),
            sizing = Sizing.Fluid,
        )
    }
}
