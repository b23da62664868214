// Stand-in for spotlight's Shape (not served): the hole cut into the spotlight's backdrop around the anchor.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {
    void draw(Canvas canvas, PointF point, Paint paint);
}
