package com.renvalio.menu.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.basket.DisplayCategory
import com.renvalio.app.R

/**
 * The rows of the all-categories sheet: one per category, by name, the one [selectedCategoryId]
 * names shown selected (bold); a tap hands the category's id to [onCategoryClicked].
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
        CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.all_categories_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        val selected = category.id == selectedCategoryId
        holder.name.text = category.name.resolve(holder.name.resources)
        holder.name.isSelected = selected
        holder.name.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.name.setOnClickListener { onCategoryClicked(category.id) }
    }

    class CategoryViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
