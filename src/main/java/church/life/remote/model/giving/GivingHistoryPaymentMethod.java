/*
 * Payment method details on a history entry: id, type, provider, expiration, last4 and an
 * android_pay flag.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingHistoryPaymentMethod implements ModelObject {
    public boolean android_pay;
    public String expiration;
    public int id;
    public String last4;
    public String provider;
    public String type;
}
