// Stand-in for spotlight's Spotlight: a backdrop over the activity with a hole around each target's anchor and the target's overlay on top.
package com.takusemba.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import java.util.Arrays;
import java.util.List;

public final class Spotlight {
    private final ViewGroup container;
    private final SpotlightView view;
    private final List<Target> targets;
    private int current = -1;

    private Spotlight(ViewGroup container, SpotlightView view, List<Target> targets) {
        this.container = container;
        this.view = view;
        this.targets = targets;
    }

    /** Shows the first target. */
    public void start() {
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        show(0);
    }

    /** Shows the next target, and ends the spotlight after the last one. */
    public void next() {
        show(current + 1);
    }

    /** Takes the spotlight off the screen. */
    public void finish() {
        view.removeAllViews();
        container.removeView(view);
        current = -1;
    }

    /**
     * Each target comes up at once, and no listener is told when it starts or ends, where the
     * library animates it in and reports both through the Target's OnTargetListener.
     */
    private void show(int index) {
        if (index >= targets.size()) {
            finish();
            return;
        }
        current = index;
        Target target = targets.get(index);
        view.target = target;
        view.removeAllViews();
        if (target.overlay != null) {
            if (target.overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) target.overlay.getParent()).removeView(target.overlay);
            }
            view.addView(target.overlay);
        }
        view.invalidate();
    }

    private static final class SpotlightView extends FrameLayout {
        private final Paint backdrop = new Paint();
        private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint effect = new Paint(Paint.ANTI_ALIAS_FLAG);
        Target target;

        SpotlightView(Context context, int backgroundColor) {
            super(context);
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            backdrop.setColor(backgroundColor);
            hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(0, 0, getWidth(), getHeight(), backdrop);
            if (target != null && target.anchor != null) {
                if (target.effect != null) {
                    target.effect.draw(canvas, target.anchorCenter(), effect);
                }
                target.shape.draw(canvas, target.anchorCenter(), hole);
            }
        }
    }

    public static final class Builder {
        private final Activity activity;
        private Target[] targets = new Target[0];
        private int backgroundColor = 0x60000000;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(Target... targets) {
            this.targets = targets;
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes) {
            this.backgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /** Length of the show and hide animations in milliseconds; this stand-in shows and hides at once. */
        public Builder setDuration(long duration) {
            return this;
        }

        public Spotlight build() {
            ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
            return new Spotlight(container, new SpotlightView(activity, backgroundColor), Arrays.asList(targets));
        }
    }
}
