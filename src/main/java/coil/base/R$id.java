/*
 * Generated resource id holder: one static int constant and a private constructor.
 */
package coil.base;

public final class R$id {
    public static final int coil_request_manager = 2131362022;

    private R$id() {
    }
}
