/*
 * Turns game-side requests for login, payment, account display, offer wall, order checks, logout,
 * registration and invites into Messages sent to one shared MessageHandler, which does the actual
 * work. init must run before any other sending method, because each one calls sendMessage on the
 * static handler that init creates. isLogin is the exception, since it calls a static
 * MessageHandler method instead.
 */
package com.galranex.userSystem.JNI;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.veltevio.util.Configuration;
import com.veltevio.util.MessageHandler;

public class UserSystemPurchaseUtil implements Configuration{
	
	private static MessageHandler messageHandler;
	private static Context iContext;
	
	public UserSystemPurchaseUtil() {
	}
	
	/**
	 * Replaces both static fields, so a later call rebinds every subsequent message to the new
	 * context's handler.
	 */
	public static void init(Context context){
		iContext = context;
		messageHandler = new MessageHandler(iContext);
	}

	
	public static void notifyToLogin() {
		Message msg = new Message();
		msg.what = 2;
		messageHandler.sendMessage(msg);
	}
	
	public static void showUser(){
		Message msg = new Message();
		msg.what = 4;
		messageHandler.sendMessage(msg);
	}
	
	public static void showOfferWall(int serverID,int RoleID){
		Message msg = new Message();
		msg.what = 8;
		msg.arg1 = serverID;
		msg.arg2 = RoleID;
		messageHandler.sendMessage(msg);
	}
	
	public static void checkOrder(){
		Message msg = new Message();
		msg.what = 7;
		messageHandler.sendMessage(msg);
	}
	
	public static boolean isLogin(){
		return MessageHandler.isLogin();
	}
	
	 
	public static void logout(){
		Message msg = new Message();
		msg.what = 6;
		messageHandler.sendMessage(msg);
	}
	
	
	
	public static void sendRegistration(){
		Message msg = new Message();
		msg.what = 5;
		messageHandler.sendMessage(msg);
	}
	
	/**
	 * Every value is sent as a string, so ints are concatenated with an empty string, and a null
	 * productName or payCode becomes the text "null". The extraInfo and vipLevel arguments travel
	 * under the keys roleName and roleLevel.
	 */
	public static void notifyToPay(int price, String productName,String payCode,int roleID,int serverID, String extraInfo,int vipLevel){
		Bundle bundle = new Bundle();
		bundle.putString("price", price+"");
		bundle.putString("productId", productName+"");
		bundle.putString("orderId", payCode+"");
		
		bundle.putString("roleId", roleID+"");
		bundle.putString("serverId", serverID+"");
		bundle.putString("roleName", extraInfo);
		
		bundle.putString("roleLevel", vipLevel+"");
		Message msg = new Message();
		msg.obj = bundle;
		msg.what = 1;
		messageHandler.sendMessage(msg);
		
	}
	
	public static void invite(int roleId, int serverID, String roleName){
			Bundle b = new Bundle();
			b.putString("roleId", roleId+"");
			b.putString("serverId", serverID+"");
			b.putString("roleName", ""+roleName);
			
			Message msg = new Message();
			msg.obj = b;
			msg.what = 9;
			messageHandler.sendMessage(msg);
			
	}
	
}
