package com.veltevio.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galranex.userSystem.JNI.UserSystemCallBack;
import com.talnora.os.entrance.EfunPlatform;

import org.lorranor.iGame.iGame;

/** Hands the native game's requests, posted by UserSystemPurchaseUtil, to iGame on the UI thread. */
public class MessageHandler extends Handler {
    private final iGame game;

    public MessageHandler(Context context) {
        super(Looper.getMainLooper());
        game = (iGame) context;
    }

    public static boolean isLogin() {
        return iGame.getInstance() != null && iGame.getInstance().isLogin;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = (Bundle) msg.obj;
        switch (msg.what) {
        case 1: // the game's "price" is the product index
            game.dobilling(Integer.parseInt(b.getString("price")), b.getString("price"), b.getString("orderId"),
                    Integer.parseInt(b.getString("roleId")), Integer.parseInt(b.getString("serverId")),
                    b.getString("roleName"), Integer.parseInt(b.getString("roleLevel")));
            break;
        case 2:
            game.Login();
            break;
        case 4: // the user centre is the platform's floating menu
            EfunPlatform.getInstance().efunVisibilityFloatView(game);
            break;
        case 5:
            game.sendRegistration();
            break;
        case 6: // the SDK keeps no session: the game is told it is signed out and may ask for a new login
            game.isLogin = false;
            game.runOnGLThread(new Runnable() {
                public void run() {
                    UserSystemCallBack.logout();
                }
            });
            break;
        case 7:
            game.checkOrder();
            break;
        case 8:
            game.showOfferWall(msg.arg1 + "_" + msg.arg2);
            break;
        case 9:
            game.inviteFB(b.getString("roleId"), b.getString("serverId"), b.getString("roleName"));
            break;
        default:
            break;
        }
    }
}
