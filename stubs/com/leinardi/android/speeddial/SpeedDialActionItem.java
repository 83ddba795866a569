/* Stand-in for the speed dial's action (com.leinardi.android.speeddial): a menu item's id. */
package com.leinardi.android.speeddial;

public class SpeedDialActionItem {
    private final int id;

    SpeedDialActionItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
