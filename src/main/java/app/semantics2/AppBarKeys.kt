package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.FillStyle

/**
 * Keys for semantics properties specific to [AppBar].
 */
internal object AppBarKeys {
    /**
     * The app bar's variant is stored under this key as a FillStyle.
     */
    val appBarVariant: SemanticsPropertyKey<FillStyle> = SemanticsPropertyKey("appBar-variant")
}
