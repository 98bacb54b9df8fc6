package com.renvalio.di.config

/**
 * How the app's component was set up: for the app itself or for a UI test run.
 */
class AppComponentConfig(private val runningUiTest: Boolean = false) {
    fun isRunningUiTest(): Boolean = runningUiTest
}
