package com.norsanor.sawtech.modules.order;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One status of an order, stored in Realm; date is in seconds.
 */
public class OrderStatu extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private long date;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
}
