/*
 * A single-method callback, obeyed(), with no arguments or result.
 */
package librarys.support.callback;

public interface OnCompleteListener {
    void obeyed();
}
