/*
 * Static state shared by the screens: wallpaper list, selected index, permission code.
 */
package com.jallerio.djmarshmellowallpapers;

import java.util.ArrayList;

public class Commons {
    public static ArrayList<Items> Wallpaper = new ArrayList<>();
    public static int index = 0;
    public final static int request = 1000;
}
