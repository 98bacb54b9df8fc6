/*
 * Gives VouchersActivity its navigator and a view model factory. The factory's only entry builds
 * AllCategoriesViewModel from a Retrofit vouchers service, the auth repository and the navigator.
 */
package injection

import androidx.appcompat.app.AppCompatActivity
import com.privomex.vouchers.VouchersActivity
import com.renvalio.di.AppComponent
import factories.ViewModelFactory
import javax.inject.Provider
import vouchers.AllCategoriesViewModel
import vouchers.VouchersService

interface VouchersComponent {
    fun inject(activity: VouchersActivity)
}

/**
 * The vouchers screen's component, written in the shape Dagger generates: built from the activity
 * and the application's component.
 */
class DaggerVouchersComponent private constructor(private val appComponent: AppComponent) : VouchersComponent {

    /**
     * Created from the app's Retrofit on first use, then reused by every view model this component
     * builds.
     */
    private val vouchersService by lazy { appComponent.retrofit.create(VouchersService::class.java) }

    override fun inject(activity: VouchersActivity) {
        activity.navigator = appComponent.navigator()
        activity.viewModelFactory = ViewModelFactory(
            mapOf(
                AllCategoriesViewModel::class.java to Provider {
                    // The provider runs each time the factory is asked. Each view model calls
                    // navigator() again but shares the one service.
                    AllCategoriesViewModel(vouchersService, appComponent.authRepository, appComponent.navigator())
                },
            ),
        )
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun activity(activity: AppCompatActivity): Builder = this

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * Throws IllegalStateException when appComponent was never set. The activity given to the
         * Builder is not kept.
         */
        fun build(): VouchersComponent = DaggerVouchersComponent(checkNotNull(appComponent) { "appComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
