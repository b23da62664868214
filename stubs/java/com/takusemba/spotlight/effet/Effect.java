// Stand-in for spotlight's Effect (package "effet" as the library names it): drawn around the anchor.
package com.takusemba.spotlight.effet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Effect {
    void draw(Canvas canvas, PointF point, Paint paint);
}
