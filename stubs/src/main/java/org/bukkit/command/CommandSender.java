// Stand-in for the Bukkit API's CommandSender: each message it is sent is printed as [NAME] message.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;

public class CommandSender {

    private String name;
    private PrintStream out;
    private HashSet<String> permissions = new HashSet<String>();

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return this.name;
    }

    public void sendMessage(String message) {
        this.out.println("[" + this.name + "] " + message);
    }

    /**
     * Exact nodes only, with no ops or permission defaults, unlike Bukkit.
     */
    public boolean hasPermission(String node) {
        return this.permissions.contains(node);
    }

    public void addPermission(String node) {
        this.permissions.add(node);
    }
}
