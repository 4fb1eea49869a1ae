package librarys.http.task;

import librarys.http.ResponseProxy;

/**
 * The result of one executed request; the response is null when the request gave none.
 */
public class Commend {
    private final ResponseProxy response;

    /**
     * A null response is kept as null; callers must check it.
     */
    public Commend(ResponseProxy response) {
        this.response = response;
    }

    public ResponseProxy getResponse() {
        return response;
    }
}
