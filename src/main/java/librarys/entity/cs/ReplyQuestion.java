/*
 * Holds one customer-service question as it is filled from an answer. It has setters only for the
 * unread flag and the delete checkbox, so those are the only fields that change after loading. It
 * is Serializable and can be passed in an Intent or Bundle.
 */
package librarys.entity.cs;

import java.io.Serializable;

/**
 * One of the member's questions to customer service. replyStatus "9" is closed; hasNew "1" has an unread reply.
 */
public class ReplyQuestion implements Serializable {
    private String tgppid;
    private String questionTitle;
    private String theQuestions;
    private String img;
    private String replyStatus;
    private String lastModifiedTime;
    private String hasNew;
    /**
     * checkToDelete is the selection state of the list's delete mode and is changed only through
     * setCheckToDelete.
     */
    private boolean checkToDelete;

    public String getTgppid() {
        return tgppid;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getTheQuestions() {
        return theQuestions;
    }

    public String getImg() {
        return img;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getHasNew() {
        return hasNew;
    }

    /**
     * hasNew stays a string, so any check compares it with "1" and never tests it as a boolean.
     */
    public void setHasNew(String hasNew) {
        this.hasNew = hasNew;
    }

    public boolean isCheckToDelete() {
        return checkToDelete;
    }

    public void setCheckToDelete(boolean checkToDelete) {
        this.checkToDelete = checkToDelete;
    }
}
