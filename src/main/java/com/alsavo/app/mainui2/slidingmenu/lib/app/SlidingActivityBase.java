/*
 * Declares what an activity hosting a SlidingMenu must offer: setting the view placed behind its
 * content from a layout id or a view, exposing the menu, and switching between content, primary
 * and secondary menus.
 */
package com.alsavo.app.mainui2.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.alsavo.app.mainui2.slidingmenu.lib.SlidingMenu;

public interface SlidingActivityBase {

	public void setBehindContentView(int id);

	public void setBehindContentView(View v);

	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	public SlidingMenu getSlidingMenu();

	public void toggle();

	public void showContent();

	public void showMenu();

	public void showSecondaryMenu();

	public void setSlidingActionBarEnabled(boolean b);
}
