// Stand-in for BGABadgeView's BGABadgeRoundAngleImageView: an image with rounded corners and a point badge.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class BGABadgeRoundAngleImageView extends BadgeShapeImageView {

    public BGABadgeRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void shape(Path path, int w, int h) {
        float r = getResources().getDisplayMetrics().density * 4;
        path.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
    }
}
