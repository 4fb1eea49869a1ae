/*
 * Wraps the answer's result object; the points are read through getResult().getPoints(), and
 * getResult() is null if nothing filled the field.
 */
package librarys.entity.person;

import librarys.entity.CodeMessage;

/**
 * The medal points a finished task earned.
 */
public class GetRewardResult extends CodeMessage {
    private Reward result;

    public Reward getResult() {
        return result;
    }

    public static class Reward {
        private int points;

        public int getPoints() {
            return points;
        }
    }
}
