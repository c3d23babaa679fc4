/*
 * Declares getter and setter pairs for an order's fields: integer id, long order number and date,
 * double total cost, and current status id. It also declares pairs for two RealmList links, one of
 * OrderStatu entries and one of OrderItem entries.
 */
package io.realm;

import com.norsanor.sawtech.modules.order.OrderItem;
import com.norsanor.sawtech.modules.order.OrderStatu;

public interface OrderRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public long realmGet$orderNumber();
    public void realmSet$orderNumber(long value);
    public long realmGet$date();
    public void realmSet$date(long value);
    public double realmGet$totalCost();
    public void realmSet$totalCost(double value);
    public int realmGet$currentStatusId();
    public void realmSet$currentStatusId(int value);
    public RealmList<OrderStatu> realmGet$orderStatus();
    public void realmSet$orderStatus(RealmList<OrderStatu> value);
    public RealmList<OrderItem> realmGet$orderItem();
    public void realmSet$orderItem(RealmList<OrderItem> value);
}
