/*
 * Fills the fragment's dependencies when it attaches. The application context is taken as the app
 * class, and its component supplies the navigator, loggers, location code and feature factory; the
 * image provider and fee listeners are built on the spot.
 */
package com.renvalio.menu.valvivan

import android.content.Context
import androidx.fragment.app.Fragment
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.DishImageRequest
import fees.BasketFeeClickListenersFactory

/** The base that Hilt generates for [ValviVanFragment]: fills its fields from the app's component when attached. */
internal abstract class Hilt_ValviVanFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as JEApplication).generatedComponent() as JEApplicationComponent
        (this as ValviVanFragment).apply {
            navigator = component.navigator()
            imageProvider = object : DishImageProvider {
                // The server's dish pictures are the addresses its menu items carry.
                override suspend fun dishImageUri(request: DishImageRequest): String? = request.url.ifBlank { null }
            }
            eventLogger = component.eventLogger
            analyticsTracker = component.crashLogger
            sessionStore = component.location.countryCode
            // The fee listeners are built from the application context rather than the fragment's,
            // so they don't hold the attaching activity.
            basketFeeClickListenersFactory = BasketFeeClickListenersFactory(context.applicationContext)
            serviceFeeLegalFeature = ServiceFeeLegalFeature(component.featureFactory())
        }
    }
}
