/*
 * Hilt entry point, installed in the activity component, that hands out the home view model, the
 * config and an IntentRouter on request.
 */
package ui.home.di

import app.routing.IntentRouter
import config.HomeConfig
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import home.HomeViewModel

@EntryPoint
@InstallIn(ActivityComponent::class)
interface HomeEntryPoint {
    val viewModel: HomeViewModel
    val config: HomeConfig
    fun navigator(): IntentRouter
}
