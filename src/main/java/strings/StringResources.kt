package strings

import com.renvalio.app.R

object StringResources {
    val show_less: Int = R.string.show_less
    val show_more: Int = R.string.show_more
}
