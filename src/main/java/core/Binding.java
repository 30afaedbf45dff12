/*
 * Gives the hand-written bindings a ViewDataBinding base that does no data-binding work: it tracks
 * no fields, accepts no variables and never has bindings to run.
 */
package core;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of the hand-written bindings: their setters bind at once, so nothing is left pending. */
public abstract class Binding extends ViewDataBinding {
	protected Binding(View root) {
		super(null, root, 0);
		// Tagging the root lets DataBindingUtil find this binding again from the view.
		setRootTag(root);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		return false;
	}

	@Override
	protected void executeBindings() {
	}

	@Override
	public void invalidateAll() {
	}

	@Override
	public boolean hasPendingBindings() {
		return false;
	}
}
