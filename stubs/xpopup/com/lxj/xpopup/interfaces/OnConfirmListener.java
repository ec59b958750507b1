// Stand-in for XPopup 2.6.x (com.github.li-xiaojun:XPopup, JitPack only, not served by Maven
// Central): com.lxj.xpopup.interfaces.OnConfirmListener, called members only.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
