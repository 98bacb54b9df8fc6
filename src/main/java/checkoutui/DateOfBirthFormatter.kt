package checkoutui

import app.checkout.state.CustomerDetailsUiState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date of birth the checkout keeps (an ISO date, maybe with its time), in the customer's locale; empty while none is given. */
class DateOfBirthFormatter {
    fun format(state: CustomerDetailsUiState): String =
        state.dateOfBirth.takeIf { it.length >= 10 }
            ?.let { LocalDate.parse(it.take(10)).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) }
            .orEmpty()
}
