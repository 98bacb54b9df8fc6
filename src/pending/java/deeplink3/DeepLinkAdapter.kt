/*
 * Lists deep links in a RecyclerView, with one lookup header at position 0 and one row for each
 * entry of the current DeepLinkContext. The adapter is the rows' PositionClickListener. A row
 * click resets through the listener, stores that link's uri and rebinds only the header, so the
 * header's text field shows it. Theme colors are resolved once, on first view holder creation, and
 * passed to every row. setDeepLinkContext swaps the data and redraws every item.
 */
package deeplink3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.deeplink2.DeepLink
import app.deeplink2.DeepLinkContext
import deeplinkres.DeepLinkLayouts
import deeplinkres.DeepLinkViewIds
import logos.DrawableRes
import theme.R
import themeutils.ThemeColors
import variant.VariantImagePicker
import variant.VariantImages

class DeepLinkAdapter(private val deepLinkSelectionListener: DeepLinkSelectionListener, private val variantImagePicker: VariantImagePicker) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PositionClickListener {
    private val variantImages: VariantImages = VariantImages(
        DrawableRes.jet_logo_just_eat,
        DrawableRes.jet_logo_menulog,
        DrawableRes.jet_logo_lieferando,
        DrawableRes.jet_logo_thuisbezorgd,
        DrawableRes.jet_logo_bistro,
        DrawableRes.jet_logo_pyszne,
        DrawableRes.jet_logo_takeaway
    )
    private var deepLinkContext: DeepLinkContext = DeepLinkContext()

    /**
     * Kept across setDeepLinkContext calls and written into the header's text field on every
     * header bind.
     */
    private var selectedUri = ""
    /**
     * -1 marks a color that is not yet resolved; opaque white is also -1, so a theme color of
     * white is resolved again on each creation.
     */
    private var errorTextColor = -1

    private var defaultTextColor = -1

    override fun onPositionClicked(position: Int) {
        // Reset runs before the new uri is stored, so the header is rebound once, already showing
        // the clicked link.
        deepLinkSelectionListener.onResetRequested()
        selectedUri = getDeepLink(position).uri
        // Only the header is refreshed; the deep-link rows keep their current binding.
        notifyItemChanged(0)
    }

    // Position 0 is the lookup header; the deep links follow it.
    override fun getItemCount(): Int {
        return deepLinkContext.deeplinkList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the header and type 1 a deep-link row; onCreateViewHolder branches on the same
        // values.
        return if (position == 0) 0 else 1
    }

    fun getDeepLink(position: Int): DeepLink {
        // Undoes the header offset: adapter position 3 reads deeplinkList[2]; position 0 would
        // read index -1 and throw.
        return deepLinkContext.deeplinkList[position - 1]
    }

    fun setDeepLinkContext(deepLinkContext: DeepLinkContext) {
        this.deepLinkContext = deepLinkContext
        // Every position may change when the list is replaced, so the whole adapter is
        // invalidated.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DeepLinkViewHolder) {
            holder.bind(getDeepLink(position))
        } else if (holder is LookupViewHolder) {
            holder.bind(selectedUri, deepLinkContext)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (errorTextColor == -1) {
            errorTextColor = ThemeColors.resolveColor(parent.context, R.jetColorContentInteractiveError)
        }

        if (defaultTextColor == -1) {
            defaultTextColor = ThemeColors.resolveColor(parent.context, R.jetColorContentDefault)
        }

        if (viewType == 0) {
            val view: View = LayoutInflater.from(parent.getContext()).inflate(DeepLinkLayouts.view_deeplink_lookup, parent, false)
            // The header logo is whichever drawable variantImagePicker picks from variantImages.
            view.findViewById<ImageView>(DeepLinkViewIds.imageView)
                .setImageDrawable(ContextCompat.getDrawable(view.getContext(), this.variantImagePicker.pick(variantImages)))
            return LookupViewHolder(view, deepLinkSelectionListener)
        } else {
            val view: View = LayoutInflater.from(parent.getContext()).inflate(DeepLinkLayouts.view_deeplink, parent, false)
            // Passing the adapter itself routes row clicks to onPositionClicked.
            return DeepLinkViewHolder(view, defaultTextColor, errorTextColor, this)
        }
    }
}
