/*
 * A product record stored by Realm under a unique int id, created either empty or from one JSON
 * object.
 */
package com.norsanor.sawtech.modules.products;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class Product extends RealmObject {

    @PrimaryKey
    private int id;
    private String photoUrl;
    private String photoPath;
    private String productName;
    private String title;
    private String unitWeight;
    private double price;
    private int unitsNumber;
    private int ordermax;
    private int ordermin;

    /**
     * Realm creates instances through this no-argument constructor; all fields stay at their
     * defaults.
     */
    public Product() {
    }

    /**
     * Keys are read in order, and each getInt, getString or getDouble throws on a missing key or a
     * wrong type. The catch only logs, so fields read before a failure keep their values and the
     * rest, photoUrl included, stay 0 or null. photoPath is never set here.
     */
    public Product(JSONObject object) {
        try {
            setId(object.getInt("id"));
            setProductName(object.getString("name"));
            setPrice(object.getDouble("price"));
            setTitle(object.getString("title"));
            setUnitWeight(object.getString("wight"));
            setUnitsNumber(object.getInt("unitnumber"));
            setOrdermax(object.getInt("ordermax"));
            setOrdermin(object.getInt("ordermin"));
            setPhotoUrl(object.getString("photoUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * An int argument such as setPrice(25) resolves to this float overload, the more specific
     * widening; both overloads store into the same double field.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnitsNumber() {
        return unitsNumber;
    }

    public void setUnitsNumber(int unitsNumber) {
        this.unitsNumber = unitsNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getOrdermin() {
        return ordermin;
    }

    public void setOrdermin(int ordermin) {
        this.ordermin = ordermin;
    }

    public int getOrdermax() {
        return ordermax;
    }

    public void setOrdermax(int ordermax) {
        this.ordermax = ordermax;
    }


    public String getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(String unitWeight) {
        this.unitWeight = unitWeight;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
