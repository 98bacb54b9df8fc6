/*
 * Collects the destination bodies for the settings navigation graph as composable lambdas. Each
 * property lazily fetches its lambda from a private holder object, so every read returns one
 * shared instance. Six of the lambdas take the AnimatedContentScope receiver and NavBackStackEntry
 * parameter that navigation destinations use, but ignore both and only call one screen's top-level
 * composable. The two parameterless lambdas form a pair: the scaffold lambda places the
 * placeholder lambda inside a full-width Surface.
 */
package app.settings.navigation

import about.AboutScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.exclusions.screen.SelfExclusionScreen
import com.privomex.vouchers.composable.VouchersScreenTopLevel
import com.renvalio.language.ui.composable.LanguageScreenWithTopBar
import deleteaccount.DeleteAccountTopLevel
import legal.container.LegalScreenTopLevel

internal object SettingsNavHostComposables {

    /**
     * Shows DeleteAccountTopLevel. The back stack entry is never read, so arguments carried on the
     * route do not reach the screen.
     */
    val settingsHomeLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit by lazy {
        SettingsNavHostLambdaA.getLambdaA()
    }

    /**
     * Shows LegalScreenTopLevel.
     */
    val settingsTitleLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit by lazy {
        SettingsNavHostLambdaB.getLambdaB()
    }

    /**
     * Calls showInnerSettingsTopLevel with no arguments. It serves as the Surface content inside
     * settingsScaffoldLambda.
     */
    val settingsPlaceholderLambda: @Composable () -> Unit by lazy {
        SettingsNavHostLambdaC.getLambdaC()
    }

    /**
     * Shows VouchersScreenTopLevel.
     */
    val settingsLanguageLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit by lazy {
        SettingsNavHostLambdaD.getLambdaD()
    }

    /**
     * Shows LanguageScreenWithTopBar.
     */
    val settingsPrimaryLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit by lazy {
        SettingsNavHostLambdaE.getLambdaE()
    }

    /**
     * Wraps settingsPlaceholderLambda in a full-width Surface.
     */
    val settingsScaffoldLambda: @Composable (
    ) -> Unit by lazy {
        SettingsNavHostLambdaF.getLambdaF()
    }

    /**
     * Shows SelfExclusionScreen.
     */
    val settingsSupportLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit by lazy {
        SettingsNavHostLambdaG.getLambdaG()
    }

    /**
     * Shows AboutScreen.
     */
    val settingsAboutLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit by lazy {
        SettingsNavHostLambdaH.getLambdaH()
    }
}

private object SettingsNavHostLambdaA {
    private val lambdaA: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DeleteAccountTopLevel()
    }

    fun getLambdaA(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
        return lambdaA
    }
}

private object SettingsNavHostLambdaB {

    private val lambdaB: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LegalScreenTopLevel()
    }

    fun getLambdaB(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
        return lambdaB
    }
}

private object SettingsNavHostLambdaC {

    private val lambdaC: @Composable () -> Unit = {
        showInnerSettingsTopLevel()
    }

    fun getLambdaC(): @Composable () -> Unit {
        return lambdaC
    }
}

private object SettingsNavHostLambdaD {

    private val lambdaD: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        VouchersScreenTopLevel()
    }

    fun getLambdaD(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
        return lambdaD
    }
}

private object SettingsNavHostLambdaE {

    private val lambdaE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LanguageScreenWithTopBar()
    }

    fun getLambdaE(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
        return lambdaE
    }
}

private object SettingsNavHostLambdaF {

    /**
     * settingsPlaceholderLambda is read each time this lambda composes, not when this holder
     * object is initialised. Initialising settingsScaffoldLambda therefore does not force the
     * placeholder property, and the two lazy values never wait on each other.
     */
    private val lambdaF: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = SettingsNavHostComposables.settingsPlaceholderLambda
        )
    }

    fun getLambdaF(): @Composable () -> Unit {
        return lambdaF
    }
}

private object SettingsNavHostLambdaG {

    private val lambdaG: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SelfExclusionScreen()
    }

    fun getLambdaG(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
        return lambdaG
    }
}

private object SettingsNavHostLambdaH {

    private val lambdaH: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AboutScreen()
    }

    fun getLambdaH(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
        return lambdaH
    }
}
