/*
 * Options subclass whose copy returns a new default-constructed instance.
 */
package app.options;

public class Options extends BaseOptions<Options> {

    private boolean enabled = false;

    @Override
    protected Options copy() {
        return new Options();
    }

}
