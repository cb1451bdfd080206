// Stand-in for the Bukkit API's JavaPlugin: what the server hands a plug-in, and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {

    private Server server;
    private File dataFolder;
    private Logger logger;
    private YamlConfiguration config;

    public void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(dataFolder.getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public YamlConfiguration getConfig() {
        if (this.config == null) {
            // Unlike Bukkit, no defaults are taken from a config.yml packed in the plug-in's jar;
            // only the data folder's file is read.
            this.config = new YamlConfiguration();
            File file = new File(this.dataFolder, "config.yml");
            try {
                if (file.exists()) {
                    this.config.load(file);
                }
            } catch (Exception e) {
                this.logger.severe(e.toString());
            }
        }
        return this.config;
    }

    public void saveConfig() {
        try {
            this.getConfig().save(new File(this.dataFolder, "config.yml"));
        } catch (Exception e) {
            this.logger.severe(e.toString());
        }
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public Server getServer() {
        return this.server;
    }

    public Logger getLogger() {
        return this.logger;
    }
}
