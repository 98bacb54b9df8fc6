/*
 * Hosts the address autocomplete screen in an activity: it injects itself from a component it gets
 * from the application's location singletons, reads launch options from the intent, hands origin
 * values to the view model, then sets Compose content. The geo-locate option applies only on a
 * fresh start, not after recreation. Injection must run before the view model is first read,
 * because its factory is a lateinit field.
 */
package com.renvalio.oneaddressautocomplete

import addressautocomplete.DIAddressAutocompleteScreen
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.renvalio.app.locationSingletons
import com.renvalio.di.HasComponent
import com.renvalio.di.OneAddressAutocompleteComponent
import com.renvalio.di.managedComponent
import javax.inject.Inject
import theme.AppTheme as RenvaLioTheme
import theme.ThemeValues as ThemeTokens
import viewmodel.ViewModelFactory
import windowsize.DeviceSize
import windowsize.deviceSize

class OneAddressAutocompleteActivity : AppCompatActivity(), HasComponent<OneAddressAutocompleteComponent> {

    override val component: OneAddressAutocompleteComponent by managedComponent {
        // Built by the program's component (LocationComponent): the generated
        // DaggerOneAddressAutocompleteComponent builds classes that exist nowhere else.
        application.locationSingletons().oneAddressAutocompleteComponent(this)
    }

    @Inject lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created lazily on first access. The factory is consulted only when no view model exists yet
     * for this activity, so an existing instance survives configuration changes.
     */
    private val viewModel by viewModels<OneAddressAutocompleteActivityViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills viewModelFactory. This must run before the setOriginScreenName call below first
        // touches viewModel, or the lateinit read throws.
        component.inject(this)
        super.onCreate(savedInstanceState)

        // A restored instance has a non-null bundle, so the auto search does not rerun. For
        // example, an extra of true on first launch gives true, but false after a rotation.
        val shouldGeoLocate =
            intent.getBooleanExtra(
                "should_geo_locate",
                false
            ) && savedInstanceState == null

        val isCollectionToggleSelected =
            intent.getBooleanExtra(
                "is_collection_toggle_selected",
                false
            )

        viewModel.setOriginScreenName(
            intent.getStringExtra("screen")
        )

        viewModel.setGroupOrderOrigin(
            intent.getBooleanExtra("is_group_order_origin", false)
        )

        setContent {
            RenvaLioTheme {
                // Any size other than Compact, such as a tablet width, shows the screen as a page.
                val showAsPage = deviceSize(this@OneAddressAutocompleteActivity) != DeviceSize.Compact

                Surface(
                    modifier = Modifier
                        .fillMaxHeight()
                        // Exposes test tags as resource ids for UI automation
                        .semantics { testTagsAsResourceId = true }
                        .background(ThemeTokens.colors.background)
                ) {
                    DIAddressAutocompleteScreen(
                        viewModel = viewModel,
                        viewModelFactory = { viewModelFactory },
                        showAsPage = showAsPage,
                        autoSearch = shouldGeoLocate,
                        isCollectionToggleSelected = isCollectionToggleSelected,
                    )
                }
            }
        }
    }
}
