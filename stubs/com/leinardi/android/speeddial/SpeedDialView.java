/*
 * Stand-in for the speed dial view (com.leinardi.android.speeddial), whose served builds need
 * AndroidX: a main button that opens and closes one button per action of a menu resource.
 */
package com.leinardi.android.speeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class SpeedDialView extends LinearLayout {
    private final Button main;
    private OnActionSelectedListener listener;
    private boolean open;

    /**
     * Only this constructor exists, so the view can be inflated from a layout but not made in code
     * with a Context alone, which the library's SpeedDialView allows.
     */
    public SpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        main = new Button(context);
        main.setText("+");
        main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(!open);
            }
        });
        addView(main);
    }

    /** Adds one action per item of the menu resource, with the item's id and title. */
    public void inflate(int menuRes) {
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final SpeedDialActionItem item = new SpeedDialActionItem(menu.getItem(i).getItemId());
            Button action = new Button(getContext());
            action.setId(item.getId());
            action.setText(menu.getItem(i).getTitle());
            action.setVisibility(open ? VISIBLE : GONE);
            action.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !listener.onActionSelected(item)) {
                        setOpen(false);
                    }
                }
            });
            addView(action, getChildCount() - 1);
        }
    }

    public void setOnActionSelectedListener(OnActionSelectedListener listener) {
        this.listener = listener;
    }

    private void setOpen(boolean open) {
        this.open = open;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != main) {
                getChildAt(i).setVisibility(open ? VISIBLE : GONE);
            }
        }
    }

    public interface OnActionSelectedListener {
        boolean onActionSelected(SpeedDialActionItem actionItem);
    }
}
