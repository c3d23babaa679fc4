package com.norsanor.sawtech.utils.api;

/**
 * Holds a socket exception class name as a package-private string.
 */
public class ErrorHandle {
    String SocketException = "java.net.SocketException";
}
