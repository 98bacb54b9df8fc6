package basketfinderdi

import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment

/** The component of the finder sheet's parent (the indicator's component), which injects the sheet. */
interface BasketComponent {
    fun inject(fragment: ZalleFenFinderFragment)
}
