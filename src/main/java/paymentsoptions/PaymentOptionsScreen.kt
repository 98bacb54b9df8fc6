package paymentsoptions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payments.footer.PaymentOptionsAfterPayFooter
import app.payments.footer.PaymentOptionsOpenBankingFooter
import app.theme.AppTheme
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentProvidersListItemContent
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentProvidersSavedListItemContent
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import details.PaymentDetails
import dimensions.ScreenWidth
import events.ObserveAsEvents
import icon.DrawableResources
import model.DisplayPaymentMethod
import paymentevents.PaymentUiEvent
import paymentmodels.PaymentMethod
import paymentmodels.PaymentOptionsUiState
import paymentoptions.PaymentMethodScreen
import payments.R
import payments.subpayment.SubPaymentSelection
import selection.PaymentSelection

/**
 * The payment methods the order can be paid with, saved ones first. Tapping one asks the view model
 * for its next step; a method with nothing left to ask goes back to the caller.
 */
@Composable
fun PaymentOptionsScreen(
    viewmodel: PaymentProvidersViewModel,
    initialSelectedPayment: PaymentSelection,
    isLargeScreen: Boolean,
    paymentOptionsScreenUiAction: (PaymentProviderUiEvent) -> Unit,
) {
    val state by viewmodel.paymentOptionsUiState.collectAsState()
    ObserveAsEvents(viewmodel.paymentMethodConfirmed) { method ->
        PaymentMethodScreen(method, SubPaymentSelection("", ""), false, paymentOptionsScreenUiAction)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(if (isLargeScreen) ScreenWidth.largeScreenFraction else 1f)
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(R.string.checkout_details_payment_screen_payments_title),
            style = AppTheme.typography.sectionTitle,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        when (val current = state) {
            PaymentOptionsUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is PaymentOptionsUiState.Error -> Column {
                Text(stringResource(R.string.payment_options_error))
                TextButton(onClick = { viewmodel.dispatchUiEvent(PaymentProvidersEvent.Initialise(viewmodel.initialSelection)) }) {
                    Text(stringResource(R.string.payment_options_retry))
                }
            }
            is PaymentOptionsUiState.Loaded -> PaymentMethodList(current.methods, initialSelectedPayment) { event ->
                viewmodel.dispatchUiEvent(PaymentProvidersEvent.UiEvent(event))
            }
        }
    }
}

@Composable
private fun PaymentMethodList(
    methods: List<PaymentMethod>,
    initialSelectedPayment: PaymentSelection,
    onEvent: (PaymentUiEvent) -> Unit,
) {
    val (saved, available) = methods.partition { it.isSaved }
    // The one row drawn as checked, picked as the first commit's PaymentProvidersList picks it: a saved
    // method whose type, name and expiry match the selection's type, id and name, else an available
    // method whose type and name match the selection's type and id.
    val checkedMethod = saved.find {
        (it.type + "_" + it.name + "_" + it.expiryDate) ==
            (initialSelectedPayment.paymentType + "_" + initialSelectedPayment.id + "_" + initialSelectedPayment.name)
    } ?: available.find {
        (it.type + "_" + it.name) == (initialSelectedPayment.paymentType + "_" + initialSelectedPayment.id)
    }
    LazyColumn(modifier = Modifier.testTag("TEST_TAG_PAYMENT_LIST").padding(top = 16.dp)) {
        if (saved.isNotEmpty()) {
            item { Header(R.string.payment_options_saved_header) }
            items(saved) { SavedPaymentMethodRow(it, it == checkedMethod, onEvent) }
        }
        item { Header(R.string.payment_options_available_header) }
        items(available) { PaymentMethodRow(it, it == checkedMethod, initialSelectedPayment, onEvent) }
    }
}

@Composable
private fun Header(titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        style = AppTheme.typography.sectionTitle,
        modifier = Modifier.padding(bottom = 16.dp).fillMaxWidth(),
    )
}

@Composable
private fun PaymentMethodCard(method: PaymentMethod, checked: Boolean, onEvent: (PaymentUiEvent) -> Unit, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .clickable { onEvent(PaymentUiEvent.MethodClicked(method)) },
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(if (checked) 2.dp else 1.dp, AppTheme.colors.border),
        elevation = 0.dp,
    ) {
        Column { content() }
    }
}

/** A saved method, in the first commit's saved row (its logo, name and last digits; no delete here). */
@Composable
private fun SavedPaymentMethodRow(method: PaymentMethod, checked: Boolean, onEvent: (PaymentUiEvent) -> Unit) {
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .data(method.logoUrl)
            .placeholder(DrawableResources.ic_pie_payment_card_wallet_filled)
            .scale(Scale.FIT)
            .build(),
    )
    PaymentMethodCard(method, checked, onEvent) {
        PaymentProvidersSavedListItemContent(
            imagePainter = painter,
            displaySavedPaymentMethod = DisplayPaymentMethod(method.displayName, method.last4Digits?.let { "•••• $it" }.orEmpty()),
            showDelete = false,
            setShowDialog = {},
        )
    }
}

@Composable
private fun PaymentMethodRow(
    method: PaymentMethod,
    checked: Boolean,
    initialSelectedPayment: PaymentSelection,
    onEvent: (PaymentUiEvent) -> Unit,
) {
    PaymentMethodCard(method, checked, onEvent) {
        PaymentProvidersListItemContent(
            iconUrl = method.logoUrl,
            displayName = method.displayName,
            checked = checked,
            showChevron = true,
            paymentOption = method,
            subtitle = method.last4Digits?.let { "•••• $it" }.orEmpty(),
            cardDetails = initialSelectedPayment.nonProviderPaymentDetails.takeIf { checked },
        )
        // The find-out-more links of the methods that have one.
        when (method.type) {
            PaymentDetails.PaymentType.OPEN_BANKING.value -> PaymentOptionsOpenBankingFooter(onClick = onEvent)
            PaymentDetails.PaymentType.AFTERPAY.value -> PaymentOptionsAfterPayFooter(onEvent = onEvent)
        }
    }
}
