/*
 * Dims the whole window except a hole over one target view, and places a hint view beside that
 * target. Builder fills in the target, hint, placement code, shape and listener, and create adds
 * the hint as a child. show attaches the overlay to the activity's decor view and hide removes it.
 * Each layout pass converts the target's bounds into overlay coordinates, and both the hint
 * placement and the hole drawn in onDraw use them.
 */
package com.obletia.digestiondoctor.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导：盖住整个窗口，目标控件处留亮，提示布局摆在目标旁边，点击任意处交给 OnClickListener。
 * hintViewDirection 十位：1 目标上方，2 目标下方，3 目标左侧；个位：0 居中对齐，1 左对齐。
 * mForm：1 圆形高亮，2 矩形高亮。
 */
public class GuideView extends FrameLayout {

    public static final int FORM_CIRCLE = 1;
    public static final int FORM_RECTANGLE = 2;

    private View targetView;
    private View hintView;
    private int hintViewDirection;
    private int form = FORM_RECTANGLE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; clearing this flag lets the overlay paint itself.
        setWillNotDraw(false);
        paint.setColor(0xB3000000);
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void show() {
        // Does nothing when already attached, or when the context is not an Activity, because the
        // decor view is reached through the Activity's window.
        if (isShowing() || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no target the rectangle stays empty, so no hole is cut and clamping pushes the hint
        // into the top-left corner.
        targetRect.setEmpty();
        if (targetView != null) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            // Subtracting the overlay's own window position converts to this view's coordinates;
            // for example, a target at (100, 300) with the overlay at (0, 50) gives left and top
            // (100, 250).
            float l = target[0] - self[0];
            float t = target[1] - self[1];
            targetRect.set(l, t, l + targetView.getWidth(), t + targetView.getHeight());
        }
        if (hintView == null) {
            return;
        }
        int w = hintView.getMeasuredWidth();
        int h = hintView.getMeasuredHeight();
        // Direction 21 puts the hint below the target with its left edge on the target's left.
        // Direction 10 centers it above, so a 100-wide hint over a target centered at x 200 starts
        // at x 150. Any tens digit other than 1 or 3 means below, and the final clamp pins a hint
        // wider than the overlay at 0.
        int side = hintViewDirection / 10;
        int x = hintViewDirection % 10 == 1 ? (int) targetRect.left : (int) (targetRect.centerX() - w / 2f);
        int y;
        if (side == 1) {
            y = (int) targetRect.top - h;
        } else if (side == 3) {
            x = (int) targetRect.left - w;
            y = (int) (targetRect.centerY() - h / 2f);
        } else {
            y = (int) targetRect.bottom;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, Math.min(y, getHeight() - h));
        hintView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // Even-odd filling leaves the area covered by both the full rectangle and the target shape
        // unpainted, which forms the hole.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!targetRect.isEmpty()) {
            if (form == FORM_CIRCLE) {
                // The radius is half the longer side; for example, an 80 by 40 target gives a
                // radius of 40 around its center.
                float radius = Math.max(targetRect.width(), targetRect.height()) / 2f;
                path.addCircle(targetRect.centerX(), targetRect.centerY(), radius, Path.Direction.CW);
            } else {
                path.addRect(targetRect, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);
    }

    public static class Builder {
        private final GuideView guideView;

        public Builder(Context context) {
            guideView = new GuideView(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setHintView(View hintView) {
            guideView.hintView = hintView;
            return this;
        }

        public Builder setHintViewDirection(int direction) {
            guideView.hintViewDirection = direction;
            return this;
        }

        public Builder setmForm(int form) {
            guideView.form = form;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            guideView.setOnClickListener(listener);
            return this;
        }

        public GuideView create() {
            // create adds the hint as a child, so call it once; a second call would add a view
            // that already has a parent, which the framework rejects.
            if (guideView.hintView != null) {
                guideView.addView(guideView.hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            return guideView;
        }
    }
}
