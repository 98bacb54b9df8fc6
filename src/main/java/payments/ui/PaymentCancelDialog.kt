/*
 * Builds the content of the payment-cancel dialog: a centred column with an optional illustration,
 * a title and a body text. The caller receives this content as a composable lambda rather than
 * having it drawn directly.
 */
package payments.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import checkout.R as CheckoutR
import designsystem.R as DesignSystemR
import app.theme.AppTheme

/**
 * The modifier is captured and applied to the Surface only when the returned lambda is invoked.
 * The orientation is also read at that time, not when the lambda is created.
 */
@Composable
fun paymentCancelCustomView(modifier: Modifier = Modifier): @Composable () -> Unit = {
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    Surface(
        modifier = modifier,
        contentColor = AppTheme.colors.contentDefault,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The illustration is only shown in portrait
            if (!isLandscape) {
                // The image has a fixed size of 160dp and is decorative, so it has no content
                // description.
                Image(
                    imageVector = ImageVector.vectorResource(id = DesignSystemR.drawable.img_pie_cancel_payment_small),
                    contentDescription = null,
                    modifier = Modifier
                        .size(160.dp)
                        .align(Alignment.CenterHorizontally),
                )
            }
            // The theme spacing above the title still applies in landscape, so the title keeps its
            // top gap even without the image.
            Spacer(modifier = Modifier.height(AppTheme.spacing.aboveTitle.size))
            Text(
                text = stringResource(CheckoutR.string.checkout_payment_cancel_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme.typography.titleStyle,
                textAlign = TextAlign.Center,
                color = AppTheme.colors.contentDefault,
            )
            // The body uses a separate theme spacing that keeps it apart from the title.
            Spacer(modifier = Modifier.height(AppTheme.spacing.aboveBody.size))
            Text(
                text = stringResource(CheckoutR.string.checkout_payment_cancel_dialog_body),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyStyle,
                color = AppTheme.colors.contentDefault,
            )
        }
    }
}
