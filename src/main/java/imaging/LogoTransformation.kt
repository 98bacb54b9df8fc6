/*
 * Rounds a bitmap's corners for Picasso by painting the source through a clamped shader onto a new
 * ARGB_8888 bitmap of the same size.
 */
package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/** A restaurant's logo with rounded corners (8dp). */
class LogoTransformation(private val context: Context?) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        // This is the 8dp radius in pixels. Without a context, the density falls back to 1, so the
        // radius is 8 pixels. On a density-3 screen it is 24.
        val radius = 8 * (context?.resources?.displayMetrics?.density ?: 1f)
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        Canvas(output).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
        // Under Picasso's Transformation contract, the source is recycled once a different bitmap
        // is returned.
        source.recycle()
        return output
    }

    /**
     * Picasso caches by this key, and every instance returns the same one.
     */
    override fun key() = "logo"
}
