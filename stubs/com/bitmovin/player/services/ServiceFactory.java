// Stand-in for the Bitmovin Player SDK's v2 service factory (com.bitmovin.player.services.ServiceFactory),
// which no registry serves: one service registry per scope, the player scopes beneath the global one.
package com.bitmovin.player.services;

import java.util.EnumMap;
import java.util.Map;

public class ServiceFactory {
    private final Map<ServiceScope, ServiceRegistry> registries = new EnumMap<>(ServiceScope.class);

    public synchronized ServiceRegistry getServiceRegistry(ServiceScope scope) {
        ServiceRegistry registry = registries.get(scope);
        if (registry == null) {
            registry = new ServiceRegistry(scope == ServiceScope.GLOBAL ? null : getServiceRegistry(ServiceScope.GLOBAL));
            registries.put(scope, registry);
        }
        return registry;
    }
}
