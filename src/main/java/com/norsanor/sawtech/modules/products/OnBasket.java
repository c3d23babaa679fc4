/*
 * Callback for basket changes: an item was added, or the item count changed.
 */
package com.norsanor.sawtech.modules.products;

import com.norsanor.sawtech.modules.order.OrderItem;

public interface OnBasket {
    void onAdd(OrderItem orderItem);
    void onQuantityChanged(int quantity);
}
