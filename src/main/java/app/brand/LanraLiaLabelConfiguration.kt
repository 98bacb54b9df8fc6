package app.brand

import androidx.annotation.StringRes
import com.renvalio.app.R

/** The label the app's brand gives its stored balance (the one an organiser can share with the group). */
class LanraLiaLabelConfiguration {
    @StringRes
    fun get(): Int = R.string.lanralia_label
}
