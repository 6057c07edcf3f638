// Stand-in for BGABadgeView's BGABadgeCircleImageView: a round image with a point badge.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public class BGABadgeCircleImageView extends BadgeShapeImageView {

    public BGABadgeCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void shape(Path path, int w, int h) {
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
