package resources

import com.renvalio.app.R

/** The checkout's dimensions, by the names its code reads them under. */
object DimenRes {
    val grid_248: Int = R.dimen.grid_248
}
