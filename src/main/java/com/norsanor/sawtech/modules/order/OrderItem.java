/*
 * One line of an order stored by Realm: a product, a quantity and a stored totalPrice under an int
 * primary key. The basket dialog and the guest email compute subtotals as quantity times the
 * product's price instead of reading totalPrice.
 */
package com.norsanor.sawtech.modules.order;

import com.norsanor.sawtech.modules.products.Product;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OrderItem extends RealmObject {


    @PrimaryKey
    private int id;
    private int quantity;
    private Product product;
    private double totalPrice;

    public double getTotalPrice() { return totalPrice; }
    public void setTotalPrice(double totalPrice) { this.totalPrice = totalPrice; }
    public void setProduct(Product product) { this.product = product; }
    public Product getProduct() { return product; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }




}
