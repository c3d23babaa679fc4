package talrenia.com.utils.api.base;

import java.util.ArrayList;

/**
 * A response body with a data list, whether another page follows, and the database error flag.
 */
public class BaseResponseData<T> extends BaseResponse {
    private ArrayList<T> data;
    private boolean hasNext;
    private boolean dataBaseError;

    public ArrayList<T> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isDataBaseError() {
        return dataBaseError;
    }
}
