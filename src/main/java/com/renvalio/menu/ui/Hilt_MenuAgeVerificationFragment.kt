/*
 * On every attach, reads the JEApplicationComponent from the application context and assigns the
 * subclass's three fields, with no injected flag.
 */
package com.renvalio.menu.ui

import android.content.Context
import androidx.fragment.app.Fragment
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import widget.MenuAgeVerificationWidgetConfig

/** The base that Hilt generates for [MenuAgeVerificationFragment]: fills its fields from the app's component when attached. */
internal abstract class Hilt_MenuAgeVerificationFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application or its component is not of the expected
        // type.
        val component = (context.applicationContext as JEApplication).generatedComponent() as JEApplicationComponent
        (this as MenuAgeVerificationFragment).apply {
            eventLogger = component.eventLogger
            navigator = component.navigator()
            // The factory is built here on each attach from the attach context's resources.
            menuAgeVerificationWidgetConfigFactory = MenuAgeVerificationWidgetConfig.Factory(context.resources)
        }
    }
}
