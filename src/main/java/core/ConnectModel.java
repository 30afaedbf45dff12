/*
 * A plain mutable field; ConnectPresenter.setState writes it and then refreshes the buttons.
 */
package core;

/** The connection state, kept across screens. */
public final class ConnectModel {
	public ConnectionState state = ConnectionState.NOT_CONNECTED;
}
