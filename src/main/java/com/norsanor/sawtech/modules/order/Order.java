/*
 * Order stored by Realm: id is the primary key, the items and the status history are Realm lists,
 * and it also keeps the total cost, a date and the current status id. The user is marked @Ignore,
 * so Realm does not store it and it lives only on this object in memory.
 */
package com.norsanor.sawtech.modules.order;

import com.norsanor.sawtech.modules.login.User;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Order extends RealmObject {
    @PrimaryKey
    private int id;
    /**
     * Set just before a server send from the current time plus the saved user id.
     */
    private long orderNumber ;
    private RealmList<OrderItem> orderItem;
    /**
     * Recomputed from the remaining items whenever a basket row is deleted.
     */
    private double totalCost;
    /**
     * The guest email path stores seconds since the epoch here.
     */
    private long date;
    private RealmList<OrderStatu> orderStatus;
    private int currentStatusId;

    /**
     * Not persisted; it must be set before the order is converted to JSON, which reads the user's
     * id.
     */
    @Ignore private User user;


    public long getOrderNumber() { return orderNumber; }
    public void setOrderNumber(long orderNumber) { this.orderNumber = orderNumber; }
    public void setOrderStatus(RealmList<OrderStatu> orderStatus) { this.orderStatus = orderStatus; }
    public int getCurrentStatusId() { return currentStatusId; }
    public void setCurrentStatusId(int currentStatusId) { this.currentStatusId = currentStatusId; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public RealmList<OrderStatu> getOrderStatus() { return orderStatus; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public RealmList<OrderItem> getOrderItem() { return orderItem; }
    public void setOrderItem(RealmList<OrderItem> orderItem) { this.orderItem = orderItem; }
    public double getTotalCost() { return totalCost; }
    public void setTotalCost(double totalCost) { this.totalCost = totalCost; }


    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
}
