package com.renvalio.widgets.compose.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import app.theme.AppTheme

/**
 * Shows the [content] as a modal bottom sheet on top of the screen content,
 * unless such a sheet is already shown.
 */
public fun Fragment.showAsModalBottomSheet(
  scrimColor: @Composable () -> Color = { AppTheme.colors.scrim },
  content: @Composable (BottomSheetModalState, Modifier) -> Unit,
) {
  // The lookup and the add both use the same manager, so a second call while the sheet is shown is
  // ignored.
  val existing = parentFragmentManager.findFragmentByTag(SHEET_TAG)
  if (existing is BottomSheetWrapperFragment) {
    return
  }

  // The commit runs asynchronously, so the attach listener registered below still sees this
  // fragment attach.
  val sheet = BottomSheetWrapperFragment().also { fragment ->
    parentFragmentManager.beginTransaction().add(android.R.id.content, fragment, SHEET_TAG).commit()
  }

  // The listener applies this content to this sheet only, then unregisters itself.
  parentFragmentManager.addFragmentOnAttachListener(object : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
      if (fragment !== sheet) return
      fragmentManager.removeFragmentOnAttachListener(this)
      applyContentToFragment(content, scrimColor, fragment)
    }
  })
}

/**
 * Shows the [content] as a modal bottom sheet on top of the activity content,
 * unless such a sheet is already shown.
 */
public fun FragmentActivity.showAsModalBottomSheet(
  scrimColor: @Composable () -> Color = { AppTheme.colors.scrim },
  content: @Composable (BottomSheetModalState, Modifier) -> Unit,
) {
  // A second call while the sheet is shown is ignored, as in the fragment variant.
  val existing = supportFragmentManager.findFragmentByTag(SHEET_TAG)
  if (existing is BottomSheetWrapperFragment) {
    return
  }

  val sheet = BottomSheetWrapperFragment().also { fragment ->
    supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, SHEET_TAG).commit()
  }

  supportFragmentManager.addFragmentOnAttachListener(object : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
      if (fragment !== sheet) return
      fragmentManager.removeFragmentOnAttachListener(this)
      applyContentToActivityFragment(content, scrimColor, fragment)
    }
  })
}

/**
 * Shared by both entry points, so the sheet can be found by tag.
 */
private const val SHEET_TAG = "jet_bottom_sheet_fragment_tag"

//region Passes the content onto the [BottomSheetWrapperFragment] view model.

private fun applyContentToFragment(
  content: @Composable (BottomSheetModalState, Modifier) -> Unit,
  scrimColor: @Composable () -> Color,
  fragment: Fragment,
) {
  // Other fragments attaching to the same manager are left untouched.
  if (fragment is BottomSheetWrapperFragment) {
    fragment.viewModel.content = content
    fragment.viewModel.scrimColor = scrimColor
  }
}

private fun applyContentToActivityFragment(
  content: @Composable (BottomSheetModalState, Modifier) -> Unit,
  scrimColor: @Composable () -> Color,
  fragment: Fragment,
) {
  if (fragment is BottomSheetWrapperFragment) {
    fragment.viewModel.content = content
    fragment.viewModel.scrimColor = scrimColor
  }
}

//endregion
