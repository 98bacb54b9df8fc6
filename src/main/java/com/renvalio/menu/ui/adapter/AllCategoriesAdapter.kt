package com.renvalio.menu.ui.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayCategory
import com.renvalio.menu.ui.adapter.composable.CategoryItem
import designsystem.AppBottomSheet

/**
 * The rows of the all-categories sheet: one per category, a [CategoryItem] (its
 * name and description, a check on the one [selectedCategoryId] names); a tap hands the
 * category's id to [onCategoryClicked].
 */
class AllCategoriesAdapter(
    private val selectedCategoryId: String?,
    private val onCategoryClicked: (String) -> Unit,
) : RecyclerView.Adapter<AllCategoriesAdapter.CategoryViewHolder>() {

    private var categories: List<DisplayCategory> = emptyList()

    fun submitCategories(categories: List<DisplayCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(
            ComposeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            },
        )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.view.setContent {
            AppBottomSheet { CategoryItem(category, selectedCategoryId.orEmpty(), onCategoryClicked) }
        }
    }

    class CategoryViewHolder(val view: ComposeView) : RecyclerView.ViewHolder(view)
}
