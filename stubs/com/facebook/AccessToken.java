/*
 * Stand-in for Facebook login's AccessToken (see CallbackManager): no token is ever issued here.
 */
package com.facebook;

public class AccessToken {
}
