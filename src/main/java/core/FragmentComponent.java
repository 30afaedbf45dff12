/*
 * Holds the app component for a fragment and adds nothing else.
 */
package core;

public final class FragmentComponent {
	public final AppComponent appComponent;

	public FragmentComponent(AppComponent appComponent) {
		this.appComponent = appComponent;
	}
}
