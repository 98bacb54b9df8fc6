package com.renvalio.widgets.compose.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import designsystem.AppTheme as AppBottomSheet

/**
 * A [Fragment] that wraps a modal bottom sheet and removes itself when dismissed.
 */
internal class BottomSheetWrapperFragment : Fragment() {

  /**
   * Scoped to this fragment, so the lambdas set before attach survive configuration changes.
   */
  val viewModel: BottomSheetModalViewModel by viewModels()

  private fun removeSelf() {
    parentFragmentManager.beginTransaction().apply {
      remove(this@BottomSheetWrapperFragment)
    }.commit()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return ComposeView(requireContext()).apply {
      consumeWindowInsets = false

      // Composable lambdas cannot go into the Bundle, so a restore with an empty view model has
      // nothing to show.
      if (savedInstanceState != null && !viewModel.isInitialized()) {
        // If the fragment is destroyed and then re-created, there is no data
        // to propagate to the content, so the fragment is removed.
        removeSelf()
        // Leaves the view empty; the committed removal runs later.
        return@apply
      }

      setContent {

        AppBottomSheet {

          BottomSheetWrapper(
            content = viewModel.content,
            color = viewModel.scrimColor(),
            onCleanup = { removeSelf() },
          )
        }
      }
    }
  }
}
