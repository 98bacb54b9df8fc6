package deeplink3

import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.deeplink2.DeepLink
import deeplinkres.DeepLinkViewIds
import theme.R
import themeutils.ThemeColors

class DeepLinkViewHolder(itemView: View, workingTextColor: Int, notWorkingTextColor: Int, listener: PositionClickListener) : RecyclerView.ViewHolder(itemView) {
    private val schemaHostView: AppCompatTextView
    private val descriptionView: AppCompatTextView
    private val helpView: AppCompatTextView
    private val workingTextColor: Int
    private val notWorkingTextColor: Int

    init {
        this.workingTextColor = workingTextColor
        this.notWorkingTextColor = notWorkingTextColor
        this.schemaHostView = this.itemView.findViewById(DeepLinkViewIds.schemahost)
        this.descriptionView = this.itemView.findViewById(DeepLinkViewIds.description)
        this.helpView = this.itemView.findViewById(DeepLinkViewIds.help)
        // Briefly highlights the row, then clears the highlight.
        this.itemView.setOnClickListener(View.OnClickListener { v: View ->
            v.setBackgroundColor(ThemeColors.resolveColor(v.getContext(), R.jetColorSupportInfo))
            val position = getAdapterPosition()
            // NO_POSITION comes back while the holder is detached or its data is pending, so the
            // listener is skipped, but the highlight is still cleared.
            if (position != RecyclerView.NO_POSITION) {
                listener.onPositionClicked(position)
            }
            // Handler() takes the looper of the current thread; click callbacks run on the main
            // thread, so the clearing runs there too.
            Handler().postDelayed({ clearBackground(v) }, 350L)
        })
    }

    fun bind(deepLink: DeepLink) {
        // All three text views share one color, so a row is tinted as a whole.
        if (deepLink.isWorking) {
            setTextColors(workingTextColor)
        } else {
            setTextColors(notWorkingTextColor)
        }

        this.schemaHostView.setText(deepLink.schema + "://" + deepLink.host)
        this.descriptionView.setText(deepLink.description)
        this.helpView.setText(deepLink.help)
    }

    fun setTextColors(color: Int) {
        this.schemaHostView.setTextColor(color)
        this.descriptionView.setTextColor(color)
        this.helpView.setTextColor(color)
    }

    companion object {
        fun clearBackground(view: View) {
            view.setBackground(null)
        }
    }
}
