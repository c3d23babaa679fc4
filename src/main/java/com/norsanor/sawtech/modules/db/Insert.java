/*
 * Writes server data into the default Realm database. allData replaces every stored Product and
 * Order with the rows in the given JSON arrays, inside one transaction. saveNewOrderDb stores one
 * order under the id from an API response and the current time. Each public method opens and
 * closes its own Realm instance. The private helpers use the realm field and so must run inside
 * allData's open transaction.
 */
package com.norsanor.sawtech.modules.db;

import android.content.Context;

import com.norsanor.sawtech.modules.API.utiles.ApiResult;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.products.Product;

import io.realm.Realm;
import io.realm.internal.IOException;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class Insert {

    private Context context;
    private Realm realm;

    public Insert(Context context) {
        this.context = context;
    }


    /**
     * Products are written before orders in the same transaction; a null or empty array leaves
     * that table empty because each helper deletes first.
     */
    public synchronized void allData(JSONArray productsJsonArray, JSONArray OrdersArray) {
        realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            product(productsJsonArray);
            userOrders(OrdersArray);
            realm.commitTransaction();
        } catch (IOException e) {
        } finally {
            realm.close();
        }
    }


    private synchronized void userOrders(JSONArray array) {
        // Deleting first makes this a replacement, not a merge: orders missing from the array are
        // removed.
        realm.delete(Order.class);
        if (array != null)
            if (array.length() > 0)
                realm.createOrUpdateAllFromJson(Order.class, array);
    }

    private synchronized void product(JSONArray array) {
        realm.delete(Product.class);
        if (array != null)
            if (array.length() > 0)
                realm.createOrUpdateAllFromJson(Product.class, array);
    }


    public void saveNewOrderDb(ApiResult apiResult, Order order) {
        Realm r = Realm.getDefaultInstance();
        try {
            // A missing orderId field throws JSONException, which is caught, so nothing is
            // written.
            order.setId(apiResult.getJsonObjectResult().getInt("orderId"));
            // Stores whole seconds since the epoch; integer division drops milliseconds, so 12345
            // ms becomes 12.
            order.setDate((new Date().getTime()) / 1000);
            r.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(order);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            r.close();
        }

    }
}
