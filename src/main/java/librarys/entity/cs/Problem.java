package librarys.entity.cs;

/**
 * A common question and its answer.
 */
public class Problem {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
