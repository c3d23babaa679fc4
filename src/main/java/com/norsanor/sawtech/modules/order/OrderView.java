/*
 * Contract between the order presenter and its view: confirm, cancel, and send success or failure.
 */
package com.norsanor.sawtech.modules.order;

public interface OrderView  {
    void orderConfirm(Order order);
    void cancel();
    void sendingSucceed();
    void sendingError(Order order);
}
