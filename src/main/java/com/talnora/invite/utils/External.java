/*
 * Lazily created single holder for an ExternalInterface that the host app registers with share and
 * fans callbacks. getInTsance creates the instance on its first call, and the interface stays null
 * until setExternalInterface runs.
 */
package com.talnora.invite.utils;

import android.content.Context;

public class External {
	private ExternalInterface externalInterface;
	public static External external;
	
	
	private External(){
		
	}
	
	public static External getInTsance(){
		if(external == null){
			external = new External();
		}
		return external;
	}
	

	public ExternalInterface getExternalInterface() {
		return externalInterface;
	}

	public void setExternalInterface(ExternalInterface externalInterface) {
		this.externalInterface = externalInterface;
	}
	
	public interface ExternalInterface{
		void share(Context context );
		String fans(Context context );
	}
	
	
}
