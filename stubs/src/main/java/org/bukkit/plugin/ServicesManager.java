// Stand-in for the Bukkit API's ServicesManager: one provider a service class.
package org.bukkit.plugin;

import java.util.HashMap;

public class ServicesManager {

    private HashMap<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

    public <T> void register(Class<T> service, T provider) {
        // A second registration replaces the first here; Bukkit keeps both and ranks them by
        // priority.
        this.providers.put(service, new RegisteredServiceProvider<T>(provider));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) this.providers.get(service);
    }
}
