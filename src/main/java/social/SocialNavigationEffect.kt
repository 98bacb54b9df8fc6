package social

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

/**
 * Opens each social page that the flow emits while the screen shows.
 */
@Composable
fun SocialNavigationEffect(
    navigationEffect: Flow<String>,
    onNavigate: (String) -> Unit,
) {
    val navigate by rememberUpdatedState(onNavigate)
    LaunchedEffect(navigationEffect) {
        navigationEffect.collect { navigate(it) }
    }
}
