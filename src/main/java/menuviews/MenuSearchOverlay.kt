package menuviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView

/**
 * The menu search's field with its up button: the text typed in [searchView] is the search, the
 * up button leaves the search.
 */
class MenuSearchOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val upButton = ImageButton(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        background = null
    }

    val searchView = SearchView(context).apply {
        setIconifiedByDefault(false)
    }

    init {
        orientation = HORIZONTAL
        addView(upButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(searchView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Puts [query] in the field; [submit] runs the search's submit as well. */
    fun setQuery(query: CharSequence?, submit: Boolean) = searchView.setQuery(query, submit)

    fun setUpButtonClickListener(onClick: () -> Unit) = upButton.setOnClickListener { onClick() }
}
