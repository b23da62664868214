// Stand-in for spotlight's Target: the anchor view, hole shape, effect and overlay view of one spotlight step.
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;
import com.takusemba.spotlight.effet.Effect;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.Shape;

public final class Target {
    final View anchor;
    final Shape shape;
    final Effect effect;
    final View overlay;

    private Target(View anchor, Shape shape, Effect effect, View overlay) {
        this.anchor = anchor;
        this.shape = shape;
        this.effect = effect;
        this.overlay = overlay;
    }

    /** The anchor's centre on screen. */
    PointF anchorCenter() {
        int[] location = new int[2];
        // The centre is read at every draw, while the library reads it once when the anchor is
        // set, so here the hole follows an anchor that moves.
        anchor.getLocationInWindow(location);
        return new PointF(location[0] + anchor.getWidth() / 2f, location[1] + anchor.getHeight() / 2f);
    }

    public static final class Builder {
        private View anchor;
        private Shape shape = new Circle(100f);
        private Effect effect;
        private View overlay;

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setEffect(Effect effect) {
            this.effect = effect;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, effect, overlay);
        }
    }
}
