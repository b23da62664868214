// Stand-in for stepview's StepView (not served): a row of numbered step circles, the steps up to the current one filled; a tap picks a step.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class StepView extends View {
    public interface OnStepClickListener {
        void onStepClick(int step);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount = 4;
    private int currentStep;
    private OnStepClickListener onStepClickListener;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setStepsNumber(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /** Moves to the step; this stand-in draws the new state at once, animated or not. */
    public void go(int step, boolean animate) {
        if (step < 0 || step >= stepCount) return;
        currentStep = step;
        invalidate();
    }

    public void setOnStepClickListener(OnStepClickListener listener) {
        onStepClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onStepClickListener == null || getWidth() == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int step = Math.min(stepCount - 1, (int) (event.getX() * stepCount / getWidth()));
            onStepClickListener.onStepClick(Math.max(0, step));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) stepCount;
        float radius = Math.min(cell, getHeight()) / 3f;
        for (int i = 0; i < stepCount; i++) {
            float x = cell * i + cell / 2f;
            float y = getHeight() / 2f;
            // Colours are fixed dark and light grey here, where the library's StepView takes them
            // from its attributes.
            circlePaint.setStyle(i <= currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            circlePaint.setColor(i <= currentStep ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, radius, circlePaint);
            textPaint.setColor(i <= currentStep ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(i + 1), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
