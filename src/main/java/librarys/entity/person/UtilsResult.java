/*
 * Holds the three choice lists of the profile form. Each list holds ItemInfo key and value pairs,
 * and a list may be null if the answer lacks it.
 */
package librarys.entity.person;

import java.util.ArrayList;

import librarys.entity.CodeMessage;

/**
 * The choice lists of the profile form.
 */
public class UtilsResult extends CodeMessage {
    private ArrayList<ItemInfo> areaArray;
    /**
     * These are occupation choices, held as keys and shown values.
     */
    private ArrayList<ItemInfo> occupationArray;
    private ArrayList<ItemInfo> favouriteGameArray;

    public ArrayList<ItemInfo> getAreaArray() {
        return areaArray;
    }

    public ArrayList<ItemInfo> getOccupationArray() {
        return occupationArray;
    }

    public ArrayList<ItemInfo> getFavouriteGameArray() {
        return favouriteGameArray;
    }
}
