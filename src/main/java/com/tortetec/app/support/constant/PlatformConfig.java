/*
 * Holds the package version string and the res-auto XML namespace URI used for custom view
 * attributes.
 */
package com.tortetec.app.support.constant;

public class PlatformConfig {
	
	public static class Version {
		public static final String    PACKAGE_VERSION = "2.6.8.1";
	}
	
	public final static String namespace="http://schemas.android.com/apk/res-auto";

}
