/*
 * Forwards navigation menu item selection to the object NavigationView.a returns for the view,
 * reporting true only when that object exists and its a(item) returns true; menu mode changes are
 * ignored.
 */
package unnamed;

import android.support.design.widget.NavigationView;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

public class NavigationMenuListener implements MenuBuilder.Callback {
   final NavigationView navigationView;

   public NavigationMenuListener(NavigationView navigationView) {
      this.navigationView = navigationView;
   }

   @Override
   public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
      return NavigationView.a(this.navigationView) != null && NavigationView.a(this.navigationView).a(item);
   }

   @Override
   public void onMenuModeChange(MenuBuilder menu) {
   }
}
