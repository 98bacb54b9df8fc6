package accountdi

import com.renvalio.account.accountcredit.AccountCreditFragment
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.injectAccountCredit
import com.renvalio.di.AppComponent

/** The account screens' component: injects the account credit fragment. */
interface AccountComponent {
    fun inject(fragment: AccountCreditFragment)
}

/**
 * The account component in the shape its callers build it (`builder().appComponent(..).build()`):
 * the fragment's fields come from the program's component.
 */
class DaggerAccountComponent private constructor(private val appComponent: AppComponent) : AccountComponent {

    override fun inject(fragment: AccountCreditFragment) = (appComponent as JEApplicationComponent).injectAccountCredit(fragment)

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun build(): AccountComponent = DaggerAccountComponent(checkNotNull(appComponent) { "appComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
