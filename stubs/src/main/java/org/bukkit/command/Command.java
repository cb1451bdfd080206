// Stand-in for the Bukkit API's Command: a plug-in's command and the usage sent when it fails.
package org.bukkit.command;

public class Command {

    private String usage = "";

    public String getUsage() {
        return this.usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
