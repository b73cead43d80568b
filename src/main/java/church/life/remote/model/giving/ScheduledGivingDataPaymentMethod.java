/*
 * Payment method on a scheduled gift: int id and user_id, gateway ids and fingerprint, last_4,
 * expiration label, payment types, op_1 and op_2, apple_pay and google_pay flags, and a boxed
 * exp_notification_sent that may be null.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class ScheduledGivingDataPaymentMethod implements ModelObject {
    public boolean apple_pay;
    public Boolean exp_notification_sent;
    public String expiration_label;
    public String gateway_fingerprint;
    public String gateway_id;
    public String gateway_id_alt;
    public boolean google_pay;
    public int id;
    public String last_4;
    public String op_1;
    public String op_2;
    public String payment_method_type;
    public String payment_type;
    public int user_id;
}
