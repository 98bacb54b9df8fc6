package ui.home.di

import VA.b_2
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.routing.IntentRouter
import config.HomeConfig
import home.HomeViewModel

/**
 * Lazily retrieves the dependencies of [HomeEntryPoint] from the activity given as [context].
 *
 * @param context The activity from which the dependencies are retrieved.
 */
class HomeEntryPointAccessor(context: Context) {
    /**
     * Each dependency is resolved once, on first read. Properties that are never read never touch
     * the context.
     */
    val viewModel: HomeViewModel by lazy { createViewModel(context) }
    val config: HomeConfig by lazy { createConfig(context) }
    val navigator: IntentRouter by lazy { createNavigator(context) }

    /**
     * The cast happens on first access, not at construction, so a context that is not an
     * AppCompatActivity fails only when a property is read.
     */
    private fun createViewModel(context: Context): HomeViewModel {
        return b_2.a(
            context as AppCompatActivity,
            HomeEntryPoint::class.java
        ).viewModel
    }

    private fun createConfig(context: Context): HomeConfig {
        return b_2.a(
            context as AppCompatActivity,
            HomeEntryPoint::class.java
        ).config
    }

    private fun createNavigator(context: Context): IntentRouter {
        return b_2.a(
            context as AppCompatActivity,
            HomeEntryPoint::class.java
        ).navigator()
    }
}
