/*
 * Shows each offer as a row with its image, title and description, and opens ZoomActivity with
 * that offer's image when the image is tapped. The adapter keeps the list it was given, so
 * getItemCount, binding and clicks all read the same list.
 */
package com.norsanor.sawtech.modules.offers;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.app.ExtraKey;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class RecyclerViewAdapterOffers extends RecyclerView.Adapter<RecyclerViewAdapterOffers.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<Offers> offers;

    public RecyclerViewAdapterOffers(Context context, List<Offers> offers) {
        this.inflater = LayoutInflater.from(context);
        this.offers = offers;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(this.inflater.inflate(R.layout.custom_offers_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        setView(holder, position);
    }

    private void setView(MyViewHolder holder, int position) {
        Offers offer = this.offers.get(position);
        // Glide loads the image from getImag and scales it with fitCenter. It shows the gallery
        // icon as a placeholder while loading and keeps results in the disk cache.
        Glide.with(this.context).load(offer.getImag()).fitCenter().crossFade().animate(R.anim.slide_in_left).placeholder(android.R.drawable.ic_menu_gallery).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img_offerPhoto);
        // Concatenating with "" turns the value into a String, so a null field shows as the text
        // "null".
        holder.txt_offerDescription.setText("" + offer.getOffers_details());
        holder.txt_offerTitle.setText("" + offer.getTitle());
    }

    @Override
    public int getItemCount() {
        return this.offers.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_offerPhoto;
        TextView txt_offerDescription;
        TextView txt_offerTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.img_offerPhoto = itemView.findViewById(R.id.img_offerPhoto);
            this.txt_offerDescription = itemView.findViewById(R.id.txt_offerDescription);
            this.txt_offerTitle = itemView.findViewById(R.id.txt_offerTitle);
            // Only the image is clickable, so taps on the title or description do nothing.
            this.img_offerPhoto.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // context is the Activity passed in by OffersPresenter, so startActivity needs no
            // new-task flag. The extra carries the tapped offer's image value under
            // ExtraKey.img_offerPhoto.
            Intent intent = new Intent(context, ZoomActivity.class);
            intent.putExtra(ExtraKey.img_offerPhoto, offers.get(getAdapterPosition()).getImag());
            context.startActivity(intent);
        }
    }
}
