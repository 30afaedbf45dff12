/*
 * The four states of the connect screen; only the stopped broadcast ever sets FAILED.
 */
package core;

public enum ConnectionState {
	NOT_CONNECTED, CONNECTING, CONNECTED, FAILED
}
