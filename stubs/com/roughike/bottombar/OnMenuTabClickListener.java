// Stand-in for com.roughike.bottombar.OnMenuTabClickListener (BottomBar 1.x, not served here).
package com.roughike.bottombar;

public interface OnMenuTabClickListener {

    void onMenuTabSelected(int menuItemId);

    void onMenuTabReSelected(int menuItemId);
}
