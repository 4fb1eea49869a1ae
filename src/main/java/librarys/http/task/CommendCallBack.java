package librarys.http.task;

/**
 * Called on the UI thread when a request is done.
 */
public interface CommendCallBack {
    /**
     * Receives the finished command, whose response may be null.
     */
    void cmdCallBack(Commend commend);
}
