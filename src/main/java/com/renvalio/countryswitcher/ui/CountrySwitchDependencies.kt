package com.renvalio.countryswitcher.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.internal.GeneratedComponentManager
import navigation.Navigator
import restart.RestartDispatcher

/** Restarts the app once its country changed. */
class AppRestarter(private val restartDispatcher: RestartDispatcher = RestartDispatcher()) {
    fun restart(activity: AppCompatActivity) = restartDispatcher.restartApp(activity)
}

/** What the country switcher screen needs besides its view model. */
class CountrySwitchDependencies(val navigator: Navigator, val appRestarter: AppRestarter)

/** Supplies the screen's dependencies from the app's component. */
interface CountrySwitchDependenciesProvider {
    fun countrySwitchDependencies(): CountrySwitchDependencies
}

@Composable
fun rememberCountrySwitchDependencies(): CountrySwitchDependencies {
    val application = LocalContext.current.applicationContext
    return remember(application) {
        ((application as GeneratedComponentManager<*>).generatedComponent() as CountrySwitchDependenciesProvider)
            .countrySwitchDependencies()
    }
}
