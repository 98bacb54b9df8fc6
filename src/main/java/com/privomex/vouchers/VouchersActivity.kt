/*
 * Hosts the vouchers screen. In onCreate, a Dagger VouchersComponent built from this activity and
 * the application's AppComponent injects the factory and navigator. The view model is then created
 * through that factory and passed to VouchersScreen. The login and start-shopping callbacks call
 * logOut before navigating, and close finishes the activity.
 */
package com.privomex.vouchers

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Surface
import com.renvalio.di.AppComponent
import com.renvalio.di.HasComponent
import com.renvalio.di.managedComponent
import components.ComponentLookup
import destinations.HomeDestination
import destinations.LoginDestination
import factories.ViewModelFactory
import injection.DaggerVouchersComponent
import injection.VouchersComponent
import javax.inject.Inject
import navigation.Navigator
import screens.VouchersScreen
import theme.AppScaffold
import vouchers.AllCategoriesViewModel as VouchersViewModel

class VouchersActivity : AppCompatActivity(), HasComponent<VouchersComponent> {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    /**
     * The builder runs on the first read of component. The result of ComponentLookup is cast, so a
     * lookup that returns another type fails here.
     */
    private val componentLazy = managedComponent {
        DaggerVouchersComponent.builder()
            .activity(this)
            .appComponent(ComponentLookup.find(application, AppComponent::class.java) as AppComponent)
            .build()
    }

    override val component: VouchersComponent
        get() = componentLazy.value

    /**
     * The factory lambda reads viewModelFactory only when the view model is first created, so
     * viewModel must not be read before injection.
     */
    private val viewModelLazy = viewModels<VouchersViewModel> { viewModelFactory }

    private val viewModel: VouchersViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {

        // This must come first because the content reads the lateinit fields, and reading them
        // uninitialized throws.
        component.inject(this)

        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        setContent {
            AppScaffold {
                Surface {
                    VouchersScreen(
                        viewModel = viewModel,
                        onClose = {
                            this@VouchersActivity.finish()
                        },
                        onShowLoginClicked = {
                            viewModel.logOut()
                            navigator.navigate(this@VouchersActivity, LoginDestination())
                        },
                        onStartShoppingClicked = {
                            viewModel.logOut()
                            navigator.navigate(this@VouchersActivity, HomeDestination())
                        }
                    )
                }
            }
        }
    }
}
