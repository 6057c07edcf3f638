// Stand-in for QBadgeView (BadgeView): a count badge drawn over a target view through the
// target's overlay; 0 hides it, a negative number shows a dot.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View {
    private View target;
    private int number;
    private float textSize;
    private float padding;
    private int gravity = Gravity.END | Gravity.TOP;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        textSize = dp(11);
        padding = dp(5);
        bgPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public QBadgeView bindTarget(final View view) {
        if (target != null) {
            target.getOverlay().remove(badge);
        }
        target = view;
        view.getOverlay().add(badge);
        badge.setBounds(0, 0, view.getWidth(), view.getHeight());
        view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                badge.setBounds(0, 0, r - l, b - t);
            }
        });
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        badge.invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    /**
     * The animate flag is ignored and the badge just disappears, unlike the library, which can
     * play a dismissal animation.
     */
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        // An sp size is converted as dp here, so the font scale is not applied, unlike the
        // library.
        textSize = isSpValue ? dp(size) : size;
        return this;
    }

    public QBadgeView setBadgePadding(float value, boolean isDpValue) {
        padding = isDpValue ? dp(value) : value;
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        bgPaint.setColor(color);
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Ignores the flag and never draws a shadow; the library draws one under the badge when it is
     * on.
     */
    public QBadgeView setShowShadow(boolean show) {
        return this;
    }

    private void drawBadge(Canvas canvas, Rect box) {
        if (number == 0) {
            return;
        }
        textPaint.setTextSize(textSize);
        String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        float h = number < 0 ? padding * 2 : textSize + padding * 2;
        float w = Math.max(h, textPaint.measureText(text) + padding * 2);
        Rect out = new Rect();
        Gravity.apply(gravity, (int) w, (int) h, box, out, getLayoutDirection());
        RectF r = new RectF(out);
        canvas.drawRoundRect(r, h / 2, h / 2, bgPaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
