/*
 * Declares static native entry points, implemented outside Java, for reporting unpacking progress
 * and completion, login, payment and logout events, and for reading the current server and role
 * IDs.
 */
package com.galranex.userSystem.JNI;

public class UserSystemCallBack {
	public native static void updateUncompObbPercentage(int value);
	public native static void uncompObbComplete(boolean success);
	public native static void loginCallBack(String UID, String Token, String Extra);
	public native static void paySuccessCallBack();
	public native static void paySuccessCallBackByOrder(String ORDER);
	public native static int getserverID();
	public native static int getRoleID();
	public native static void logout();
	public native static void sendIapCheckMissPP();
}
