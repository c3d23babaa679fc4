/*
 * Lists orders, showing each one's total cost and date. Tapping either the row container or its go
 * button constructs a DialogViewOrderDetails for the order at that holder's current adapter
 * position.
 */
package com.norsanor.sawtech.modules.lastOrders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.user.DialogViewOrderDetails;
import com.norsanor.sawtech.utils.DataUtils;

import java.util.List;

public class RecyclerViewAdapterOrderPro extends RecyclerView.Adapter<RecyclerViewAdapterOrderPro.MyViewHolder> {
    private List<Order> orders;
    private LayoutInflater inflater;
    private DialogViewOrderDetails dialogViewOrderDetails;
    private Context context;

    public RecyclerViewAdapterOrderPro(Context context, List<Order> orders) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.orders = orders;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.custom_order_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        setView(holder, position);
    }

    private void setView(MyViewHolder holder, int position) {

        Order order = orders.get(position);
        // String concatenation uses the value's string form followed by " LE", so a total of 250
        // becomes "250 LE".
        holder.txt_orderTotalCost.setText(order.getTotalCost() + " " + "LE");
        // DataUtils turns the order's Unix-time date into a date string, the same formatting
        // RecyclerAdapterOrderStatus uses for its row headers.
        holder.txt_OrderDate.setText(DataUtils.getDateStringUnixTime(order.getDate()));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_OrderDate, txt_orderTotalCost;

        public MyViewHolder(View itemView) {
            super(itemView);


            txt_OrderDate = itemView.findViewById(R.id.txt_OrderDate);
            txt_orderTotalCost = itemView.findViewById(R.id.txt_orderTotalCost);

            // Both views share this holder as their listener, and onClick gives them the same
            // action.
            itemView.findViewById(R.id.lastOrder_container).setOnClickListener(this);
            itemView.findViewById(R.id.imgBtn_go).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lastOrder_container:

                    getOrderItems();
                    break;

                case R.id.imgBtn_go:
                    getOrderItems();
                    break;
            }
        }

        private void getOrderItems() {
            // getAdapterPosition reads the row's position at tap time rather than at bind time.
            // Constructing the dialog with the context and that order is the whole action, and the
            // instance replaces whatever the adapter field held before.
            dialogViewOrderDetails = new DialogViewOrderDetails(context, orders.get(getAdapterPosition()));

        }

    }

}
