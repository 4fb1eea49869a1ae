/*
 * Paging calls onPaging when a list's last row comes into view.
 */
package librarys.support.callback;

public interface OnPagingListener {
    void onPaging();
}
