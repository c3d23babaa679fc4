package talrenia.com.utils.api.base;

/**
 * A response body with no data: whether the server had any, and its message.
 */
public class BaseResponse {
    private boolean hasData;
    private String msg;

    public boolean isHasData() {
        return hasData;
    }

    public String getMsg() {
        return msg;
    }
}
