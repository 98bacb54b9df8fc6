/*
 * Shows a bottom sheet listing the categories passed in through its arguments, with the currently
 * selected one taken from the activity-scoped MenuViewModel. The list arrives only through
 * newInstance, which stores it in the fragment arguments so it survives recreation, and
 * onViewCreated reads it back and hands it to AllCategoriesAdapter. A tap on a row sends a
 * CategoryBarSelectedEvent to the shared view model and then dismisses the sheet.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.ui.adapter.AllCategoriesAdapter
import com.renvalio.menu.viewmodel.MenuViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.AllCategoriesBottomSheetBinding
import kotlinx.coroutines.flow.update
import app.basket.event.CategoryBarSelectedEvent
import app.basket.DisplayCategory
import app.basket.OfferSource
import resources2.R

@AndroidEntryPoint
class AllCategoriesBottomSheetFragment : Hilt_AllCategoriesBottomSheetFragment() {

    override val backgroundColorRes: Int?
        get() = android.R.color.transparent

    /**
     * Scoped to the host activity, so the selection event reaches the same view model the menu
     * screen observes.
     */
    private val viewModel by activityViewModels<MenuViewModel>()

    private var _binding: AllCategoriesBottomSheetBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AllCategoriesBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTitle()
        // Absent arguments or a missing key give an empty list rather than a crash.
        val categories = arguments?.getParcelableArrayList<DisplayCategory>(EXTRA_CATEGORIES_LIST).orEmpty()
        // Read once here, so the adapter gets a snapshot of the selection at creation time.
        val selectedCategoryId = viewModel.selectedCategoryId.value?.categoryId
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = AllCategoriesAdapter(selectedCategoryId) { onCategoryClicked(it) }
        (binding.recyclerView.adapter as AllCategoriesAdapter).apply {
            // Scroll-state restoration waits until the adapter has items, which is why this is set
            // before the categories are submitted.
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            submitCategories(categories)
        }
    }

    private fun onCategoryClicked(id: String) {
        viewModel.dispatchUiEvent(
            CategoryBarSelectedEvent(
                id = id,
                origin = OfferSource.FROM_ALL_CATEGORY_LIST_SCREEN
            )
        )
        dismiss()
    }

    private fun updateTitle() {
        // Sets the sheet title through the inherited title flow.
        titleFlow.update {
            resources.getString(R.string.all_categories_title)
        }
    }

    companion object {
        private const val EXTRA_CATEGORIES_LIST = "EXTRA_CATEGORIES_LIST"

        fun newInstance(categories: List<DisplayCategory>) = AllCategoriesBottomSheetFragment().apply {
            arguments = Bundle().apply {
                // Copied into an ArrayList because putParcelableArrayList accepts only that type.
                putParcelableArrayList(EXTRA_CATEGORIES_LIST, ArrayList(categories))
            }
        }
    }
}
