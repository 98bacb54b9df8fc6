package basket.checkout.model

import androidx.annotation.StringRes
import com.privomex.pie.components.ControlState

/** The basket's checkout button: its label, whether it can be used, and what it does. */
data class BasketToCheckoutUiModel(
    @StringRes val text: Int,
    val state: ControlState,
    val onClick: () -> Unit,
)
