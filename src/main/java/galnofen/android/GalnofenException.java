package galnofen.android;

/**
 * Base of the SDK's Facebook errors.
 */
public class GalnofenException extends Exception {

    public GalnofenException(String message) {
        super(message);
    }
}
