package librarys.support.callback;

/**
 * How a page drives its loading door.
 */
public interface PageConfig {
    boolean loadImmediately();

    boolean autoControlDoor();

    /**
     * These are the request types whose start and end drive the door.
     */
    int[] controllRequest();
}
