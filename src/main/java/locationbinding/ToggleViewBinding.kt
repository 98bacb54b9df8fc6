package locationbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import location.R

/** The view binding of toggle_view.xml, a merge layout: the slider and the two position labels. */
class ToggleViewBinding private constructor(
    val root: View,
    val toggleSlider: View,
    val togglePanelOffButton: TextView,
    val togglePanelOnButton: TextView,
) {
    companion object {
        /** Inflates the layout into [parent], which becomes the binding's root. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ToggleViewBinding {
            inflater.inflate(R.layout.toggle_view, parent)
            return ToggleViewBinding(
                parent,
                parent.findViewById(R.id.toggle_slider),
                parent.findViewById(R.id.toggle_panel_off_button),
                parent.findViewById(R.id.toggle_panel_on_button),
            )
        }
    }
}
