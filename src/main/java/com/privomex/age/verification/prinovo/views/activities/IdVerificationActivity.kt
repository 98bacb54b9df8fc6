package com.privomex.age.verification.prinovo.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.prinovo.sdk.ui.Au10Fragment
import com.privomex.age.verification.prinovo.views.fragments.IdCaptureFragment
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.idVerificationComponent
import vi.R

/**
 * Hosts the ID verification's navigation: [IdCaptureFragment], and the ID-capture SDK's screen it
 * opens (the graph is built here: the build's aapt reads no navigation resources). Its fragments are injected through [component].
 */
class IdVerificationActivity : AppCompatActivity() {

    /** Injects the ID verification's fragments. */
    interface Component {
        fun inject(fragment: IdCaptureFragment)
    }

    val component: Component by lazy {
        ((application as JEApplication).generatedComponent() as JEApplicationComponent).idVerificationComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_id_verification)
        val navController = (supportFragmentManager.findFragmentById(R.id.id_verification_nav_host) as NavHostFragment).navController
        navController.graph = navController.createGraph(R.id.id_verification_graph, R.id.idCaptureFragment) {
            fragment<IdCaptureFragment>(R.id.idCaptureFragment) {
                action(R.id.start_au10Fragment) { destinationId = R.id.au10Fragment }
            }
            fragment<Au10Fragment>(R.id.au10Fragment)
        }
    }
}
