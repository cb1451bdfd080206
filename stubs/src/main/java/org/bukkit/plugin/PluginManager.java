// Stand-in for the Bukkit API's PluginManager: the enabled plug-ins, and events sent to their listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private HashMap<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
    private ArrayList<Listener> listeners = new ArrayList<Listener>();

    public void addPlugin(String name, JavaPlugin plugin) {
        this.plugins.put(name, plugin);
    }

    public JavaPlugin getPlugin(String name) {
        return this.plugins.get(name);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listeners.add(listener);
    }

    public void callEvent(Object event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : this.listeners) {
                // Only public methods are scanned, while Bukkit also finds non-public handlers
                // declared in the listener's class.
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler == null || handler.priority() != priority || method.getParameterTypes()[0] != event.getClass()) {
                        continue;
                    }
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
