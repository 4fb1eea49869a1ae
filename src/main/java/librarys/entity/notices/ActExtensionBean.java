package librarys.entity.notices;

import java.util.ArrayList;

import librarys.entity.game.Game;

/**
 * A system notice: a game to try, its tasks and reward. currentState "0" to do, "1" reward ready, "2" rewarded.
 */
public class ActExtensionBean {
    private String currentState;
    private Game gameBean;
    private String context;
    private String endTime;
    private ArrayList<String> arrayOfTask;

    public String getCurrentState() {
        return currentState;
    }

    /**
     * State is the only field that can change after construction; its values are "0", "1" or "2".
     */
    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public Game getGameBean() {
        return gameBean;
    }

    public String getContext() {
        return context;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * This returns the list itself, so changes to it reach the bean.
     */
    public ArrayList<String> getArrayOfTask() {
        return arrayOfTask;
    }
}
