/*
 * Stand-in for Facebook's GraphResponse (see CallbackManager).
 */
package com.facebook;

public class GraphResponse {
}
