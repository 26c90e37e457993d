/*
 * Click handler that selects the tab belonging to the clicked view. It must be attached only to
 * TabView instances, because onClick casts the view without checking.
 */
package unnamed;

import android.support.design.widget.TabLayout;
import android.view.View;

public class TabClickListener implements View.OnClickListener {

	final TabLayout tabLayout;

	public TabClickListener(TabLayout tabLayout) {
		this.tabLayout = tabLayout;
	}

	@Override
	public void onClick(View view) {

		TabView tabView = (TabView) view;

		tabView.getTab().select();
	}
}
