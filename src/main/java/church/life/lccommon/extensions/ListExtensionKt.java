/*
 * Turns a list of payment methods into one comma-separated string of their payment method types,
 * or null. The types are gathered in iteration order, passed through toSet and then toList, and
 * the result is joined with "," as the separator.
 */
package church.life.lccommon.extensions;

import church.life.lccommon.network.giving.model.GivingPaymentMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lu.CustomerSessionModule;
import lu.TimelineWindowMapper;

public final class ListExtensionKt {
    public static final String toPaymentMethodsString(List<GivingPaymentMethod> paymentMethods) {
        // A null list skips all work and falls through to the null return at the end.
        if (paymentMethods != null) {
            Iterable methods = (Iterable) paymentMethods;
            // The buffer is sized by collectionSizeOrDefault, with 10 passed as the fallback.
            Collection methodTypes = (Collection) (new ArrayList(CustomerSessionModule.collectionSizeOrDefault(methods, 10)));
            Iterator iterator = methods.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                GivingPaymentMethod method = (GivingPaymentMethod) item;
                Object methodType = method.getPaymentMethodType();
                // Each type is added as returned, one entry per method, before any duplicates are
                // merged.
                methodTypes.add(methodType);
            }

            Set uniqueTypes = TimelineWindowMapper.toSet(methodTypes);
            // Null comes back only when the list, the set or the list built from it is null.
            if (uniqueTypes != null) {
                List typeList = TimelineWindowMapper.toList((Iterable) uniqueTypes);
                if (typeList != null) {
                    Iterable joinedTypes = (Iterable) typeList;
                    return TimelineWindowMapper.joinToString(joinedTypes, ",", null, null, 0, null, null, 62, null);
                }
            }
        }

        return null;
    }
}
