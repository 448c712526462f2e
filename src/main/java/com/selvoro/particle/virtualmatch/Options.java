/*
 * Holds constant identifiers and query settings for the ad services, read elsewhere as static
 * strings.
 */
package com.selvoro.particle.virtualmatch;

public class Options {
	public static final String ADMOB_ID = "YOUR_ADMOB_ID";
	public static final String YUME_ADSERVERURL = "http://plg1.yumenetworks.com/";
	public static final String YUME_QSPARAMS = "pubchannel=talkingcat";
	public static final String YUME_DOMAINID = "YOUR_YUME_DOMAIN_ID";
}
