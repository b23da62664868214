/*
 * Clips a FrameLayout's drawing to a rounded rectangle in two ways that share getEffectiveRadius:
 * an outline, used while clipToOutline is on, and a Path clip applied in draw. clipPath is rebuilt
 * on resize and whenever a radius setting changes, together with invalidateOutline, so both clips
 * stay in step. Turning the custom shadow on switches outline clipping off, which leaves only the
 * Path clip. It also paints a blurred rounded rectangle 2 dp lower before the clipped content. An
 * optional listener can override the intercept decision for touch events.
 */
package io.devlight.core.platform.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import io.devlight.core.platform.R;

/**
 * A FrameLayout whose background and children are clipped to a rectangle with rounded corners
 * (attribute rfl_corner_radius). A radius of half the smaller side or more, or shouldUseMaxCorners,
 * gives a circle or pill. With a custom shadow it draws a blurred copy of its shape in the shadow
 * colour just below itself (visible where the parent does not clip its children).
 */
public class RoundedFrameLayout extends FrameLayout {

    private float cornerRadius;
    private boolean shouldUseMaxCorners;
    private boolean shouldDrawCustomShadow;
    /**
     * Black at alpha 40 of 255 until setShadowStartColor changes it.
     */
    private int shadowStartColor = Color.argb(40, 0, 0, 0);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The path and rectangle are reused for every rebuild rather than made anew.
     */
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public RoundedFrameLayout(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            // Passing defStyleAttr and defStyleRes lets a theme or style supply rfl_corner_radius;
            // without attributes the radius stays 0.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout, defStyleAttr, defStyleRes);
            cornerRadius = a.getDimension(R.styleable.RoundedFrameLayout_rfl_corner_radius, 0f);
            a.recycle();
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Recomputed from the current size each time the outline is requested, so it
                // follows resizes and invalidateOutline calls.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getEffectiveRadius());
            }
        });
        setClipToOutline(true);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        // The same value returns early, skipping the rebuild and redraw.
        if (this.cornerRadius == cornerRadius) return;
        this.cornerRadius = cornerRadius;
        updateClipPath();
        invalidateOutline();
        invalidate();
    }

    public boolean getShouldUseMaxCorners() {
        return shouldUseMaxCorners;
    }

    public void setShouldUseMaxCorners(boolean shouldUseMaxCorners) {
        if (this.shouldUseMaxCorners == shouldUseMaxCorners) return;
        this.shouldUseMaxCorners = shouldUseMaxCorners;
        updateClipPath();
        invalidateOutline();
        invalidate();
    }

    public void setShouldDrawCustomShadow(boolean shouldDrawCustomShadow) {
        this.shouldDrawCustomShadow = shouldDrawCustomShadow;
        // The outline clip would cut off a shadow drawn below the bounds; the path clip stays.
        setClipToOutline(!shouldDrawCustomShadow);
        // A ViewGroup does not draw itself by default, and the framework may then skip this draw()
        // override; clearing the flag makes sure the shadow gets painted.
        setWillNotDraw(false);
        invalidate();
    }

    public void setShadowStartColor(int shadowStartColor) {
        this.shadowStartColor = shadowStartColor;
        invalidate();
    }

    /** Sees each event this layout may intercept; a non-null answer replaces the default decision. */
    public interface OnInterceptTouchEventListener {
        Boolean onInterceptTouchEvent(MotionEvent event);
    }

    private OnInterceptTouchEventListener onInterceptTouchEventListener;

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        onInterceptTouchEventListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Boolean intercept = onInterceptTouchEventListener == null ? null : onInterceptTouchEventListener.onInterceptTouchEvent(event);
        return intercept != null ? intercept : super.onInterceptTouchEvent(event);
    }

    private float getEffectiveRadius() {
        // Half the smaller side caps the radius. A 200 x 80 view allows at most 40, so a radius of
        // 16 stays 16 and 100 becomes 40, a pill. Before layout both sides are 0, giving 0.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        return shouldUseMaxCorners ? maxRadius : Math.min(cornerRadius, maxRadius);
    }

    private void updateClipPath() {
        clipPath.reset();
        clipRect.set(0f, 0f, getWidth(), getHeight());
        float radius = getEffectiveRadius();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path size follows the view size; getWidth and getHeight already hold the new values
        // here.
        updateClipPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (shouldDrawCustomShadow) {
            // Blur of 4 dp and offset of 2 dp; at density 3 that is 12 px and 6 px.
            float density = getResources().getDisplayMetrics().density;
            float radius = getEffectiveRadius();
            shadowPaint.setColor(shadowStartColor);
            shadowPaint.setMaskFilter(new BlurMaskFilter(4 * density, BlurMaskFilter.Blur.NORMAL));
            // Drawn before the clip is set, so the clip does not cut the shadow.
            canvas.drawRoundRect(0f, 2 * density, getWidth(), getHeight() + 2 * density, radius, radius, shadowPaint);
        }
        // With no rounding, the content is drawn without any Path clip.
        if (cornerRadius <= 0f && !shouldUseMaxCorners) {
            super.draw(canvas);
            return;
        }
        // Save and restore keep the clip from reaching later drawing on the same canvas.
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
