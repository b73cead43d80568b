/*
 * Attributes of a scheduled gift: amount and currency as strings, campus, fund, email, frequency,
 * an is_active flag, int payment and start dates and the payment method.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class ScheduledGivingDataAttributes implements ModelObject {
    public String amount;
    public String campus;
    public String currency;
    public String email;
    public String frequency;
    public String fund;
    public boolean is_active;
    public int last_payment_date;
    public int next_payment_date;
    public ScheduledGivingDataPaymentMethod payment_method;
    public int start_date;
}
