/*
 * Rating bar that draws each progress layer as a horizontally repeating tile, scaled to a
 * configured height with spacing, and plays a tap haptic when the rating changes. init reads the
 * size attributes, then tileify walks the progress drawable. Vectors are rasterized to bitmaps,
 * bitmaps become shader-filled shapes, and the progress and secondaryProgress layers are clipped.
 * While doing this, tileify records a sample tile and a view height, and onMeasure sizes the view
 * from them. An internal listener is always the one registered with the base class; it plays
 * feedback and then forwards to the caller's listener.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar
import io.devlight.core.platform.R

class RatingView : AppCompatRatingBar {

    /**
     * First bitmap met during tileify; onMeasure sizes from its width, and while it is null the
     * default measurement is kept.
     */
    private var sampleTile: Bitmap? = null
    private var padding = 0
    private var drawableHeight = 0
    /**
     * Set while rasterizing and used unchanged as the measured height.
     */
    private var ratingViewHeight = 0
    /**
     * Rating that last triggered feedback; starting as null lets the first change always play.
     */
    private var lastProgress: Float? = null
    private var externalRatingBarListener: OnRatingBarChangeListener =
        OnRatingBarChangeListener { _, _, _ -> }

    private val internalRatingBarListener = OnRatingBarChangeListener { ratingBar, rating, fromUser ->
        playHapticFeedbackIfNeeded(rating)
        externalRatingBarListener.onRatingChanged(ratingBar, rating, fromUser)
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.RatingView).apply {
            try {
                drawableHeight = getDimension(R.styleable.RatingView_drawableHeight, 0f).toInt()
                padding = getDimension(R.styleable.RatingView_drawablePadding, 0f).toInt()
            } finally {
                recycle()
            }
        }

        // Must run after the attributes are read, because rasterizing uses drawableHeight and
        // padding.
        progressDrawable = tileify(progressDrawable, false) as LayerDrawable
        super.setOnRatingBarChangeListener(internalRatingBarListener)
    }

    private fun tileify(drawable: Drawable, clip: Boolean): Drawable {
        return if (drawable is LayerDrawable) {
            val numberOfLayers = drawable.numberOfLayers
            val layerDrawables = Array(numberOfLayers) { index ->
                tileify(
                    drawable = drawable.getDrawable(index),
                    clip = drawable.getId(index) == android.R.id.progress
                            || drawable.getId(index) == android.R.id.secondaryProgress
                )
            }
            LayerDrawable(layerDrawables).apply {
                // Ids are copied so the bar can still find its progress layers in the rebuilt
                // drawable.
                repeat(numberOfLayers) { index ->
                    setId(index, drawable.getId(index))
                }
            }
        } else if (drawable is BitmapDrawable) {
            val temorary: Bitmap = drawable.bitmap
            if (sampleTile == null) {
                sampleTile = temorary
            }
            ShapeDrawable(RectShape()).apply {
                // REPEAT across the width repeats one star bitmap for the whole bar; CLAMP
                // vertically stretches the edge pixels instead of repeating.
                val bitmapShader: Shader = BitmapShader(
                    temorary,
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.CLAMP
                )
                paint.shader = bitmapShader
                paint.colorFilter = drawable.paint.colorFilter
                return if (clip) {
                    // Clipped from the start edge, so the level the bar sets reveals stars left to
                    // right.
                    ClipDrawable(this, Gravity.START, ClipDrawable.HORIZONTAL)
                } else this
            }
        } else {
            // Non-bitmap drawables are rasterized first, so the recursive call lands in the bitmap
            // branch.
            tileify(getBitmapDrawableFromVectorDrawable(drawable), clip)
        }
    }

    private fun getBitmapDrawableFromVectorDrawable(drawable: Drawable
    ): BitmapDrawable {
        // Bitmap height is drawableHeight for tall or square shapes and scaled down for wide ones.
        // For example, with drawableHeight 60 and padding 8, a 24x48 drawable gives a 38x60 bitmap
        // and a 48x24 drawable gives 68x30.
        val bitmap: Bitmap = if (drawable.intrinsicHeight.toDouble() != drawable.intrinsicWidth.toDouble()) {
            if (drawable.intrinsicHeight > drawable.intrinsicWidth) {
                ratingViewHeight = drawableHeight
                val dRatio =
                    drawable.intrinsicWidth / drawable.intrinsicHeight.toDouble()
                Bitmap.createBitmap(
                    (drawableHeight * dRatio).toInt() + padding, drawableHeight,
                    Bitmap.Config.ARGB_8888
                )
            } else {
                val dRatio =
                    drawable.intrinsicHeight / drawable.intrinsicWidth.toDouble()
                ratingViewHeight = (dRatio * drawableHeight).toInt()
                Bitmap.createBitmap(
                    drawableHeight + padding, (dRatio * drawableHeight).toInt(),
                    Bitmap.Config.ARGB_8888
                )
            }
        } else {
            ratingViewHeight = drawableHeight
            Bitmap.createBitmap(
                drawableHeight + padding, drawableHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        // Drawing stops short of the padding, leaving a transparent strip on the right that
        // becomes the gap between repeated stars.
        drawable.setBounds(0, 0, canvas.width - padding, canvas.height)
        drawable.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }

    private fun playHapticFeedbackIfNeeded(rating: Float) {
        // Indicator bars stay silent, and repeated calls with the same rating do not buzz again.
        if (!isIndicator && rating != lastProgress) {
            lastProgress = rating
            performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Drops the trailing gap after the last star; for example, a 38 px tile with 5 stars and
        // padding 8 gives 182. Height ignores heightMeasureSpec.
        sampleTile?.let { tile ->
            setMeasuredDimension(
                View.resolveSizeAndState(tile.width * numStars - padding, widthMeasureSpec, 0),
                ratingViewHeight
            )
        }
    }

    /**
     * The caller's listener is only stored; the internal one stays registered, so feedback still
     * plays.
     */
    override fun setOnRatingBarChangeListener(listener: OnRatingBarChangeListener) {
        externalRatingBarListener = listener
        super.setOnRatingBarChangeListener(internalRatingBarListener)
    }

    override fun getOnRatingBarChangeListener(): OnRatingBarChangeListener {
        return externalRatingBarListener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Uses the current rating before the touch is processed; lastProgress suppresses a repeat
        // when the value has not changed.
        playHapticFeedbackIfNeeded(rating)
        return super.onTouchEvent(event)
    }
}
