package com.veltevio.util;

/** Marks the game's classes that talk to the native game (iGame, UserSystemPurchaseUtil). */
public interface Configuration {
}
