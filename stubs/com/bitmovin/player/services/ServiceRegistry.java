// Stand-in for the Bitmovin Player SDK's v2 service registry (com.bitmovin.player.services.ServiceRegistry),
// which no registry serves: services found by the interfaces they implement. A registry of a player
// scope also finds the services of the global scope.
package com.bitmovin.player.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    private final ServiceRegistry parent;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    ServiceRegistry(ServiceRegistry parent) {
        this.parent = parent;
    }

    public void register(Object service) {
        for (Class<?> type = service.getClass(); type != Object.class; type = type.getSuperclass()) {
            services.put(type, service);
            for (Class<?> serviceInterface : type.getInterfaces()) {
                services.put(serviceInterface, service);
            }
        }
    }

    public void unregister(Class<?> serviceClass) {
        Object service = services.get(serviceClass);
        if (service != null) {
            services.values().removeIf(registered -> registered == service);
        }
    }

    public <T> T get(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null && parent != null) {
            return parent.get(serviceClass);
        }
        return serviceClass.cast(service);
    }
}
