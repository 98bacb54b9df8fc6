package app.payments.footer

import androidx.compose.runtime.Composable

// Composable lambdas created once and reused on every access.
object PaymentOptionsAfterPayFooterComposables {
  /**
   * Same lambda instance on every read, letting Compose skip unchanged footer content.
   */
  val afterPayFooterContent: @Composable () -> Unit = @Composable {
    AfterPayFooterContent()
  }

  private val defaultAfterPayFooter: @Composable () -> Unit = @Composable {
    PaymentOptionsAfterPayFooter()
  }
}
