/*
 * Wallpaper entry holding one image link, filled from database children.
 */
package com.jallerio.djmarshmellowallpapers;

public class Items {
    public String link;

    public Items() {
    }

    public Items(String link) {
        this.link = link;
    }
}
