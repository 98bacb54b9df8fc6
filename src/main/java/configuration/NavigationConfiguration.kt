package configuration

/**
 * What navigation a screen asks the main screen's scaffold for.
 */
object NavigationConfiguration {
    sealed interface RequestedConfiguration {
        data object Adaptive : RequestedConfiguration

        data object Hidden : RequestedConfiguration
    }
}

/**
 * No bottom bar; a rail or drawer still shows on wide windows.
 */
data object NoBottomBar : NavigationConfiguration.RequestedConfiguration
