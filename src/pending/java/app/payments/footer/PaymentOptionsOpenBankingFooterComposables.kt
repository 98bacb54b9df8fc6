package app.payments.footer

import androidx.compose.runtime.Composable

// Composable lambdas created once and reused on every access.
object PaymentOptionsOpenBankingFooterComposables {
  /**
   * Same lambda instance on every read, letting Compose skip unchanged footer content.
   */
  val openBankingFooterContent: @Composable () -> Unit = @Composable {
    Preview()
  }

  private val defaultOpenBankingFooter: @Composable () -> Unit = @Composable {
    PaymentOptionsOpenBankingFooter()
  }
}
