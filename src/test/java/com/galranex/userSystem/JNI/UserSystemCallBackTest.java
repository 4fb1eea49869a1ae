package com.galranex.userSystem.JNI;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorranor.VideoPlay.MediaView;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSystemCallBackTest {

    @Test
    public void nativesReachTheGameLibrary() {
        System.loadLibrary("game"); // as iGame's static init does
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            UserSystemCallBack.loginCallBack("10001", "sign", "1700000000");
            MediaView.videoPlayFinish();
        } finally {
            System.setOut(out);
        }
        assertEquals("libgame: loginCallBack(10001, sign, 1700000000)\nlibgame: videoPlayFinish()\n", printed.toString());
    }
}
