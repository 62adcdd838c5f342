/*
 * Result hook implemented by ListPresenter, which branches on requestType, so that value should
 * echo the load type passed to loadData.
 */
package listview;

public interface ResultCallback {

    void onResult(int httpCode, int requestType, Object responseData, boolean hasMore, Object footer);
}
