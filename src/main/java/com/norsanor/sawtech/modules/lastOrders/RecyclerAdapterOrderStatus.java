/*
 * Renders one row per key of a map whose keys are Unix-time dates and whose values are status
 * lists. Each row shows the date as its header, followed by one name and one time for each status,
 * built as new TextViews at bind time. The constructor copies the keys into orderStatusKey so that
 * a row position can index the map.
 */
package com.norsanor.sawtech.modules.lastOrders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.order.OrderStatu;
import com.norsanor.sawtech.utils.DataUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class RecyclerAdapterOrderStatus extends RecyclerView.Adapter<RecyclerAdapterOrderStatus.MyViewHolder> {
    private LinkedHashMap<Long, LinkedList<OrderStatu>> statusLinkedHashMap;
    /**
     * Filled once by setHasKeys in the map's iteration order; for a LinkedHashMap that is
     * insertion order, so position 0 is the first inserted date.
     */
    LinkedList<Long> orderStatusKey = new LinkedList<>();
    private LayoutInflater inflater;
    Context context;

    public RecyclerAdapterOrderStatus(Context context, LinkedHashMap<Long, LinkedList<OrderStatu>> statusLinkedHashMap) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.statusLinkedHashMap = statusLinkedHashMap;
        setHasKeys();
    }


    private void setHasKeys() {
        for (Long OrderStatusKey : statusLinkedHashMap.keySet()) {
            orderStatusKey.add(OrderStatusKey);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.custom_order_status_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        setView(holder, position);
    }

    private void setView(MyViewHolder holder, int position) {
        // Example: with keys [t1, t2], position 1 shows t2 formatted as a date, then the statuses
        // stored under t2.
        holder.txt_statusDate.setText(DataUtils.getDateStringUnixTime(orderStatusKey.get(position)));
        addStatusDetailsToOrderStatusRow(holder, orderStatusKey.get(position));
    }

    /**
     * Keys come from the map itself, so the lookup finds a list.
     */
    private void addStatusDetailsToOrderStatusRow(MyViewHolder holder, Long statusDate) {
        // recycled rows still hold the views of their previous binding
        holder.lin_statusNames.removeAllViews();
        holder.lin_statusTimes.removeAllViews();

        // Each status adds its name to lin_statusNames and its time to lin_statusTimes in the same
        // iteration, so the two columns line up entry by entry.
        for (OrderStatu orderStatu : statusLinkedHashMap.get(statusDate)) {

            TextView txt_statusName = new TextView(context);
            txt_statusName.setText(orderStatu.getName());
            txt_statusName.setTextColor(context.getResources().getColor(R.color.black));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each text view gets 10 px on every side regardless of
            // screen density.
            layoutParams1.setMargins(10, 10, 10, 10);
            holder.lin_statusNames.addView(txt_statusName, layoutParams1);


            TextView txt_statustime = new TextView(context);
            txt_statustime.setTextColor(context.getResources().getColor(R.color.black));
            txt_statustime.setText(DataUtils.getTimeStringUnixTime(orderStatu.getDate()));
            holder.lin_statusTimes.addView(txt_statustime, layoutParams1);
        }
    }

    @Override
    public int getItemCount() {
        // Uses the map's size, which matches orderStatusKey because both come from the same map at
        // construction.
        return statusLinkedHashMap.size();
    }


    /**
     * Caches the date text and the two column containers that addStatusDetailsToOrderStatusRow
     * clears and refills on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_statusDate;
        LinearLayout lin_statusTimes;
        LinearLayout lin_statusNames;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_statusDate = itemView.findViewById(R.id.txt_statusDate);
            lin_statusTimes = itemView.findViewById(R.id.lin_statusTimes);
            lin_statusNames = itemView.findViewById(R.id.lin_statusNames);
        }
    }


}
