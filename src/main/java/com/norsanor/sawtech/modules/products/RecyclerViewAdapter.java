/*
 * Fills the product grid: each row shows a product's name, price and photo, and lets the user set
 * a quantity and add it to the basket. Tapping the add button or the photo builds an OrderItem for
 * the row's product and hands it to OnBasket.onAdd. It also plays AnimDialog's moving copy of the
 * row photo. The quantity is held only in each row's EditText.
 */
package com.norsanor.sawtech.modules.products;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.order.OrderItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<Product> products;
    private OnBasket onBasket;

    public RecyclerViewAdapter(Context context, List<Product> products, OnBasket onBasket) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.products = products;
        this.onBasket = onBasket;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.custom_product_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        setView(holder, position);
    }

    private void setView(MyViewHolder holder, int position) {
        Product product = products.get(position);
        holder.txt_productName.setText(product.getProductName());
        // Concatenating a double prints its decimal part, so a price of 25 shows as "25.0 LE".
        holder.txt_productPrice.setText(product.getPrice() + " LE");
        // Glide loads the photo URL into the row image, fitted inside it with a fade and slide-in,
        // and caches both the original and the resized image on disk.
        Glide.with(context)
                .load(product.getPhotoUrl())
                .crossFade()
                .fitCenter()
                .animate(R.anim.slide_in_left)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img_productPhoto);

    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        TextView txt_productName;
        ImageView img_productPhoto;
        EditText edt_quantityNumber;
        Button btn_addToBasket;
        ImageButton btn_numberUp;
        ImageButton btn_numberDown;
        TextView txt_productPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_productName = itemView.findViewById(R.id.txt_productName);
            img_productPhoto = itemView.findViewById(R.id.img_productPhoto);
            edt_quantityNumber = itemView.findViewById(R.id.edt_quantityNumber);
            btn_addToBasket = itemView.findViewById(R.id.btn_addToBasket);
            btn_numberUp = itemView.findViewById(R.id.btn_numberUp);
            btn_numberDown = itemView.findViewById(R.id.btn_numberDown);
            txt_productPrice = itemView.findViewById(R.id.txt_productPrice);
            btn_addToBasket.setOnClickListener(this);
            btn_numberUp.setOnClickListener(this);
            btn_numberDown.setOnClickListener(this);
            edt_quantityNumber.addTextChangedListener(this);
            img_productPhoto.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the photo does the same as the add button.
                case R.id.img_productPhoto:
                    addToBasket(v);
                    break;
                case R.id.btn_addToBasket:
                    addToBasket(v);
                    break;
                case R.id.btn_numberUp:
                    // An empty field counts as 1, so Up on an empty field writes 2.
                    setQnty(getQnty() + 1);
                    break;
                case R.id.btn_numberDown:
                    // Down stops at 1, though a smaller value can still be typed directly.
                    if (getQnty() >= 2)
                        setQnty(getQnty() - 1);
                    break;
            }
        }

        /**
         * An empty field is refused with an error, even though getQnty would read it as 1.
         * Otherwise the animation starts first. Then an item for the product at this holder's
         * current adapter position is sent with the parsed quantity.
         */
        private void addToBasket(View v) {
            if (edt_quantityNumber.getText().toString().isEmpty())
                edt_quantityNumber.setError("Enter number");
            else {
                startAnimationDialog(v);
                OrderItem orderItem = new OrderItem();
                orderItem.setProduct(products.get(getAdapterPosition()));
                orderItem.setQuantity(getQnty());
                onBasket.onAdd(orderItem);
            }
        }

        private void setQnty(int q) {
            edt_quantityNumber.setText("" + q);
        }

        private int getQnty() {
            // Non-empty text must parse as an int, or parseInt throws NumberFormatException.
            return edt_quantityNumber.getText().toString().isEmpty() ? 1 : Integer.parseInt(edt_quantityNumber.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any edit clears a shown "Enter number" error.
            edt_quantityNumber.setError(null);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Goes up two parents from the tapped view and finds the photo there. The row layout must
     * therefore keep both the photo and the add button two levels below a shared ancestor that
     * holds the photo. The dialog runs by itself once constructed.
     */
    private void startAnimationDialog(View v) {
        ImageView imageView = ((View) v.getParent().getParent()).findViewById(R.id.img_productPhoto);
        new AnimDialog(context, imageView);
    }
}
