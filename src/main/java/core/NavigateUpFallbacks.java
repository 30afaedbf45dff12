/*
 * One constant per settings screen; NavigateUpFallbackListener is built with one of them and an
 * index.
 */
package core;

/** The screens whose toolbars fall back to NavigateUpFallbackListener. */
public enum NavigateUpFallbacks {
	ALWAYS_ON_VPN, CUSTOM_DNS, KILL_SWITCH
}
