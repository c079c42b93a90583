package unnamed;

/** What the reward-video scene hears from its gyroscope monitor. */
public interface AdSceneCallback {
    /** The device turned: the angles (degrees) turned about x, y and z since the monitor started. */
    void onGyroscopeChanged(int angleXOffset, int angleYOffset, int angleZOffset);
}
