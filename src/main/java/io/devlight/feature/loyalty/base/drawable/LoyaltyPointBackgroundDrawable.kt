/*
 * Draws a rounded rectangle filled with a theme color and cut by a left-pointing chevron-shaped
 * gap, caching the shape in an offscreen bitmap. onBoundsChange allocates a bitmap of the bounds
 * size, and invalidatePath paints into it through innerCanvas. draw only copies that bitmap onto
 * the target canvas. The three setters, called from init, also repaint through invalidatePath, so
 * every change to sizes or bounds goes through it. Alpha and color filter live on bitmapPaint and
 * apply only when the bitmap is copied, so changing them needs no repaint.
 */
package io.devlight.feature.loyalty.base.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.graphics.createBitmap
import io.devlight.core.common.extension.combineFlags
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.feature.loyalty.base.R

class LoyaltyPointBackgroundDrawable(context: Context) : Drawable() {

    private val boundsF = RectF()
    private val innerCanvas = Canvas()
    val paint = Paint(combineFlags(Paint.ANTI_ALIAS_FLAG, Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG))
    /**
     * A copy of paint that draws with CLEAR mode: every pixel it covers becomes fully transparent
     * in the bitmap.
     */
    val erasePaint = Paint(paint).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * Reused for every shape drawn in invalidatePath; each step rewinds it first.
     */
    val tempPath = Path()
    private val bitmapPaint = Paint(combineFlags(Paint.ANTI_ALIAS_FLAG, Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG))

    /**
     * One-pixel placeholder until onBoundsChange creates a bitmap sized to the bounds.
     */
    private var bitmap: Bitmap = createBitmap(width = 1, height = 1)
    private var chevronWidth = 0f
    private var cornerRadius = 0f
    private var chevronCornerRadius = 0f

    init {
        setChevronWidth(context.resources.getDimension(R.dimen.offset_8))
        setCornerRadius(context.resources.getDimension(R.dimen.corner_8))
        setChevronCornerRadius(context.resources.getDimension(R.dimen.corner_4))
        paint.color = context.getAttributeColor(R.attr._color_loyalty_bonuses_bg)
    }

    private fun setChevronWidth(value: Float) {
        // Negative widths become 0, which makes invalidatePath skip painting.
        chevronWidth = value.coerceAtLeast(0f)
        invalidatePath()
    }

    private fun setCornerRadius(value: Float) {
        cornerRadius = value
        invalidatePath()
    }

    private fun setChevronCornerRadius(value: Float) {
        chevronCornerRadius = value
        // Both paints get the same CornerPathEffect, so the erased and the refilled chevron edges
        // bend with the same radius and stay parallel.
        paint.pathEffect = CornerPathEffect(value)
        erasePaint.pathEffect = CornerPathEffect(value)
        invalidatePath()
    }

    override fun draw(canvas: Canvas) {
        // The bitmap is drawn with bitmapPaint, which carries the alpha and color filter.
        canvas.drawBitmap(bitmap, boundsF.left, boundsF.top, bitmapPaint)
    }

    override fun setAlpha(alpha: Int) {
        bitmapPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        boundsF.set(bounds)
        // The old bitmap is detached from innerCanvas before it is recycled, so the canvas does
        // not keep drawing into a recycled bitmap.
        if (!bitmap.isRecycled) {
            innerCanvas.setBitmap(null)
            bitmap?.recycle()
        }
        // Sizes are kept at least 1, because createBitmap rejects a zero width or height.
        bitmap = createBitmap(width = bounds.width().coerceAtLeast(1), height = bounds.height().coerceAtLeast(1))
        innerCanvas.setBitmap(bitmap)
        invalidatePath()
    }

    private fun invalidatePath() {
        // With no chevron width nothing is painted at all, not even the rounded background.
        if (chevronWidth <= 0f) return

        // The chevron tip sits left of the horizontal center by 57% of half the height. For
        // example, height 40 and chevronWidth 8 give an offset of 11.4. The erase edge then runs
        // from centerX-4 at top and bottom to a tip at centerX-15.4. The refill edge runs from
        // centerX+4 to centerX-7.4, leaving a band 8 wide.
        val chevronOffset = (boundsF.height() / 2f) * 0.57f
        val chevronWidthHalfF = chevronWidth / 2f

        // Fill the rounded background
        tempPath.rewind()
        tempPath.addRoundRect(boundsF, cornerRadius, cornerRadius, Path.Direction.CW)
        tempPath.close()
        // Clipping to the rounded outline trims the square corners of drawRect, and of the later
        // paths, to the rounded shape.
        innerCanvas.clipPath(tempPath)
        innerCanvas.drawRect(boundsF, paint)

        // Erase the right part up to the left edge of the chevron gap
        tempPath.rewind()
        tempPath.moveTo(boundsF.right, boundsF.top)
        tempPath.lineTo(boundsF.right, boundsF.bottom)
        tempPath.lineTo(boundsF.centerX() - chevronWidthHalfF, boundsF.bottom)
        tempPath.lineTo(boundsF.centerX() - chevronOffset - chevronWidthHalfF, boundsF.centerY())
        tempPath.lineTo(boundsF.centerX() - chevronWidthHalfF, boundsF.top)
        tempPath.close()
        // Clearing everything right of the gap's left edge first lets the next fill start further
        // right and leave the band between them empty.
        innerCanvas.drawPath(tempPath, erasePaint)

        // Refill the right part, leaving a chevron-shaped gap
        tempPath.rewind()
        tempPath.moveTo(boundsF.right, boundsF.top)
        tempPath.lineTo(boundsF.right, boundsF.bottom)
        tempPath.lineTo(boundsF.centerX() + chevronWidthHalfF, boundsF.bottom)
        tempPath.lineTo(boundsF.centerX() - chevronOffset + chevronWidthHalfF, boundsF.centerY())
        tempPath.lineTo(boundsF.centerX() + chevronWidthHalfF, boundsF.top)
        tempPath.close()
        innerCanvas.drawPath(tempPath, paint)

        // Asks the host to redraw, so draw copies the updated bitmap.
        invalidateSelf()
    }
}
