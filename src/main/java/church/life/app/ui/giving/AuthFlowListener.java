/*
 * Callbacks for a sign-up flow: setters collect name and password, show methods display each step,
 * after methods report a step finished, plus sign-up and completion hooks.
 */
package church.life.app.ui.giving;

public interface AuthFlowListener {
  void setFirstName(String firstName);
  void setLastName(String lastName);
  void setPassword(String password);

  void showNameFragment();
  void showAddressFragment();
  void showPasswordFragment();
  void showGivingMethodsFragment();

  void afterNameFragment();
  void afterAddressFragment();
  void afterPasswordFragment();
  void afterGivingMethodsFragment();

  void signUpUser();
  void flowComplete();
}
