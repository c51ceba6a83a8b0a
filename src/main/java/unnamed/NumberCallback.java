/*
 * Runnable that passes its stored int to DebugTrace.logIfEnabled each time it runs.
 */
package unnamed;

public class NumberCallback implements Runnable {

    public int value;

    public NumberCallback(int value) {
        this.value = value;
    }

    @Override
    public void run() {
        DebugTrace.logIfEnabled(value);
    }

}
