// Stand-in for BGABadgeView's badge image views (shared part): an image clipped to a shape, with
// a border and a red point badge at the top right.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

abstract class BadgeShapeImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean showBadge;
    private int borderWidth;

    BadgeShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the outline of a w x h view to path. */
    abstract void shape(Path path, int w, int h);

    public void showCirclePointBadge() {
        showBadge = true;
        invalidate();
    }

    public void hiddenBadge() {
        showBadge = false;
        invalidate();
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        shape(path, getWidth(), getHeight());
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(0xFFFFFFFF);
            canvas.drawPath(path, paint);
        }
        if (showBadge) {
            float r = getResources().getDisplayMetrics().density * 5;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFF0000);
            canvas.drawCircle(getWidth() - r, r, r, paint);
        }
    }
}
