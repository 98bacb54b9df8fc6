/*
 * Supplies the help centre's three view models by class, each over a service made by the app
 * component's Retrofit, and a ViewModelProvider.Factory that help activities install to create
 * them.
 */
package com.renvalio.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.renvalio.helpcentre.ui.faq.FaqService
import com.renvalio.helpcentre.ui.faq.FaqViewModel
import com.renvalio.helpcentre.ui.form.HelpFormService
import com.renvalio.helpcentre.ui.form.HelpFormViewModel
import com.renvalio.help.livechat.network.LivechatConsumerApi
import nj.ZendeskViewModel
import javax.inject.Provider

/**
 * The help centre's view models, created from the component's services on the program's server.
 */
internal fun JEApplicationComponent.helpViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    FaqViewModel::class.java to Provider { FaqViewModel(retrofit.create(FaqService::class.java)) },
    HelpFormViewModel::class.java to Provider { HelpFormViewModel(retrofit.create(HelpFormService::class.java), eventLogger) },
    ZendeskViewModel::class.java to Provider { ZendeskViewModel(application, retrofit.create(LivechatConsumerApi::class.java)) },
)

/**
 * The factory of the help centre's activities: each view model from [helpViewModels], with the
 * activity's saved state.
 */
internal fun ComponentActivity.helpViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    // Runs for each view model request: it finds the app component through the application,
    // rebuilds the map and returns a new instance from the matching provider.
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // generatedComponent returns Any, but JEApplication's always returns its
        // JEApplicationComponent, so the cast holds.
        val component = (application as JEApplication).generatedComponent() as JEApplicationComponent
        // getValue throws NoSuchElementException for any class other than the three in
        // helpViewModels. createSavedStateHandle needs the saved-state and view-model-store owners
        // in the extras, which a ComponentActivity's default extras carry.
        @Suppress("UNCHECKED_CAST")
        return component.helpViewModels(extras.createSavedStateHandle()).getValue(modelClass).get() as T
    }
}
