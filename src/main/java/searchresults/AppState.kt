package searchresults

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.privomex.age.verification.ui.VerifyAgeViewModel

/** The second launcher's navigation state: its nav controller, window size, and the age check a screen has under way. */
class AppState(val navController: NavHostController, val windowSizeClass: WindowSizeClass) {
    var currentVerifyAgeViewModel: VerifyAgeViewModel? by mutableStateOf(null)
}

@Composable
fun rememberAppState(windowSizeClass: WindowSizeClass): AppState {
    val navController = rememberNavController()
    return remember(navController, windowSizeClass) { AppState(navController, windowSizeClass) }
}
