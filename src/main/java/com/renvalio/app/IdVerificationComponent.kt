/*
 * Gives the ID verification activity its injector, which fills an ID capture fragment's view model
 * factory and its age verification logger.
 */
package com.renvalio.app

import aj.AgeVerificationLogger
import com.privomex.age.verification.datasource.IdVerificationService
import com.privomex.age.verification.prinovo.views.activities.IdVerificationActivity
import com.privomex.age.verification.prinovo.views.fragments.IdCaptureFragment
import com.privomex.age.verification.ui.VerifyAgeViewModel

/** The ID verification's injections, over the server's ID verification. */
internal fun JEApplicationComponent.idVerificationComponent(): IdVerificationActivity.Component =
    object : IdVerificationActivity.Component {
        override fun inject(fragment: IdCaptureFragment) {
            // Each inject creates the service from the app's Retrofit. The factory lambda then
            // builds every VerifyAgeViewModel over that one service and passes its own argument
            // through.
            val service = retrofit.create(IdVerificationService::class.java)
            fragment.verifyAgeViewModelFactory = VerifyAgeViewModel.VerifyAgeViewModelFactory { VerifyAgeViewModel(service, it) }
            fragment.logAgeVerification = AgeVerificationLogger()
        }
    }
