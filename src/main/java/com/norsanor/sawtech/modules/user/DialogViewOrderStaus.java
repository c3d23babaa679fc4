/*
 * Shows a full-screen dialog with an order's status history, grouped by timestamp in a one-column
 * RecyclerView. Creating the instance builds and shows the dialog at once. setOrderItemsRow first
 * adds an "order created" status stamped with the order date. It then folds each of the order's
 * statuses into a LinkedHashMap keyed by date, so statuses with the exact same date share one
 * list. The map is handed to RecyclerAdapterOrderStatus from a posted Runnable.
 */
package com.norsanor.sawtech.modules.user;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.lastOrders.RecyclerAdapterOrderStatus;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.order.OrderStatu;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class DialogViewOrderStaus implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Order order;
    private LinearLayout lin_containerOrderStatus;
    private RecyclerView mRecyclerView;

    public DialogViewOrderStaus(Context context, Order order) {
        this.context = context;
        this.order = order;

        show();
    }

    private void show() {
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view_orders_status);
        setWindowAttributes(dialog);
        ini();
        setOrderItemsRow();
        dialog.show();
    }

    private void ini() {
        lin_containerOrderStatus = dialog.findViewById(R.id.lin_containerOrderStatus);
        dialog.findViewById(R.id.imgBtn_close).setOnClickListener(this);
        mRecyclerView = dialog.findViewById(R.id.orderStatus_recycler_view);
    }

    private void setOrderItemsRow() {

        // This entry is built here rather than taken from the order, so the history begins with
        // creation even when getOrderStatus() is empty.
        OrderStatu firstOrderStatu=new OrderStatu();
        firstOrderStatu.setDate(order.getDate());
        firstOrderStatu.setName(context.getString(R.string.orderCreated));

        // A LinkedHashMap keeps insertion order. The creation group therefore comes first, and
        // later groups follow the order of the status list rather than being sorted by date.
        LinkedHashMap<Long,LinkedList<OrderStatu>> statusLinkedHashMap=new LinkedHashMap<Long,LinkedList<OrderStatu>>();
        LinkedList<OrderStatu> firstOrderStatus=new LinkedList<>();
        firstOrderStatus.add(firstOrderStatu);

        statusLinkedHashMap.put(order.getDate(),firstOrderStatus);
        for (OrderStatu orderStatu : order.getOrderStatus()) {

            // Example: with order date 50 and statuses at 100, 200 and 100, the keys are 50, 100
            // and 200, with two statuses under 100. A status whose date equals the order date
            // joins the creation group.
            if(statusLinkedHashMap.containsKey(orderStatu.getDate())){
                statusLinkedHashMap.get(orderStatu.getDate()).add(orderStatu);
            }else {
                LinkedList<OrderStatu> orderStatus=new LinkedList<>();
                orderStatus.add(orderStatu);
                statusLinkedHashMap.put(orderStatu.getDate(),orderStatus);
            }
        }
        setRecyclerView(statusLinkedHashMap);
    }
    private void setWindowAttributes(Dialog dialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window w = dialog.getWindow();
        w.clearFlags(1000);
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.copyFrom(w.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_close:
                closeDialog();
                break;
        }
    }

    private void closeDialog() {
        dialog.dismiss();
    }

    private void setRecyclerView(final LinkedHashMap<Long, LinkedList<OrderStatu>> statusLinkedHashMap) {
        // The Handler binds to the calling thread's looper, so the adapter is set up only after
        // the current message finishes, which is after dialog.show() in show() has run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Tells the RecyclerView that adapter content changes do not alter its own size,
                // which lets it skip relayout of itself.
                mRecyclerView.setHasFixedSize(true);
                // A staggered grid with a single vertical span lays the groups out as a plain
                // vertical list.
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
                RecyclerAdapterOrderStatus recyclerAdapter = new RecyclerAdapterOrderStatus(context, statusLinkedHashMap);
                mRecyclerView.setAdapter(recyclerAdapter);
            }
        });
    }
}
