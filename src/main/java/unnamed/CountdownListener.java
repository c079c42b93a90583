/*
 * Callback invoked on each countdown tick with a seconds value.
 */
package unnamed;

public interface CountdownListener {

    void onTick(int second);

}
