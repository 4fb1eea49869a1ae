package librarys.utils;

import java.util.Observer;

/**
 * Observes the responses of a page's requests (given on the UI thread).
 */
public abstract class StatusObserver implements Observer {
}
