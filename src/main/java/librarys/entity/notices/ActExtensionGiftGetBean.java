package librarys.entity.notices;

import librarys.entity.CodeMessage;

/**
 * The medals (gold) that a notice's reward gave.
 */
public class ActExtensionGiftGetBean extends CodeMessage {
    private int goldValue;

    public int getGoldValue() {
        return goldValue;
    }
}
