/* Stand-in for the cocos2d-x engine's helper (its sound engine is outside this repository): there is no sound to stop. */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static void stopAllEffects() {
    }

    public static void stopBackgroundMusic() {
    }
}
