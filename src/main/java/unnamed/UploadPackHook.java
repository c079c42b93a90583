/*
 * Two hooks, one when an upload begins and one before a receive-side advertisement, either able to
 * stop the service by throwing; NONE ignores both.
 */
package unnamed;

import org.eclipse.jgit.transport.ServiceMayNotContinueException;
import org.eclipse.jgit.transport.UploadPack;
import org.eclipse.jgit.transport.ReceivePack;

public interface UploadPackHook {
	void onBeginUpload(final UploadPack up) throws ServiceMayNotContinueException;

	void onBeforeAdvertise(final ReceivePack adv) throws ServiceMayNotContinueException;

	/** Hook implementation that does nothing. */
	UploadPackHook NONE = new UploadPackHook() {
		@Override
		public void onBeginUpload(final UploadPack up) {
			// empty
		}

		@Override
		public void onBeforeAdvertise(final ReceivePack adv) {
			// empty
		}
	};
}
