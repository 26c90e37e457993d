/*
 * Keeps a TabLayout's indicator and selection in step with a ViewPager by acting on the pager's
 * page-change callbacks. The layout is held through a weak reference, and the scroll and select
 * callbacks do nothing once it has been collected. onPageScrollStateChanged records the current
 * and previous scroll state, and onPageScrolled and onPageSelected read both to choose how the
 * tabs are updated.
 */
package unnamed;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

public class TabLayoutPageListener implements ViewPager.OnPageChangeListener {
    private final WeakReference<TabLayout> tabLayoutReference;
    private int previousScrollState;
    private int scrollState;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayoutReference = new WeakReference<>(tabLayout);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.previousScrollState = this.scrollState;
        this.scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean dragging;
        boolean settlingAfterDrag = true;
        TabLayout tabLayout = this.tabLayoutReference.get();
        if (tabLayout != null) {
            // ViewPager scroll states are 0 idle, 1 dragging and 2 settling.
            if (this.scrollState != 1) {
                dragging = false;
            } else {
                dragging = true;
            }
            // A settle that directly follows a drag, as after a fling, is treated like dragging; a
            // settle that starts from idle is not.
            if (!(this.scrollState == 2 && this.previousScrollState == 1)) {
                settlingAfterDrag = false;
            }
            tabLayout.setScrollPosition(position, positionOffset, dragging || settlingAfterDrag);
        }
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = this.tabLayoutReference.get();
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position) {
            tabLayout.b(tabLayout.getTabAt(position), this.scrollState == 0);
        }
    }
}
