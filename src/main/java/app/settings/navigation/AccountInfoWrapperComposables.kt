/*
 * Exposes a composable body that inflates the account info view-binding layout inside Compose and
 * pads it by whatever PaddingValues the caller passes, such as a Scaffold's inner padding. A
 * private holder builds the lambda once, and the lazy property returns that same instance on every
 * read.
 */
package app.settings.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.renvalio.settings.databinding.AccountInfoLayoutBinding

private object AccountInfoWrapperLambda {
    private val content: @Composable (PaddingValues) -> Unit = { padding ->
        AndroidViewBinding(
            factory = AccountInfoLayoutBinding::inflate,
            modifier = Modifier.padding(padding),
            // The inflated layout needs no updates
            update = {}
        )
    }

    fun getContent(): @Composable (PaddingValues) -> Unit {
        return content
    }
}

internal object AccountInfoWrapperComposables {

    val accountInfoContent: @Composable (PaddingValues) -> Unit by lazy {
        AccountInfoWrapperLambda.getContent()
    }
}
