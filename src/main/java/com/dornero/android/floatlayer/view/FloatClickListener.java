/*
 * One click handler shared by the FloatMenuView's controls, mapping the clicked view to a menu
 * action. The main button calls rebuildLayout(true). Each of the four paired targets calls
 * rebuildLayout(false) and then reports code 1, 2, 3 or 4 to the owner's MenuCallback.
 */
package com.dornero.android.floatlayer.view;

import android.view.View;

final class FloatClickListener implements View.OnClickListener {
    final FloatMenuView owner;

    FloatClickListener(FloatMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Views are compared by identity, so a view not held in one of these owner fields does
        // nothing.
        if (v == this.owner.button) {
            this.owner.rebuildLayout(true);
        } else if ((v == this.owner.normalLayout) || (v == this.owner.normalButton)) {
            if (this.owner.clickCallback != null) {
                // With no callback set, the click neither rebuilds nor reports. The callback is
                // read into a local first, so the one set at click time is called after
                // rebuildLayout.
                FloatMenuView.MenuCallback callback = this.owner.clickCallback;
                this.owner.rebuildLayout(false);
                callback.onMenuClick(1);
            }
        } else if ((v == this.owner.edgeLayout) || (v == this.owner.edgeButton)) {
            if (this.owner.clickCallback != null) {
                FloatMenuView.MenuCallback callback = this.owner.clickCallback;
                this.owner.rebuildLayout(false);
                callback.onMenuClick(2);
            }
        } else if ((v == this.owner.normalIcon) || (v == this.owner.closeButton)) {
            if (this.owner.clickCallback != null) {
                FloatMenuView.MenuCallback callback = this.owner.clickCallback;
                this.owner.rebuildLayout(false);
                callback.onMenuClick(3);
            }
        } else if (((v == this.owner.edgeIcon) || (v == this.owner.edgeIconButton)) &&
                (this.owner.clickCallback != null)) {
            FloatMenuView.MenuCallback callback = this.owner.clickCallback;
            this.owner.rebuildLayout(false);
            callback.onMenuClick(4);
        }
    }
}
