/*
 * Shows the basket in a full-screen dialog with one row per order item; the user can delete rows,
 * go back or confirm. The class is itself an OrderView and gives itself to its own OrderPresenter,
 * so send results return here first. It then updates the panels and forwards cancel or success to
 * the outer orderView, and it reports basket counts through onBasket. show must run before any
 * click, because the dialog, presenter and containers are created there. The order is shared with
 * the caller and is changed in place when rows are deleted.
 */
package com.norsanor.sawtech.modules.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.products.OnBasket;
import com.norsanor.sawtech.modules.products.ProductsPresenter;
import com.norsanor.sawtech.utils.Exe;

public class OrderBacketDialog implements View.OnClickListener,OrderView{
    private Context context;
    private Dialog dialog;
    private LinearLayout basketContainer;
    private LinearLayout sendingSucceedContainer;
    private LinearLayout orderConfirmContainer;
    /**
     * The caller's own order object; it is set to null when the dialog is closed or cancelled, so
     * nothing may read it after that.
     */
    private   Order order;
    private OnBasket onBasket;
    private   OrderPresenter orderPresenter;
    /**
     * Outer view that receives cancel and success after this dialog has handled them.
     */
    private  OrderView orderView;


    public OrderBacketDialog(Context context, Order order, OrderView orderView,OnBasket onBasket) {

        this.context = context;
        this.order = order;
        this.orderView=orderView;
        this.onBasket=onBasket;

    }

    public void show(){

        // A new Dialog is built on each call to show.
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);

        // Remove the title of the Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set the layout for the Dialog
        dialog.setContentView(R.layout.dialog_make_order);
        // Set the attribute for the windows of the Dialog
        setWindowAttributes(dialog);
        // ini must come first, because the rows are added to basketContainer, which ini looks up.
        ini();
        setOrderItemsRow();
        dialog.show();
    }

    private void setOrderItemsRow(){

        for (OrderItem orderItem:order.getOrderItem()){
            addOrderItemsRow(orderItem);
        }
    }

    private void addOrderItemsRow(OrderItem orderItem){

        // The row is inflated with no parent, so the layout_ attributes on the row's root are not
        // applied.
        View rowView= LayoutInflater
                .from(context)
                .inflate(R.layout.custom_order_items_row,null);

        TextView txt_productName =rowView.findViewById(R.id.txt_productName);
        TextView txt_productQuantity =rowView.findViewById(R.id.txt_productQuantity);
        TextView txt_subTotal =rowView.findViewById(R.id.txt_subTotal);
        ImageButton imgBtn_deleteRow=rowView.findViewById(R.id.imgBtn_deleteRow);


        txt_productName.setText(orderItem.getProduct().getProductName());
        txt_productQuantity.setText(orderItem.getQuantity()+" unit");
        // Subtotal is quantity times unit price, e.g. 3 units at 12.5 shows "37.5 LE".
        txt_subTotal.setText((orderItem.getQuantity()* orderItem.getProduct().getPrice())+" LE");

        basketContainer.addView(rowView);
        // Every row's delete button uses this one listener; deleteRow finds the row from the
        // button's parent, so the button must be a direct child of the row's root.
        imgBtn_deleteRow.setOnClickListener(this);


    }

    private void ini(){

        orderPresenter=new OrderPresenter(context,this);
        basketContainer=dialog.findViewById(R.id.basketContainer);
        orderConfirmContainer=dialog.findViewById(R.id.orderConfirmContainer);
        sendingSucceedContainer=dialog.findViewById(R.id.sendingSucceedContainer);

        dialog.findViewById(R.id.btn_confirm).setOnClickListener(this);
        dialog.findViewById(R.id.imgBtn_back).setOnClickListener(this);


    }

    public void setWindowAttributes(Dialog dialog) {

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        final Window window = dialog.getWindow();

        window.clearFlags(1000);
        // A transparent window background together with MATCH_PARENT in both directions lets the
        // layout fill the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        lp.copyFrom(window.getAttributes());

        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // All delete buttons share this id, so this single case handles every row.
            case R.id.imgBtn_deleteRow:
                deleteRow(view);
            break;
            case R.id.imgBtn_back:
                // Back only dismisses; the order and the basket count are left as they are.
                dialog.dismiss();
                break;
            case R.id.btn_confirm:
                orderConfirm(order);
                break;
            // This button and the call button get listeners only in showSendingSucceed.
            case R.id.imgBtn_closeSendingSucceed:
                closeDialog();
                    break;
            case R.id.imgBtn_callUs:
                   callUs();
                   break;
        }

    }

    private void callUs() {
        // Opens the dialer with the company phone from shared preferences filled in; it does not
        // place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApp.getShared().getString(KeyShared.Company.phone))));
    }

    private void closeDialog() {

        order=null;
        dialog.dismiss();
    }

    /**
     * The row's index in the container is also the item's index in the order, since rows were
     * added in list order. The total cost becomes that of the items left. Removing the last item
     * cancels the order view and closes the dialog.
     */
    private void deleteRow(View view){

        int index= basketContainer.indexOfChild((View ) view.getParent());

        basketContainer.removeViewAt(index);
        order.getOrderItem().remove(index);
        // Items are removed before the total is recomputed, e.g. items at 30 and 20 leave a total
        // of 20 after the first is deleted.
        order.setTotalCost(ProductsPresenter.getOrderTotalCost(order.getOrderItem()));
        onBasket.onQuantityChanged(order.getOrderItem().size());

        if(order.getOrderItem().size()==0){

            // The outer view is cancelled before closeDialog clears the order.
            orderView.cancel();
             closeDialog();
        }

    }


    @Override
    public void orderConfirm(Order order) {

       // The presenter reports back to this object through cancel, sendingSucceed or sendingError.
       orderPresenter.sendOrder(order);

    }

    @Override
    public void cancel() {

        // Used by the guest path after the email is handed off or the form is cancelled: the
        // basket count drops to 0 and the outer view is told.
        order=null;
        dialog.dismiss();
        onBasket.onQuantityChanged(0);
        orderView.cancel();

    }

    @Override
    public void sendingSucceed() {


        // The window is resized to the success dimensions before the panels are swapped.
        setDialogSize();
        onBasket.onQuantityChanged(0);
        showSendingSucceed();
        orderView.sendingSucceed();
    }


    private void showSendingSucceed(){


        orderConfirmContainer.setVisibility(View.GONE);
        sendingSucceedContainer.setVisibility(View.VISIBLE);

        dialog.findViewById(R.id.imgBtn_closeSendingSucceed).setOnClickListener(this);
        dialog.findViewById(R.id.imgBtn_callUs).setOnClickListener(this);
         // Reads order, so it must run while order is still set.
         viewTotalCost();


    }

    private void viewTotalCost(){

        TextView txt_Cost=dialog.findViewById(R.id.txt_Cost);
        txt_Cost.setText("cost: "+order.getTotalCost()+" LE");

    }

    private void setDialogSize(){

        // getDimension returns pixels as a float, and the cast drops the fraction.
        int height=(int)context.getResources().getDimension(R.dimen.sending_succeed_dialog_height);
        int width=(int)context.getResources().getDimension(R.dimen.sending_succeed_dialog_width);
        dialog.getWindow().setLayout(width,height);

    }

    @Override
    public void sendingError(final Order order) {
        // The resend listener reuses the same order; on the server path sendOrder gives it a new
        // order number each time.
        DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                orderPresenter.sendOrder(order);
            }
        };
        Exe.alertDialog(context,"Error","Please Try Again",listener);
    }


}
