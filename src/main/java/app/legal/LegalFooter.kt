package app.legal

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.R

/** Which screen the footer stands under. */
enum class LegalFooterType { Login, Registration }

/**
 * The terms under a sign-in or registration form, with links to the terms and the privacy
 * statement, opened through the app's own links ([intentFilterScheme]).
 */
@Composable
fun LegalFooter(type: LegalFooterType, intentFilterScheme: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    fun open(path: String) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$intentFilterScheme://$path"))) }
    }
    Column(modifier = modifier) {
        Text(stringResource(if (type == LegalFooterType.Login) R.string.legal_footer_login else R.string.legal_footer_registration))
        TextButton(onClick = { open("termsandconditions") }) { Text(stringResource(R.string.legal_terms_and_conditions)) }
        TextButton(onClick = { open("privacypolicy") }) { Text(stringResource(R.string.legal_privacy_statement)) }
    }
}
