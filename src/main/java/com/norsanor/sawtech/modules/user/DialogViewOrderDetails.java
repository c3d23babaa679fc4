/*
 * Shows a full-screen, untitled dialog for one order. The top shows the order's date, number, item
 * count and total, and below them comes one inflated row per order item. The constructor builds
 * and shows the dialog at once, so creating an instance is all a caller does. show() must call
 * setContentView before ini() looks up views, and ini() must run before setOrderInfo and
 * setOrderItemsRow fill them. The close button dismisses the dialog. The tracking button opens a
 * DialogViewOrderStaus for the same order on top of this one.
 */
package com.norsanor.sawtech.modules.user;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.order.OrderItem;
import com.norsanor.sawtech.utils.DataUtils;

public class DialogViewOrderDetails implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private LinearLayout lin_containerOrderItems;
    private TextView  txt_quantity, txt_totalAmount,txt_orderDate,txt_orderNumber;
    private Order order;

    public DialogViewOrderDetails(Context context,Order order) {
        this.context = context;
        this.order=order;
        show();
    }

    void show() {

        dialog = new Dialog(context);
        // Taps outside the dialog are ignored, so it stays open until it is closed explicitly.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view_order_items);
        setWindowAttributes(dialog);

        ini();

        setOrderInfo();
        setOrderItemsRow();

        dialog.show();
    }

    private void setOrderInfo() {
        // The order date is in seconds; DataUtils multiplies it by 1000 before formatting.
        txt_orderDate.setText(DataUtils.getDateStringUnixTime(order.getDate()));
        txt_orderNumber.setText(""+order.getOrderNumber());
        // This counts item rows, not the sum of their quantities: two items with quantities 3 and
        // 1 show 2.
        txt_quantity.setText(""+order.getOrderItem().size());
        txt_totalAmount.setText(""+order.getTotalCost()+" EGP");
    }

    private void ini() {
        txt_orderDate= dialog.findViewById(R.id.txt_orderDate);
        txt_orderNumber= dialog.findViewById(R.id.txt_orderNumber);
        txt_quantity= dialog.findViewById(R.id.txt_quantity);
        txt_totalAmount= dialog.findViewById(R.id.txt_totalAmount);
        lin_containerOrderItems= dialog.findViewById(R.id.lin_containerOrderItems);
        dialog.findViewById(R.id.imgBtn_close).setOnClickListener(this);
        dialog.findViewById(R.id.btn_tracking).setOnClickListener(this);
    }

    private void setOrderItemsRow() {
        for (OrderItem orderItem : order.getOrderItem()) {
            addOrderItemsRow(orderItem);
        }
    }

    public void setWindowAttributes(Dialog dialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window w = dialog.getWindow();
        w.clearFlags(1000);
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copying the window's current attributes first means only width and height change when
        // they are written back.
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
            case R.id.btn_tracking:
                getOrderDetails();
                break;
        }
    }

    private void getOrderDetails() {
        // The status dialog shows itself from its constructor, so no reference is kept, and this
        // dialog stays open underneath it.
        new DialogViewOrderStaus(context,order);
    }

    private void closeDialog() {
        this.order =null;
        dialog.dismiss();
    }

    private void addOrderItemsRow(OrderItem orderItem) {
        // With a null parent, the row's own root layout parameters are ignored, and the
        // container's defaults apply when addView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_order_items_row_view, null);
        TextView txt_productName = view.findViewById(R.id.txt_productName),
                txt_productPrice=view.findViewById(R.id.txt_productPrice);
        txt_productName.setText(orderItem.getProduct().getProductName());
        // Shows the unit price and the quantity side by side rather than their product.
        txt_productPrice.setText("EGP "+orderItem.getProduct().getPrice()+" X "+ orderItem.getQuantity());
        lin_containerOrderItems.addView(view);
    }
}
