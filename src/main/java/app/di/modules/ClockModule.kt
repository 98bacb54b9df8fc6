/*
 * Supplies the app's Clock, frozen at one fixed instant during UI tests so time-dependent screens
 * render repeatably.
 */
package app.di.modules

import com.renvalio.di.config.AppComponentConfig
import java.time.Clock
import java.time.Instant
import java.time.ZoneId

object ClockModule {

    fun provideClock(appComponentConfig: AppComponentConfig): Clock =
        if (appComponentConfig.isRunningUiTest()) {
            // The UTC zone keeps test output independent of device settings.
            Clock.fixed(
                Instant.parse("2023-06-23T10:00:00Z"),
                ZoneId.of("UTC"),
            )
        } else {
            Clock.system(ZoneId.systemDefault())
        }
}
