package librarys.entity;

import java.io.Serializable;

/**
 * The result code and message that every platform answer carries ("1000" is done).
 */
public class CodeMessage implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
