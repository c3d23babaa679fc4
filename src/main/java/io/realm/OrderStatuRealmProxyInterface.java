/*
 * Declares getter and setter pairs for a status entry's integer id, String name and long date.
 */
package io.realm;

public interface OrderStatuRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$date();
    public void realmSet$date(long value);
}
