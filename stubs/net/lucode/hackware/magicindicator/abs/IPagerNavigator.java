// Stand-in for MagicIndicator (not served here): a page indicator that a MagicIndicator shows
// and tells of page changes (the app's ScaleCircleNavigator is one).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
