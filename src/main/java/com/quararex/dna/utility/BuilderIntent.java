package com.quararex.dna.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An intent for an activity that chains its extras and starts itself:
 * new BuilderIntent(context, X.class).putExtra("id", id).start().
 */
public class BuilderIntent extends Intent {
	/**
	 * Kept here because start() needs it and Intent gives no access to the context it was built
	 * with.
	 */
	private final Context context;

	public BuilderIntent(Context context, Class<?> cls) {
		super(context, cls);
		this.context = context;
	}

	/**
	 * Each override only narrows the return type so calls can chain. Extras of other types use the
	 * Intent methods, which return a plain Intent and end the chain.
	 */
	@Override
	public BuilderIntent putExtra(String name, String value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, int value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, long value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, boolean value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, Serializable value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, Parcelable value) {
		super.putExtra(name, value);
		return this;
	}

	/** Starts the activity, in a new task when the context is no activity. */
	public void start() {
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			addFlags(FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(this);
	}
}
