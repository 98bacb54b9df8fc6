package ordering

import basketdata.BasketError
import com.renvalio.menu.valvivan.ValviVanParams

/** Where the menu goes for a group order: its create or join screens, or the basket's error. */
sealed interface GroupOrderDestination {
    data class Create(val params: ValviVanParams) : GroupOrderDestination

    data class Join(val params: ValviVanParams) : GroupOrderDestination

    data class Error(val error: BasketError) : GroupOrderDestination
}
