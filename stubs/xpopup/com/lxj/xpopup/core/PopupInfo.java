// Stand-in for XPopup 2.6.x (com.github.li-xiaojun:XPopup, JitPack only, not served by Maven
// Central): com.lxj.xpopup.core.PopupInfo, the settings XPopup.Builder hands to a popup; only
// those the app sets.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Whether a touch outside the popup closes it (null counts as the default, true). */
    public Boolean isDismissOnTouchOutside = true;
    /** Whether the popup lets go of its window once dismissed. */
    public boolean isDestroyOnDismiss = false;
    /** Highest the popup may be, in px; 0 for no limit. */
    public int maxHeight = 0;
}
