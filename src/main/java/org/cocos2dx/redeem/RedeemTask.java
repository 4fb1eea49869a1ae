/*
 * Runs one redemption request on its own thread and turns the server's JSON reply into a listener
 * callback. On status ok it computes computeSign over the info field and RedeemManager.timestamp,
 * and it accepts the reply only when that matches the returned sign; info is then read as the coin
 * amount. After a verified success it stores the code as used and sends a second request reporting
 * it used, ignoring that reply. A status of code used also stores the code as used; any other
 * status is reported as an unknown error with the server's info text.
 */
package org.cocos2dx.redeem;

import org.cocos2dx.PBInstance;
import org.cocos2dx.PBRedeemListener;

final class RedeemTask extends Thread
{
	private final String url;
	private final String code;
	
	RedeemTask(String url ,String code)
	{
		super();
		this.url = url;
		this.code = code;
	}
	
	@Override
	public final void run()
	{
		
		try
		{
			// fetchResponse returns "", null or a line of text instead of throwing, and
			// getJsonField turns a reply it can't parse into empty strings, so such replies reach
			// the unknown-error branch with empty info.
			String message = RedeemManager.fetchResponse(url);
			PBInstance.LogD("PBRedeem", "request url is " + url);
			PBInstance.LogD("PBRedeem", "response value is " + message);
			String status = RedeemManager.getJsonField(message, "status");
			String info = RedeemManager.getJsonField(message, "info");
			if (status.equals("ok")) 
			{
				String sign =  RedeemManager.getJsonField(message, "sign");
				// The reply is signed over info and timestamp joined by a comma, e.g. info 100
				// with timestamp 123 gives "100,123".
				String signData = String.format("%s,%s", info,RedeemManager.timestamp);
				long verifySign = RedeemManager.computeSign(signData);
				// Compared as decimal text because the sign arrives as a JSON string.
				String verifyS = String.format("%d", verifySign);
				PBInstance.LogD("PBRedeem", "current time stamp is " + RedeemManager.timestamp);
				PBInstance.LogD("PBRedeem", "local sign is :" + verifyS);
				PBInstance.LogD("PBRedeem", "remote sign is :" + sign);
				
				if(verifyS.equals(sign))
				{
				    int virtualCoin = 0;
					try
					{
						// If info is not an integer after a valid sign, the method returns without
						// success and the stored state stays locked.
						virtualCoin = Integer.parseInt(info);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						RedeemManager.listener.RedeemFailed(PBRedeemListener.ERROR_CODE_DATA_FORMAT_ERROR, "Data format error");
						PBInstance.LogD("PBRedeem", "Data format error!");
						return;
					}
					
					// The callback comes before the state is saved and the used report is sent, so
					// the listener learns of success even if that later request fails.
					RedeemManager.listener.RedeemSuccess(virtualCoin);
					RedeemManager.saveCodeState(code, 3);
					// This call also replaces RedeemManager.timestamp with a new one.
					String usedURL = RedeemManager.buildVerifyUrl(code, 3);
					PBInstance.LogD("PBRedeem", "usedURL is " + usedURL);
					RedeemManager.fetchResponse(usedURL);
				}
				else
				{
					RedeemManager.listener.RedeemFailed(PBRedeemListener.ERROR_CODE_SIGN_CHECK_FAILED, "sign error");
					PBInstance.LogD("PBRedeem", "Redeem sign check failed!");
				}
			}
			else if(status.equals("code used"))
			{
				RedeemManager.saveCodeState(code, 3);
				RedeemManager.listener.RedeemFailed(PBRedeemListener.ERROR_CODE_USED, info);
				PBInstance.LogD("PBRedeem", "Redeem code has been used!");
			}	
			else
			{
				RedeemManager.listener.RedeemFailed(PBRedeemListener.ERROR_CODE_UNKNOWN, info);
				PBInstance.LogD("PBRedeem", "Redeem unkonwn error occured!");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
	}
}
