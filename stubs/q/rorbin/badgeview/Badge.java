// Stand-in for BadgeView (not served here): a number badge on a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** 0 隐藏角标 */
    Badge setBadgeNumber(int badgeNum);

    /** 角标相对目标右上角的偏移，isDpValue 为 true 时单位 dp，否则 px */
    Badge setGravityOffset(float offset, boolean isDpValue);

    Badge bindTarget(View targetView);
}
