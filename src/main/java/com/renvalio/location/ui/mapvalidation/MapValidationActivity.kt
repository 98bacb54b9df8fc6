/*
 * Screen host that builds its Dagger component from this activity and the application's
 * AppComponent, injects the view model factory, then inflates the layout and sets up the toolbar.
 * The view model is created lazily through the injected factory, so it can be read only after
 * injection in onCreate. The toolbar's home button closes the screen.
 */
package com.renvalio.location.ui.mapvalidation

import android.os.Bundle
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.renvalio.di.AppComponent
import com.renvalio.di.HasComponent
import com.renvalio.di.managedComponent
import com.renvalio.location.ui.mapvalidation.viewmodel.MapValidationViewModel
import com.renvalio.location.ui.mapvalidation.viewmodel.MapValidationViewModelFactory

import components.ComponentLookup

import javax.inject.Inject

import locationres.Layouts
import locationres.Strings
import locationres.ViewIds

import mapcomponent.DaggerMapValidationComponent
import mapcomponent.MapValidationComponent

class MapValidationActivity : AppCompatActivity(), HasComponent<MapValidationComponent> {

    @Inject
    lateinit var mapValidationViewModelFactory: MapValidationViewModelFactory

    /**
     * Lazy: the factory is read on first access, which must come after component.inject.
     */
    private val viewModel: MapValidationViewModel by viewModels {
        mapValidationViewModelFactory
    }
    override val component: MapValidationComponent by managedComponent {
        DaggerMapValidationComponent.builder()
            .activity(this)
            .appComponent(ComponentLookup.find(application, AppComponent::class.java) as AppComponent)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the lateinit factory is set before the superclass or
        // setupView can reach the view model.
        component.inject(this)
        super.onCreate(savedInstanceState)
        setupView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * The layout must be set before findViewById, and the toolbar must be installed before
     * supportActionBar stops being null.
     */
    private fun setupView() {
        setContentView(Layouts.activity_map_validation)
        setSupportActionBar(findViewById(ViewIds.map_validation_toolbar))
        supportActionBar?.apply {
            setTitle(Strings.map_screen_title)
            setSubtitle(Strings.location_map_screen_subtitle)
        }
    }
}
