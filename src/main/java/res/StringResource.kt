package res

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

/** The string resource's text in the current configuration. */
@Composable
fun stringResource(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)
