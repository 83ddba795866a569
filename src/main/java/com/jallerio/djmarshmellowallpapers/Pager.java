/*
 * ViewPager adapter over Commons.Wallpaper: each page inflates item_pager, and Picasso loads the
 * entry's link into its image. The page view itself is the key object returned from
 * instantiateItem, so isViewFromObject compares by identity and destroyItem just removes that
 * view.
 */
package com.jallerio.djmarshmellowallpapers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class Pager extends PagerAdapter {
    public Context mcontext;

    public Pager(Context mcontext) {
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        // Read live, so the page count follows the shared list.
        return Commons.Wallpaper.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.item_pager, container, false);
        ImageView imgp = v.findViewById(R.id.img_pa);
        Picasso.get().load(Commons.Wallpaper.get(position).link).into(imgp);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
