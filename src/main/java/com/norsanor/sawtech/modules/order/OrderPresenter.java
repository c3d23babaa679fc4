/*
 * Sends a confirmed order once the network check passes, by one of two paths chosen from the saved
 * guest flag. A guest fills in a form, and the order goes out as an email through a mail app on
 * the device. A signed-in user's order is posted as JSON in a background task with a progress
 * dialog. Results return through OrderView: cancel after the guest email or after the guest form
 * is cancelled, and sendingSucceed or sendingError after the server responds. After a successful
 * server response, the result and the order are saved locally.
 */
package com.norsanor.sawtech.modules.order;

import android.app.ProgressDialog;
import android.content.Context;

import com.norsanor.sawtech.modules.API.utiles.ApiResult;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.base.OnTask;
import com.norsanor.sawtech.modules.base.onCheck;
import com.norsanor.sawtech.modules.db.Insert;
import com.norsanor.sawtech.modules.login.RequestTask;
import com.norsanor.sawtech.utils.CheckNetwork;
import com.norsanor.sawtech.utils.Exe;

import de.cketti.mailto.EmailIntentBuilder;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPresenter {
    private Context context ;
    private OrderView orderView;
    private GuestFormDataDialog guestFormDataDialog;

    public OrderPresenter(Context context, OrderView orderView) {
        this.context = context;
        this.orderView = orderView;
        }

    /**
     * The guest flag is read again on each send, so it picks the path at that moment.
     */
    public void sendOrder(final Order order){


       CheckNetwork.isConnected(context, new onCheck() {
           @Override
           public void True() {
               if(MyApp.getShared().getBoolean(KeyShared.IsGuest)){
                   handelOrderGuest(order);
                   }else{
                   sendingOrderToServer(order);
                   }
           }
            @Override
           public void False() {}
       });

    }

    void handelOrderGuest(final Order order) {

        openGuestFormDataDialog(order);

    }

    private void openGuestFormDataDialog(final Order order){


        // Kept in a field so the confirm callback can dismiss the form.
        guestFormDataDialog=new GuestFormDataDialog(context, false, new OnDialogGetData() {
            @Override
            public void onDialogConfirmed(ArrayList array) {

                // Only when a mail app was started are the view cancelled and the form closed;
                // otherwise the form stays open and an alert is shown.
                if(sendEmailOrder(order,array)){
                    orderView.cancel();
                    guestFormDataDialog.dismiss();

                    }else {
                         Exe.alertDialogInfo(context,"There are no email clients installed.");
                }
            }
            @Override
            public void onDialogCanceled() {

                orderView.cancel();

            }
        });
    }



    /**
     * Builds {orderNumber, userId, totalcost, orderItems:[{productId, quantity}]}; on a
     * JSONException the stack trace is printed and the partly filled object is returned.
     */
    private  JSONObject getOrderJson(Order order){


        JSONObject orderJsonObject =null;

        try {
            orderJsonObject = new JSONObject();
            orderJsonObject.put("orderNumber",order.getOrderNumber());
            orderJsonObject.put("userId",order.getUser().getId());
            orderJsonObject.put("totalcost",order.getTotalCost());
            RealmList<OrderItem> orderItems=  order.getOrderItem();

            JSONArray orderItemsJsonArray= new JSONArray();
             for(OrderItem orderItem : orderItems){

                 JSONObject orderItemJsonObject=new JSONObject();
                 orderItemJsonObject.put("productId",orderItem.getProduct().getId());
                 orderItemJsonObject.put("quantity",orderItem.getQuantity());
                 orderItemsJsonArray.put(orderItemJsonObject);
                }
            orderJsonObject.put("orderItems",orderItemsJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderJsonObject;
    }
    private long getOrderNumber(){
        // Current milliseconds plus the saved user id, e.g. 1,000,000 + 42 gives 1,000,042.
        return System.currentTimeMillis() + MyApp.getShared().getInt(KeyShared.userId);

    }
    private boolean sendEmailOrder(Order order,ArrayList array){

        String email=MyApp.getShared().getString(KeyShared.Company.email);

        // With no saved company email, false is returned and the caller shows the "no email
        // clients" alert.
        if(email==null) return false;
        // start returns whether a mail app could be launched; that boolean becomes the method's
        // result.
        return   EmailIntentBuilder.from(context)
                .to(email)
                .subject("New order from guest .. " +
                                "Total Cost : "+order.getTotalCost()+" E.L"
                )
                .body(getOrderEmailBody(order,array))
                .start();

        }
    private String getOrderEmailBody(Order order,ArrayList array){
        StringBuilder orderEmailBody=new StringBuilder();
        // As a side effect, the order's date is set to seconds since the epoch, and the body
        // prints that number.
        order.setDate(new Date().getTime()/1000L);
        orderEmailBody.append("order date : "+order.getDate()+"\n  ");
        orderEmailBody.append("- - - - - - - - - - - - - - - - -"+"\n\n");
        // The guest values are read by the indices the form used: name, phone, address.
        orderEmailBody.append("From : "+array.get(0)+"\n");
        orderEmailBody.append("Phone  : "+array.get(1)+"\n");
        orderEmailBody.append("Address  : "+array.get(2)+"\n");
        RealmList<OrderItem> orderItems=order.getOrderItem();
        orderEmailBody.append("order item  number : "+orderItems.size()+"\n ");
        orderEmailBody.append("- - - - - - - - - - - - - - - - - "+"\n\n");
         for(int i = 0; i < orderItems.size(); i++){
            OrderItem orderItem=orderItems.get(i);
            // E.g. the first item with quantity 2 at price 15.0 gives "1- name", then "2 X 15.0 =
            // 30.0 E.L".
            orderEmailBody.append((i+1)+
                    "- "+orderItem.getProduct().getProductName()+"\n "+
                    orderItem.getQuantity()+
                    " X "+orderItem.getProduct().getPrice()+
                    " = "+(orderItem.getProduct().getPrice()*orderItem.getQuantity())+
                    " E.L\n\n ");
          }
        orderEmailBody.append("- - - - - - - - - - - - - - - - -"+"\n");
        orderEmailBody.append("TotalCost : "+order.getTotalCost()+" E.L");
        return orderEmailBody.toString();

       }
    public void sendingSucceed() {

         orderView.sendingSucceed();

    }
    public void sendingError(Order order) {

        orderView.sendingError(order);

    }

    private boolean sendingOrderToServer(final Order order){

        final ProgressDialog progressDialog= Exe.getProgressDialog(context);

        // A new order number is set on each send, so a retry goes out under a different number.
        order.setOrderNumber(getOrderNumber());
        final JSONObject orderJson=getOrderJson(order);

        // Progress is shown before the POST, the POST runs in the background, and the response
        // check runs before the progress dialog is dismissed.
        new RequestTask(new OnTask() {
            @Override
            public void onPreExecute() {
                progressDialog.show();
            }
            @Override
            public ApiResult doInBackground() {
                return MyApp.getExeQuery().callPostOrder(orderJson);
            }
            @Override
            public void onTaskCompleted(ApiResult result) {
                    checkNewOrderRespnose(result,order);
                    progressDialog.dismiss();
            }
        }).execute();
        // Returns true whatever happens; the real outcome arrives later through the view.
        return true;

    }

    private void checkNewOrderRespnose(ApiResult result, Order order){

        if(result.isResponseSucceed()){

            // The view is told about success before the result and the order are written to the
            // local database.
            sendingSucceed();
            saveOrderDb(result,order);

        }else{

            // In the basket dialog this shows an alert that can resend the same order.
            sendingError(order);
        }

    }
    private void saveOrderDb(ApiResult result, Order order){
        Insert insert= new Insert(context);
        insert.saveNewOrderDb(result, order);

        }
}
