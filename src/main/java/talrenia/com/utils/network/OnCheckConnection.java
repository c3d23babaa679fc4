/*
 * Callback pair for reporting whether a connection check failed or succeeded.
 */
package talrenia.com.utils.network;

public interface OnCheckConnection
{
    void ConnectionError();
    void ConnectionTrue();

}
