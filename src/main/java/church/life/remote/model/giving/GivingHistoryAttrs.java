/*
 * Attributes of one history entry: attribution, campus, fund, frequency fields, a boxed Double
 * amount that may be null, an int payment date, payment method and title.
 */
package church.life.remote.model.giving;

import nuclei.persistence.ModelObject;

public class GivingHistoryAttrs implements ModelObject {
    public String attributed_to;
    public String campus;
    public String frequency;
    public String frequency_type;
    public String fund;
    public Double payment_amount;
    public int payment_date;
    public GivingHistoryPaymentMethod payment_method;
    public String title;
}
