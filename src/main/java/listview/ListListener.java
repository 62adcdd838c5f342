/*
 * Abstract data source driven by ListPresenter, which installs itself through setCallback and then
 * calls loadData with load type 0, 1 or 2.
 */
package listview;

public abstract class ListListener {
    public ResultCallback callback;

    protected abstract void loadData(int loadType);

    protected abstract void onLoadMoreStart();

    protected abstract void onError();

    protected abstract void onRefreshStart();

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
