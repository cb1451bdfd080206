/*
 * Plugin entry point: it builds per-world mode tables from one YAML file per world in the data
 * folder, tracks a LocalChatPlayer per online player, and optionally binds a Vault economy. The
 * listener it registers reads these maps through getWorld, getPlayer, getEcon and getColour on
 * each chat or command event. The lc and toggle commands edit the same player state or rebuild
 * everything through loadConfig. Both maps are created in onEnable before loadConfig fills them,
 * and they must exist before any event or command runs.
 */
package com.gc13.localchat;

import java.io.File;
import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {


    /**
     * Keyed by the server's World object; a world with no loaded file has no entry, and callers
     * treat that as chat being left alone.
     */
    private HashMap<World, LocalChatWorld> worlds;
    /**
     * Keyed by the Player object; entries are added on join and by loadConfig, and removed on
     * quit.
     */
    private HashMap<Player, LocalChatPlayer> players;
    private ChatColor colour;
    private Economy econ;

    @Override
    public void onEnable() {
        //config options
        this.getConfig().addDefault("toggle_clear_message", "Toggle cleared");
        this.getConfig().addDefault("toggle_wrong_arguments_message", "Usage is toggle <mode>");
        this.getConfig().addDefault("toggle_no_world_message", "There are no chat modes for this world.");
        this.getConfig().addDefault("toggle_no_mode_message", "That is not an available mode.");
        this.getConfig().addDefault("toggle_success_message", "Toggle Set");
        this.getConfig().addDefault("toggle_display_modes", true);
        this.getConfig().addDefault("message_colour", "gold");


        // Writes any missing default message keys into config.yml so that the getString calls in
        // onCommand find a value.
        this.getConfig().options().copyDefaults(true);
        this.getConfig().options().header("Global Configuration Options for LocalChat\n");
        this.saveConfig();

        //initialize the hash maps
        this.worlds = new HashMap<World, LocalChatWorld>();
        this.players = new HashMap<Player, LocalChatPlayer>();

        // Must follow map creation, because loadConfig puts worlds and online players straight
        // into the maps.
        this.loadConfig();

        // The listener registers itself in its constructor, so nothing more is needed here.
        new LocalChatListener(this);
        //Econ
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return;
        }
        //Econ 2
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return;
        }
        econ = rsp.getProvider();

    }

    @Override
    public void onDisable() {
        if (this.worlds != null) {
            this.worlds.clear();
        }
        if (this.players != null) {
            this.players.clear();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returning false makes Bukkit send the command's usage text, which is why each error path
        // sets the usage before returning.
        if (label.equals("lc")) {
            if (args.length == 0) {
                command.setUsage(this.colour + "Valid commands: reload, spy");
                return false;
            }

            String subCommand = args[0];
            // Reload drops all player state, toggles and spy flags included; loadConfig then gives
            // every online player a fresh LocalChatPlayer.
            if (subCommand.equals("reload") && sender.hasPermission("localchat.admin.reload")) {
                this.worlds.clear();
                this.players.clear();
                this.loadConfig();
                sender.sendMessage(this.colour + "Config reloaded");
                return true;
            }

            if (subCommand.equals("spy") && sender.hasPermission("localchat.admin.spy")) {
                Player player = (Player) sender;
                LocalChatPlayer localPlayer = this.getPlayer(player);
                if (localPlayer != null) {
                    // Flips the spy flag; a spying player is added as a recipient of non-global
                    // chat whatever the distance.
                    if (localPlayer.isSpying()) {
                        localPlayer.setSpying(false);
                        sender.sendMessage(this.colour + "Chat spy disabled");
                        return true;
                    } else {
                        localPlayer.setSpying(true);
                        sender.sendMessage(this.colour + "Chat spy enabled");
                        return true;
                    }
                }
            }
        }

        if (label.equals("toggle")) {
            //remove current toggle.
            if (args.length == 0) {
                Player player = (Player) sender;
                LocalChatPlayer localPlayer = this.getPlayer(player);
                if (localPlayer != null) {
                    localPlayer.setToggle(null);
                    localPlayer.setCurrent(null);
                    sender.sendMessage(this.colour + this.getConfig().getString("toggle_clear_message"));
                    return true;
                }
            }
            // Reached also when no arguments were given but the sender has no tracked
            // LocalChatPlayer.
            if (args.length != 1) {
                command.setUsage(this.colour + this.getConfig().getString("toggle_wrong_arguments_message"));
                return false;
            }

            if (sender instanceof Player) {
                Player player = (Player) sender;
                LocalChatWorld world = this.getWorld(player.getWorld());
                if (world == null) {
                    command.setUsage(this.colour + this.getConfig().getString("toggle_no_world_message"));
                    return false;
                }

                // Only non-default modes are found by name, so the default mode cannot be chosen
                // with toggle.
                LocalChatMode mode = world.getMode(args[0]);
                if (mode == null) {
                    command.setUsage(this.colour + this.getConfig().getString("toggle_no_mode_message"));
                    // When display is on, this second usage replaces the no-mode message with the
                    // list of valid names.
                    if (this.getConfig().getBoolean("toggle_display_modes")) {
                        command.setUsage(this.colour + "Valid modes are: " + world.listModes());
                    }
                    return false;
                }

                LocalChatPlayer localPlayer = this.getPlayer(player);
                if (localPlayer != null) {
                    // Setting both makes the mode apply at once and stay after each message, since
                    // the listener resets current to toggle.
                    localPlayer.setToggle(mode);
                    localPlayer.setCurrent(mode);
                    sender.sendMessage(this.colour + this.getConfig().getString("toggle_success_message"));
                    return true;
                }
            }
        }


        return false;
    }

    public void loadConfig() {

        //Set colour
        try {
            // A missing or unknown colour name throws inside valueOf or toUpperCase and falls back
            // to gold; for example "dark_red" becomes DARK_RED.
            this.colour = ChatColor.valueOf(this.getConfig().getString("message_colour").toUpperCase());
        } catch (Exception e) {
            this.colour = ChatColor.GOLD;
        }

        File folder = this.getDataFolder();

        if (!folder.exists()) {
            folder.mkdir();
        }

        // Every file except config.yml is read as a world file whose top-level keys are mode
        // names.
        for (File file : folder.listFiles()) {
            if (!file.getName().equals("config.yml")) {

                try {
                    LocalChatWorld localChatWorld = new LocalChatWorld();
                    YamlConfiguration config = new YamlConfiguration();
                    config.load(file);

                    for (String key : config.getKeys(false)) {
                        LocalChatMode mode = new LocalChatMode();
                        mode.setDef(config.getBoolean(key + ".default", false));
                        mode.setGlobal(config.getBoolean(key + ".global", false));
                        mode.setFormat(config.getString(key + ".format"));
                        mode.setPermission(config.getString(key + ".permission"));
                        mode.setTag(config.getString(key + ".tag"));
                        // Bukkit's getInt gives 0 for an absent key; the cast to short keeps the
                        // low 16 bits, so a radius of 40000 would become -25536.
                        mode.setPay(config.getInt(key + ".pay"));
                        mode.setRadius((short) config.getInt(key + ".radius"));
                        mode.setCommands(config.getStringList(key + ".commands"));

                        localChatWorld.addMode(key, mode);
                    }

                    //Check world exists on server
                    if (file.getName().endsWith(".yml")) {
                        String worldName = file.getName().substring(0, file.getName().length() - 4);
                        World bukkitWorld = this.getServer().getWorld(worldName);
                        // A file for a world not currently loaded on the server is skipped and not
                        // retried until the next reload.
                        if (bukkitWorld == null) continue;
                        this.worlds.put(bukkitWorld, localChatWorld);
                        this.getLogger().info("Loaded world config file for world: " + worldName);
                    }

                } catch (Exception e) {
                    // A bad file is logged and skipped while the other files still load.
                    this.getLogger().warning("Error in config file: " + file);
                    this.getLogger().warning(e.getMessage());
                    this.getLogger().warning("Please insure you have no tabs in your yml file");
                }
            }
        }

        //add players if we are reloading and users are already online
        for (Player player : this.getServer().getOnlinePlayers()) {
            this.players.put(player, new LocalChatPlayer());
        }

    }

    /**
     * Removes a player from the hash map
     *
     * @param player
     */
    public void removePlayer(Player player) {
        // Removing an untracked player does nothing.
        if (this.players.containsKey(player)) {
            this.players.remove(player);
        }
    }

    public void addPlayer(Player player) {
        this.players.put(player, new LocalChatPlayer());
    }

    /**
     * Returns null for an untracked player; every caller checks for it before use.
     */
    public LocalChatPlayer getPlayer(Player player) {
        if (this.players.containsKey(player)) {
            return this.players.get(player);
        }
        return null;
    }

    public LocalChatWorld getWorld(World world) {
        // Null means the world has no chat modes, and callers then leave chat and commands
        // untouched.
        if (!this.worlds.containsKey(world)) return null;
        return this.worlds.get(world);
    }

    public boolean hasEconomySupport() {
        if (this.econ != null) {
            return true;
        }
        return false;
    }

    public Economy getEcon() {
        return this.econ;
    }

    public ChatColor getColour() {
        return this.colour;
    }

}
