/*
 * Declares getter and setter pairs for a product's fields: integer id, double price, integer
 * ordermin, ordermax and unitsNumber. The String fields are title, unitWeight, productName,
 * photoPath and photoUrl, so unitWeight is held as text rather than as a number.
 */
package io.realm;

public interface ProductRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public int realmGet$ordermin();
    public void realmSet$ordermin(int value);
    public int realmGet$ordermax();
    public void realmSet$ordermax(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$unitWeight();
    public void realmSet$unitWeight(String value);
    public int realmGet$unitsNumber();
    public void realmSet$unitsNumber(int value);
    public String realmGet$productName();
    public void realmSet$productName(String value);
    public String realmGet$photoPath();
    public void realmSet$photoPath(String value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
}
