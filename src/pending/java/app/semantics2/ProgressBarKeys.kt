/*
 * Declares the semantics keys for a progress bar's track and variant. progressBarSemantics sets
 * both on every call along with its content description.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ProgressBarTrack
import com.privomex.pie2.components.ProgressBarVariant

/**
 * Keys for semantics properties specific to ProgressBar.
 */
internal object ProgressBarKeys {
    val progressBarTrack: SemanticsPropertyKey<ProgressBarTrack> = SemanticsPropertyKey("progressBar-track")
    val progressBarVariant: SemanticsPropertyKey<ProgressBarVariant> = SemanticsPropertyKey("progressBar-variant")
}
