package unnamed;

import android.support.design.widget.TabLayout.Tab;

/**
 * Defines the callbacks that are sent on tab selection
 */
public interface TabListener {
        public void onTabSelected(Tab tab);
        public void onTabUnselected(Tab tab);
        public void onTabReselected(Tab tab);
    }
