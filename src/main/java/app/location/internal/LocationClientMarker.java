/*
 * Empty LocationApiMarker implementation that declares no fields or methods.
 */
package app.location.internal;

import location.LocationApiMarker;

public final class LocationClientMarker implements LocationApiMarker {
}
