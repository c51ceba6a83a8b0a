/*
 * Abstract handle with release and dump methods; create builds a ViewModelHolderImpl for an
 * activity.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ViewModelHolder {
	public abstract void release();

	@Deprecated
	public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

	/**
	 * The bound requires the activity to be both androidx.lifecycle.f and a ViewModelStoreOwner,
	 * and its store is passed to the holder.
	 */
	public static <T extends androidx.lifecycle.f & ViewModelStoreOwner> ViewModelHolder create(T activity) {
		return new ViewModelHolderImpl(activity, activity.getViewModelStore());
	}
}
