/*
 * Declares an empty public class with no fields or methods.
 */
package talrenia.com.utils;

public class App
{
}
