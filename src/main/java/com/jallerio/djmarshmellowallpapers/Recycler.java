/*
 * Grid adapter over Commons.Wallpaper: each cell inflates item_recycler, its holder keeps the
 * ImageView, and binding loads the link with Picasso. A tap records the cell's position in
 * Commons.index and then starts DisplayDj, which opens its pager at that index.
 */
package com.jallerio.djmarshmellowallpapers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class Recycler extends RecyclerView.Adapter<Recycler.Myholder> {
    public Context mcontext;


    public Recycler(Context mcontext) {
        this.mcontext = mcontext;
    }

    public class Myholder extends RecyclerView.ViewHolder {
        public ImageView imagerec;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            imagerec = itemView.findViewById(R.id.img_rec);
        }
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.item_recycler, parent, false);
        return new Myholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        Picasso.get().load(Commons.Wallpaper.get(position).link).into(holder.imagerec);
        holder.imagerec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, DisplayDj.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Set before starting DisplayDj, whose onCreate reads it; the position is the one
                // captured at bind time.
                Commons.index = position;
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Same live list as Pager, so grid and viewer agree on positions.
        return Commons.Wallpaper.size();
    }

}
