/*
 * Declares a getter and setter pair for each order item field: integer id and quantity, a linked
 * Product, and a double total price.
 */
package io.realm;

import com.norsanor.sawtech.modules.products.Product;

public interface OrderItemRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    public Product realmGet$product();
    public void realmSet$product(Product value);
    public double realmGet$totalPrice();
    public void realmSet$totalPrice(double value);
}
