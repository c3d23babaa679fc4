/*
 * Holds the fully qualified class name of java.net.SocketException as a package-private string
 * field.
 */
package talrenia.com.utils.api;

public class ErrorHandle

{
    String SocketException="java.net.SocketException";

}
