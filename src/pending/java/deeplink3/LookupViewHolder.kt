/*
 * Holds the lookup header: region and type spinners, a deep link text field with a trailing clear
 * icon, and a lookup button. Any user change on either spinner reports both current selections
 * through onFilterSelected, and the button submits the region and the text only when the text is
 * not empty. bind writes the uri into the field and selects each spinner by the enum ordinal, so
 * spinner positions match only if names() lists values in ordinal order.
 */
package deeplink3

import android.content.Context
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import app.deeplink2.DeepLinkContext
import app.deeplink2.DeepLinkType
import app.deeplink2.Region
import deeplinkres.DeepLinkLayouts
import deeplinkres.DeepLinkViewIds
import app.pie.PieDrawableIds

class LookupViewHolder(itemView: View, private val listener: DeepLinkSelectionListener) : RecyclerView.ViewHolder(itemView) {
    private val regionSpinner: Spinner = itemView.findViewById(DeepLinkViewIds.deeplinkRegion)
    private val filterTypeSpinner: Spinner = itemView.findViewById(DeepLinkViewIds.deeplinkFilterType)
    private val deepLinkTextField: TextInputEditText = itemView.findViewById(DeepLinkViewIds.deepLinkText)

    init {
        val cancelDrawable = ContextCompat.getDrawable(itemView.context, PieDrawableIds.ic_pie_functionality_close_large)
        if (cancelDrawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            cancelDrawable.setBounds(0, 0, cancelDrawable.intrinsicWidth, cancelDrawable.intrinsicHeight)
        }
        this.deepLinkTextField.setCompoundDrawables(null, null, cancelDrawable, null)
        // A touch on the trailing drawable clears the text.
        this.deepLinkTextField.setOnTouchListener(View.OnTouchListener { touchedView: View?, event: MotionEvent ->
            if (touchedView is TextInputEditText && event.x >= touchedView.width - touchedView.totalPaddingRight) {
                // Action 1 is ACTION_UP, so the text clears on release; the down event is consumed
                // too, so the field does not react to that touch.
                if (event.action == 1) {
                    clearText()
                }

                return@OnTouchListener true
            } else {
                return@OnTouchListener false
            }
        })
        val descTitle = itemView.findViewById<AppCompatTextView>(DeepLinkViewIds.deepLinkDescTitle)
        // Adds the underline flag and keeps the other paint flags.
        descTitle.setPaintFlags(descTitle.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        // The tag starts false; the first selection callback after the adapter is set only
        // switches it to true, so the initial selection is not reported.
        this.regionSpinner.setTag(false as Boolean?)
        this.regionSpinner.setAdapter(createSpinnerAdapter(itemView.getContext(), Region.names()))
        this.regionSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            // The first callback only marks the spinner as ready; later ones are forwarded.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (getRegionSpinner().getTag() == true) {
                    parent?.getSelectedItem()
                    notifySelection()
                } else {
                    getRegionSpinner().setTag(true as Boolean?)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        itemView.findViewById<AppCompatButton>(DeepLinkViewIds.lookupButton).setOnClickListener(View.OnClickListener { v: View? ->
            if (hasDeepLinkText()) {
                // The region is parsed from the spinner's display text, so it depends on fromName
                // accepting the names shown.
                listener.onDeepLinkSubmitted(Region.fromName(regionSpinner.getSelectedItem().toString()), deepLinkTextField.getText().toString())
            }
        })
        // Gives the button initial focus instead of the text field.
        itemView.findViewById<AppCompatButton>(DeepLinkViewIds.lookupButton).requestFocus()
        this.filterTypeSpinner.setTag(false as Boolean?)
        this.filterTypeSpinner.setAdapter(createSpinnerAdapter(itemView.getContext(), DeepLinkType.names()))
        this.filterTypeSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            // The first callback only marks the spinner as ready; later ones are forwarded.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (getFilterTypeSpinner().getTag() == true) {
                    parent?.getSelectedItem()
                    notifySelection()
                } else {
                    getFilterTypeSpinner().setTag(true as Boolean?)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
    }

    fun bind(uri: String, deepLinkContext: DeepLinkContext) {
        deepLinkTextField.setText(uri)
        // setSelection can fire onItemSelected, so once a spinner's tag is true a bind that
        // changes the selection also calls onFilterSelected.
        setSpinnerSelection(regionSpinner, deepLinkContext.region.ordinal)
        setSpinnerSelection(filterTypeSpinner, deepLinkContext.deepLinkType.ordinal)
    }

    fun setSpinnerSelection(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
    }

    fun clearText() {
        deepLinkTextField.setText("")
    }

    fun hasDeepLinkText(): Boolean {
        // Any character, even a space, counts; only an empty field blocks the submit.
        return deepLinkTextField.getText().toString().length > 0
    }

    private fun notifySelection() {
        // Both spinners are read together, so either spinner's change sends the full filter.
        listener.onFilterSelected(Region.fromName(regionSpinner.getSelectedItem().toString()), DeepLinkType.fromName(filterTypeSpinner.getSelectedItem().toString()))
    }

    fun getRegionSpinner(): Spinner {
        return regionSpinner
    }

    fun getFilterTypeSpinner(): Spinner {
        return filterTypeSpinner
    }

    private fun createSpinnerAdapter(context: Context, entries: List<String>): SpinnerAdapter {
        // view_spinner lays out the closed spinner and view_drop_down_list the open list.
        val spinnerAdapter = ArrayAdapter(context, DeepLinkLayouts.view_spinner, entries)
        spinnerAdapter.setDropDownViewResource(DeepLinkLayouts.view_drop_down_list)
        return spinnerAdapter
    }
}
