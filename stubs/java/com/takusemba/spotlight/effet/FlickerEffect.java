// Stand-in for spotlight's FlickerEffect: a ring of a colour around the hole (drawn still, without the flicker animation).
package com.takusemba.spotlight.effet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class FlickerEffect implements Effect {
    private final float radius;
    private final int color;

    public FlickerEffect(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, PointF point, Paint paint) {
        paint.setColor(color);
        canvas.drawCircle(point.x, point.y, radius, paint);
    }
}
