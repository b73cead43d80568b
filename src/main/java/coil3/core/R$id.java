/*
 * Holds one integer Android resource id constant, coil3_request_manager.
 */
package coil3.core;

public final class R$id {
    public static int coil3_request_manager = 2131362043;
}
