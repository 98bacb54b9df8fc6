/*
 * Uses the same pattern for the change-password layout: a lambda that inflates it through view
 * binding and pads it by the PaddingValues argument. A private holder creates the lambda once, and
 * a lazy property exposes it so ChangePasswordWrapper can pass it as Scaffold content.
 */
package app.settings.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.renvalio.settings.databinding.ChangePasswordLayoutBinding

private object ChangePasswordWrapperLambda {
    /**
     * The update block is empty, so recomposition leaves the inflated views unchanged.
     */
    private val content: @Composable (PaddingValues) -> Unit = { padding ->
        AndroidViewBinding(
            factory = ChangePasswordLayoutBinding::inflate,
            modifier = Modifier.padding(padding),
            update = {}
        )
    }

    fun getContent(): @Composable (PaddingValues) -> Unit {
        return content
    }
}

internal object ChangePasswordWrapperComposables {

    val changePasswordContent: @Composable (PaddingValues) -> Unit by lazy {
        ChangePasswordWrapperLambda.getContent()
    }
}
