package librarys.entity.cs;

/**
 * One message of a question's conversation; replyRole "cs" or "player".
 */
public class ReplyDetail {
    private String replyRole;
    private String replyTime;
    private String content;
    private String img;

    public String getReplyRole() {
        return replyRole;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
