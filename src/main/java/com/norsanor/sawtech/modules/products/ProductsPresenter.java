/*
 * Holds the basket as a list of OrderItems and connects product rows to the order dialog. The
 * first add creates the list, and each add reports the new size through OnBasket. makeOrder packs
 * the user, the list and the summed cost into an Order for OrderBacketDialog. The dialog's cancel
 * or successful send empties the basket by setting the list back to null.
 */
package com.norsanor.sawtech.modules.products;

import android.content.Context;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.login.User;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.order.OrderBacketDialog;
import com.norsanor.sawtech.modules.order.OrderItem;
import com.norsanor.sawtech.modules.order.OrderView;
import com.norsanor.sawtech.utils.Exe;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.LinkedList;
import java.util.List;

public class ProductsPresenter implements ProductsView, OrderView {
    private Context context;
    private User user;
    private RealmList<OrderItem> orderItems;
    private OnBasket onBasket;

    public ProductsPresenter(Context context, User user, OnBasket onBasket) {
        this.context = context;
        this.user = user;
        this.onBasket = onBasket;
    }


    public void setOrderItems() {
        orderItems = new RealmList<OrderItem>();

    }

    @Override
    public void makeOrder() {
        if (!isOrderItemsEmpty()) {
            Order order = new Order();
            order.setUser(user);
            order.setOrderItem(orderItems);
            order.setTotalCost(getOrderTotalCost(orderItems));
            openOrderDialog(order);
        } else Exe.massage(context, context.getString(R.string.selectOrderItem));
    }

    /**
     * Empty here means not yet created. Within this class the list is made only right before an
     * add, and reset sets it back to null.
     */
    private boolean isOrderItemsEmpty() {
        return orderItems == null;
    }

    private void openOrderDialog(Order order) {
        // The presenter fills both of the dialog's callback parameters, so cancel and
        // sendingSucceed arrive back here.
        new OrderBacketDialog(context, order, this, this).show();
    }

    @Override
    public void onAdd(OrderItem orderItem) {
        addToBasket(orderItem);
        // The count is of entries, not units: two adds with quantity 5 each report 2.
        onBasket.onQuantityChanged(orderItems.size());
    }

    @Override
    public void onQuantityChanged(int quantity) {
        onBasket.onQuantityChanged(quantity);
    }

    @Override
    public void contactUs() {

    }

    /**
     * Sums quantity × price over the items, so 2 × 25.0 plus 1 × 22.0 gives 72.0, and an empty
     * list gives 0. The list must be non-null and each item must have a product.
     */
    public static double getOrderTotalCost(RealmList<OrderItem> orderItems) {
        double totalCost = 0;
        for (OrderItem orderItem : orderItems) {
            totalCost += (orderItem.getQuantity() * orderItem.getProduct().getPrice());
        }
        return totalCost;
    }

    private void addToBasket(OrderItem orderItem) {
        addOrderItems(orderItem);
    }

    private void addOrderItems(OrderItem orderItem) {
        if (isOrderItemsEmpty())
            setOrderItems();
        // Adding the same product again adds a separate entry; quantities are not merged.
        orderItems.add(orderItem);
    }


    public List<Product> getProductData() {
        // Returns the query result over every Product in the default Realm instance.
        Realm mRealm = Realm.getDefaultInstance();
        return mRealm.where(Product.class).findAll();
    }

    /**
     * Five in-memory products with only id, name and price set; the int prices go through
     * setPrice(float).
     */
    private List<Product> dummyProducts() {
        List<Product> products = new LinkedList<Product>();
        Product product1 = new Product();
        product1.setId(1);
        product1.setProductName("كارتونة كبيرة");
        product1.setPrice(25);
        products.add(product1);

        Product product2 = new Product();
        product2.setId(2);
        product2.setProductName("كارتونة صغيرة");
        product2.setPrice(26);
        products.add(product2);

        Product product3 = new Product();
        product3.setId(3);
        product3.setProductName("جالون");
        product3.setPrice(22);
        products.add(product3);
        Product product4 = new Product();
        product4.setId(4);
        product4.setProductName("جالون مرتجع");
        product4.setPrice(59);
        products.add(product4);

        Product product5 = new Product();
        product5.setId(5);
        product5.setProductName("تغيير جالون");
        product5.setPrice(19);
        products.add(product5);

        return products;
    }

    public void reset() {
        orderItems = null;
    }

    @Override
    public void orderConfirm(Order order) {

    }

    @Override
    public void cancel() {
        reset();
    }


    @Override
    public void sendingSucceed() {
        reset();
    }

    @Override
    public void sendingError(Order order) {

    }



}
