/*
 * Wires the active-basket finder's two fragments. The indicator gets a view model factory and a
 * view binder. The finder sheet gets a menu navigator over a view model kept by the component's
 * fragment, plus formatting and image loading. A Builder collects the fragment and the application
 * component. One Picasso is made lazily and shared by all component instances through the
 * companion.
 */
package injection

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import basketfinderdi.BasketComponent
import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.finderViewModels
import com.renvalio.di.AppComponent
import com.squareup.picasso.Picasso
import factories.ViewModelFactory
import menunavigation.MenuNavigator
import presentation.ActiveBasketFinderViewBinder
import viewmodel.BasketViewModel

/**
 * The finder sheet's inject comes from BasketComponent; this interface adds the indicator's.
 */
internal interface ActiveBasketFinderComponent : BasketComponent {
    fun inject(fragment: ZalleFenFinderIndicatorFragment)
}

/**
 * The active-basket finder's component, written in the shape Dagger generates: built from the
 * indicator fragment and the application's component. The indicator and its finder sheet share the
 * finder's view model, kept by the indicator.
 */
internal class DaggerActiveBasketFinderComponent private constructor(
    private val fragment: Fragment,
    private val app: JEApplicationComponent,
) : ActiveBasketFinderComponent {

    /**
     * Takes the Picasso held in the companion on first use, building it from the application if
     * none exists yet.
     */
    private val picasso by lazy {
        // The lock on Companion stops two components from each building their own Picasso.
        synchronized(Companion) {
            sharedPicasso ?: Picasso.Builder(app.application).build().also { sharedPicasso = it }
        }
    }

    override fun inject(fragment: ZalleFenFinderIndicatorFragment) {
        fragment.viewModelFactory = ViewModelFactory(app.finderViewModels())
        fragment.viewBinder = ActiveBasketFinderViewBinder()
    }

    override fun inject(fragment: ZalleFenFinderFragment) {
        // The provider is the component's fragment, not the sheet, so the sheet gets the view
        // model kept there. Repeated calls return that same instance.
        val viewModel = ViewModelProvider(this.fragment, ViewModelFactory(app.finderViewModels()))[BasketViewModel::class.java]
        // requireActivity throws if the sheet is not attached, so inject must run after
        // attachment.
        fragment.menuNavigator = MenuNavigator(fragment.requireActivity(), viewModel)
        // The sheet still gets its own factory for the view models it asks for itself.
        fragment.viewModelFactory = ViewModelFactory(app.finderViewModels())
        fragment.moneyFormatter = app.basket.moneyFormatter
        fragment.picasso = picasso
    }

    class Builder internal constructor() {
        private var fragment: Fragment? = null
        private var appComponent: AppComponent? = null

        fun fragment(fragment: Fragment): Builder = apply { this.fragment = fragment }

        /**
         * The activity is not kept; the component needs only the fragment.
         */
        fun activity(activity: Activity): Builder = this

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * Throws IllegalStateException if either value is unset. It throws ClassCastException if
         * the app component is not a JEApplicationComponent.
         */
        fun build(): ActiveBasketFinderComponent = DaggerActiveBasketFinderComponent(
            checkNotNull(fragment) { "fragment must be set" },
            checkNotNull(appComponent) { "appComponent must be set" } as JEApplicationComponent,
        )
    }

    companion object {
        /**
         * Shared by every component instance and touched only under the lock on Companion.
         */
        private var sharedPicasso: Picasso? = null

        @JvmStatic
        fun factory(): Builder = Builder()
    }
}
