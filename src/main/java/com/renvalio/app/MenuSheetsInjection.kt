/*
 * Implements three fragment injectors in one class over the same application component. The
 * why-choose-drone sheet is given nothing, while the other two each receive the component's
 * navigator.
 */
package com.renvalio.app

import com.renvalio.menu.ui.DroneNeedToKnowFragment
import com.renvalio.menu.ui.DroneNeedToKnowFragmentInjector
import com.renvalio.menu.ui.MenuTopUpDetailsFragment
import com.renvalio.menu.ui.MenuTopUpDetailsFragmentInjector
import com.renvalio.menu.ui.WhyChooseDroneBottomSheetFragment
import com.renvalio.menu.ui.WhyChooseDroneBottomSheetFragmentInjector

/** Fills the menu's small screens' fields: the app's router. */
internal class MenuSheetsInjection(private val app: JEApplicationComponent) :
    WhyChooseDroneBottomSheetFragmentInjector, MenuTopUpDetailsFragmentInjector, DroneNeedToKnowFragmentInjector {
    /**
     * Returns at once, so this sheet keeps whatever its own fields start with.
     */
    override fun injectWhyChooseDroneBottomSheetFragment(fragment: WhyChooseDroneBottomSheetFragment) = Unit

    override fun injectMenuTopUpDetailsFragment(fragment: MenuTopUpDetailsFragment) {
        fragment.viewModelFactory = app.navigator()
    }

    override fun injectDroneNeedToKnowFragment(fragment: DroneNeedToKnowFragment) {
        fragment.intentRouter = app.navigator()
    }
}
