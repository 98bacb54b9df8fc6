/*
 * Binds the header of a single free item: the name, optional initial info and description, and one
 * product image loaded through ImageLoader at a size built from dimension resources. Each image
 * method stores the path in the view's tag, restores full alpha, shows the view and starts a load.
 * The load's callback fades the view out when no image was populated. The 4:3 and restaurant
 * variants share one size, while the square variant also reshapes the view.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.menu.item.SingleFreeItemHeaderView
import com.renvalio.media.ImageLoader
import com.renvalio.menu.R
import dimension.Dimensions
import viewext.hide
import viewext.show

internal class SingleFreeItemViewHolder(
        private val imageLoader: ImageLoader,
        itemView: View
) : BaseItemSelectorViewHolder(itemView),
        SingleFreeItemHeaderView {

    private val nameView: TextView = itemView.findViewById(R.id.itemSelectorSingleFreeItemProductName)
    private val imageView: ImageView = itemView.findViewById(R.id.itemSelectorSingleFreeItemProductImage)
    private val descriptionView: TextView = itemView.findViewById(R.id.itemSelectorSingleFreeItemProductDescription)
    private val initialProductInfoView: TextView =
        itemView.findViewById(R.id.itemSelectorSingleFreeItemInitialProductInfo)

    override fun setName(name: String) {
        nameView.text = name
    }

    override fun setInitialProductInfo(initialProductInfo: String) {
        // The text is shown even when blank, with no visibility check, unlike in HeaderViewHolder.
        initialProductInfoView.text = initialProductInfo
        initialProductInfoView.show()
    }

    override fun setDescription(name: String) {
        descriptionView.text = name
        descriptionView.show()
    }

    override fun hideImage() {
        imageView.hide()
    }

    override fun showImage4x3(path: String) {
        imageView.tag = path
        // Alpha is reset to fully opaque before each load, undoing any lower alpha left on this
        // view by an earlier bind.
        imageView.alpha = 1f
        imageView.show()
        imageLoader.loadDishImage(
            imageView,
            path,
            getAspectRatio4x3Size()
        ) { isPopulated ->
            if (!isPopulated){
                imageView.fadeOut()
            }
        }
    }

    override fun showImage1x1(path: String) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The width copies the current height, which makes the view square. If the height is a
        // layout constant such as WRAP_CONTENT rather than pixels, the width takes that same
        // constant.
        imageView.layoutParams.width= imageView.layoutParams.height
        imageView.tag = path
        imageView.alpha = 1f
        imageView.show()
        imageLoader.loadDishImage(
            imageView,
            path,
            getAspectRatio1x1Size()
        ) { isPopulated ->
            if (!isPopulated){
                imageView.fadeOut()
            }
        }
    }

    override fun showImageWithRestaurant(path: String, restaurantId: String) {
        imageView.tag = path
        imageView.alpha = 1f
        imageView.show()
        imageLoader.loadDishImage(
            imageView,
            restaurantId,
            path,
            getAspectRatio4x3Size()
        ) { isPopulated ->
            if (!isPopulated){
                imageView.fadeOut()
            }
        }
    }

    private fun getDimensionPixelSize(res: Int): Int =
        itemView.resources.getDimensionPixelSize(res)

    /**
     * Both sizes share one height resource and differ only in width, so the ratio of each request
     * depends on its width resource.
     */
    private fun getAspectRatio1x1Size() = Dimensions(
        getDimensionPixelSize(R.dimen.free_item_product_image_width_aspect_ratio_1_1),
        getDimensionPixelSize(R.dimen.free_item_product_image_height)
    )

    private fun getAspectRatio4x3Size() = Dimensions(
        getDimensionPixelSize(R.dimen.free_item_product_image_width_aspect_ratio_4_3),
        getDimensionPixelSize(R.dimen.free_item_product_image_height)
    )
}
