package unnamed;

import org.eclipse.jgit.transport.ServiceMayNotContinueException;
import org.eclipse.jgit.transport.UploadPack;

/**
 * Callbacks during an UploadPack session, with NONE as the no-op default. Either method may throw
 * ServiceMayNotContinueException.
 */
public interface UploadPackHook {
	void onBeginUpload(final UploadPack up) throws ServiceMayNotContinueException;

	void onBeforeAdvertise(final org.eclipse.jgit.transport.Ou3007o8ooOou3007 adv) throws ServiceMayNotContinueException;

	/** Hook implementation that does nothing. */
	UploadPackHook NONE = new UploadPackHook() {
		@Override
		public void onBeginUpload(final UploadPack up) {
			// empty
		}

		@Override
		public void onBeforeAdvertise(final org.eclipse.jgit.transport.Ou3007o8ooOou3007 adv) {
			// empty
		}
	};
}
