/*
 * A Runnable that, when run, passes the session's data and its stored message to the listener held
 * by that session.
 */
package unnamed;

public final class TransmissionTask implements Runnable {
  public final TransmissionMessage message;
  public final TransmissionSession session;

  public TransmissionTask(TransmissionSession session, TransmissionMessage message) {
    this.session = session;
    this.message = message;
  }

  @Override
  public final void run() {
    session.listener.onTransmissionMessage(TransmissionSession.getSessionData(session), message);
  }
}
