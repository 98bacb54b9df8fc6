package pf

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import appupdate.analytics.ForcedUpdateTracker
import appupdate.analytics.OptionalUpdateTracker

/**
 * State of the upgrade screen: a forced update, which the app cannot be used without, or an
 * optional one. Each action is tracked with the tracker of its kind of update.
 */
class UpgradeViewModel(
  val isForced: Boolean,
  val isCar: Boolean,
  @DrawableRes val logoResource: Int,
  private val forcedUpdateTracker: ForcedUpdateTracker,
  private val optionalUpdateTracker: OptionalUpdateTracker,
) : ViewModel() {

  init {
    if (isForced) forcedUpdateTracker.viewDialog() else optionalUpdateTracker.viewDialog()
  }

  fun handleUpgrade() {
    if (isForced) forcedUpdateTracker.clickUpdateNow() else optionalUpdateTracker.clickUpdateNow()
  }

  fun handleWebsite() {
    forcedUpdateTracker.clickWebLink()
  }

  // Only the optional dialog has an event for declining ("not yet").
  fun handleCancel() {
    if (!isForced) optionalUpdateTracker.clickNotYet()
  }

  // Closing has no event of its own.
  fun handleClose() = Unit
}
