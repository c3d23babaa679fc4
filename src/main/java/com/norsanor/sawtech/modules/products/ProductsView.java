/*
 * Adds ordering and contact actions to the basket callbacks.
 */
package com.norsanor.sawtech.modules.products;

public interface ProductsView extends OnBasket{
    public void makeOrder();
    public void contactUs();

}
