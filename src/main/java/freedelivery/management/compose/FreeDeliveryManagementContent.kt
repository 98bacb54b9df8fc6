/*
 * Compose parts of the free-delivery pass management screen: two IntentRouter helpers that build
 * remembered click callbacks, and FreeDeliveryContent, which picks a layout from the type of
 * state.content. Loading shows a loader; every other state draws a scrolling column. Each button
 * only calls one of the caller's lambdas, so the caller decides what a click changes. Prices
 * arrive in minor units and are divided by 100 before formatPrice.
 */
package freedelivery.management.compose

import com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import app.routing.IntentRouter
import app.theme.AppTheme
import com.privomex.freedelivery.management.ui.FreeDeliveryUiState
import com.privomex.freedelivery.management.ui.ManagementUiState
import helproute.HelpRoute
import java.time.LocalDateTime
import resources.R

/** Opens the help centre, where the customer reaches customer service about the pass [title]. */
@Composable
internal fun IntentRouter.navigationAction(title: String): () -> Unit {
    val context = LocalContext.current
    // The same lambda is kept across recompositions until the router, the context or the title
    // changes.
    return remember(this, context, title) { { navigate(context, HelpRoute()) } }
}

/** Opens the web page at [url] (the pass's terms) in the pass's info page; nothing when there is none. */
@Composable
internal fun IntentRouter.navigationActionFor(url: String): () -> Unit {
    val context = LocalContext.current
    // Keyed on context and url; for a blank url the returned lambda does nothing.
    return remember(context, url) {
        { if (url.isNotBlank()) context.startActivity(FreeDeliveryInfoWebActivity.intent(context, url)) }
    }
}

/**
 * The free-delivery pass screen's body for [state]'s membership: the pass held (its end and the
 * cancellation, with the reasons to choose from), the pass on sale (its purchase and terms), a
 * cancelled or absent pass, or a load error with a retry.
 */
@Composable
internal fun FreeDeliveryContent(
    state: FreeDeliveryUiState,
    onPrimary: () -> Unit,
    onSelectReason: (String) -> Unit,
    onOpenPage: () -> Unit,
    onTertiary: () -> Unit,
    onQuaternary: () -> Unit,
    onOpenCustomerServicePage: () -> Unit,
    formatPrice: (Double) -> String,
    formatDate: (LocalDateTime) -> String,
    modifier: Modifier = Modifier,
) {
    val content = state.content
    // Loading returns before the column is built, so the Loading branch of the when below is never
    // reached.
    if (content is ManagementUiState.Loading) {
        FreeDeliveryLoading(modifier)
        return
    }
    Column(
        modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(AppTheme.dimens.spacingL.value),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingM.value),
    ) {
        // A local helper, so each info line shares the surface text colour and the body style.
        @Composable
        fun line(text: String) = Text(text, color = AppTheme.colors.onSurface, style = AppTheme.typography.body)
        when (content) {
            is ManagementUiState.ActiveState -> {
                // The active title names the pass from content.name, while the purchasable title
                // uses state.title.
                Text(stringResource(R.string.unlimited_free_delivery_active_title, content.name), style = AppTheme.typography.h4())
                line(stringResource(R.string.unlimited_free_delivery_active_until, formatDate(content.date)))
                // The price is in minor units: 499 becomes 4.99 before formatPrice.
                line(stringResource(R.string.unlimited_free_delivery_price, formatPrice(content.price / 100.0)))
                // Reasons and the cancel button appear only when cancellation is allowed; the help
                // button below always shows.
                if (content.cancellationAllowed) {
                    line(stringResource(R.string.unlimited_free_delivery_cancellation_reason_title))
                    stringArrayResource(R.array.unlimited_free_delivery_cancellation_reasons).forEach { reason ->
                        TextButton(onClick = { onSelectReason(reason) }) {
                            // Reasons are localized strings from a resource array, so the selected
                            // one is found by comparing text with state.reason and gets a tick
                            // prefix.
                            Text(if (reason == state.reason) "\u2713 $reason" else reason)
                        }
                    }
                    // Here onPrimary cancels; in the purchasable state the same callback buys.
                    OutlinedButton(onClick = onPrimary) { Text(stringResource(R.string.unlimited_free_delivery_cancellation_button)) }
                }
                TextButton(onClick = onTertiary) { Text(stringResource(R.string.unlimited_free_delivery_help)) }
            }
            is ManagementUiState.PurchasableState -> {
                Text(stringResource(R.string.unlimited_free_delivery_purchase_title, state.title), style = AppTheme.typography.h4())
                // durationDays is converted to Int as the format argument of the duration text.
                line(stringResource(R.string.unlimited_free_delivery_purchase_duration, content.durationDays.toInt()))
                // Shown only when a minimum amount exists; 1500 minor units becomes 15.0.
                content.minimumAmount?.let { line(stringResource(R.string.unlimited_free_delivery_minimum_amount, formatPrice(it / 100.0))) }
                // The failure message sits above the purchase button, which stays, so the user can
                // try again.
                if (content.purchaseFailed) {
                    Text(stringResource(R.string.unlimited_free_delivery_purchase_failed), color = AppTheme.colors.error)
                }
                Button(onClick = onPrimary) { Text(stringResource(R.string.unlimited_free_delivery_purchase_button)) }
                // The terms link calls onOpenCustomerServicePage, not onOpenPage.
                TextButton(onClick = onOpenCustomerServicePage) { Text(stringResource(R.string.unlimited_free_delivery_terms)) }
            }
            is ManagementUiState.InactiveState -> {
                // A date gives the cancelled text with that date; with no date the generic
                // inactive text is shown.
                line(
                    content.date?.let { stringResource(R.string.unlimited_free_delivery_cancelled, formatDate(it)) }
                        ?: stringResource(R.string.unlimited_free_delivery_inactive),
                )
                TextButton(onClick = onOpenPage) { Text(stringResource(R.string.unlimited_free_delivery_contact_us)) }
            }
            is ManagementUiState.ErrorState -> {
                // noInternet picks the connection message; any other error shows the generic
                // something-went-wrong text.
                line(stringResource(if (content.noInternet) R.string.unlimited_free_delivery_no_internet else R.string.error_bubble_something_went_wrong))
                // Retry goes through onQuaternary; this composable does not reload anything
                // itself.
                Button(onClick = onQuaternary) { Text(stringResource(R.string.unlimited_free_delivery_retry)) }
            }
            // Present to make the when exhaustive; the early return above means it draws nothing.
            ManagementUiState.Loading -> Unit
        }
    }
}
