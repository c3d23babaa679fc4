/*
 * Declares a class with no fields or methods.
 */
package com.norsanor.sawtech.utils;

public class MyAnimationListener {
}
