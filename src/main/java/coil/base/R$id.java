/*
 * Holds one mutable static integer resource id named coil_request_manager.
 */
package coil.base;

public final class R$id {
  public static int coil_request_manager = 2131362044;
}
