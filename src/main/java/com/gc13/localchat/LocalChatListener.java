package com.gc13.localchat;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Routes chat through per-world modes. A command shortcut picks a mode for one message; chat is
 * then reformatted, charged and limited to nearby players.
 */
public class LocalChatListener implements Listener {

    private Plugin plugin;

    public LocalChatListener(Plugin plugin) {
        // Registration happens here, so creating the listener is all the plugin needs to do to
        // hook it up.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    /**
     * Runs at LOWEST so the shortcut command is claimed before other handlers see it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void cmd(PlayerCommandPreprocessEvent event) {
        if (event.isCancelled()) return;
        //must be a chat command
        String[] part = event.getMessage().split(" ", 2);
        // A command with no text after it, such as "/l", is left alone.
        if (part.length != 2) return;

        // Strips the leading slash: "/l hello there" gives command "l" and message "hello there".
        String command = part[0].substring(1);
        String message = part[1];

        //check world exists
        LocalChatWorld world = this.plugin.getWorld(event.getPlayer().getWorld());
        if (world == null) return;

        //is this command valid for this world
        LocalChatMode mode = world.getCommandMode(command);
        if (mode == null) return;

        //check Player exists
        LocalChatPlayer player = this.plugin.getPlayer(event.getPlayer());
        if (player == null) return;

        // The command is swapped for ordinary chat. The mode is stored first so localChat uses it
        // for this one message.
        event.setCancelled(true);
        player.setCurrent(mode);
        event.getPlayer().chat(message);

    }

    @EventHandler
    public void joinPlayer(PlayerJoinEvent event) {
        this.plugin.addPlayer(event.getPlayer());
    }

    @EventHandler
    public void quitPlayer(PlayerQuitEvent event) {
        this.plugin.removePlayer(event.getPlayer());
    }

    /**
     * Runs late so the format and recipient list set here replace those from lower-priority
     * handlers.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void localChat(PlayerChatEvent event) {
        //level one check are we cancelled or in a valid world?
        if (event.isCancelled()) return;
        //does the world exist in the config file
        LocalChatWorld world = this.plugin.getWorld(event.getPlayer().getWorld());
        if (world == null) return;
        //is the player tracked
        LocalChatPlayer player = this.plugin.getPlayer(event.getPlayer());
        if (player == null) return;

        //determine the current mode (default or current)
        LocalChatMode mode = world.getDef();
        // A one-shot or toggled mode takes precedence over the world default.
        if (player.getCurrent() != null) {
            mode = player.getCurrent();
        }
        if (mode == null) {
            return;
        }

        //Check Permissions
        if (mode.getPermission() != null) {
            if (!event.getPlayer().hasPermission(mode.getPermission())) {
                //XXX Do we want a cancel message
                event.setCancelled(true);
                // When the mode is denied, the player falls back to the toggle, which drops any
                // one-shot mode.
                player.setCurrent(player.getToggle());
                return;
            }
        }

        //If the mode has a formatted string set use it
        //note we must make sure a name and text node still exists
        Boolean format = false;
        if (mode.getFormat() != null) {
            String outFormat = mode.getFormat();
            // A missing tag removes the placeholder rather than leaving "<tag>" in the output.
            outFormat = outFormat.replace("<tag>", mode.getTag() == null ? "" : mode.getTag());
            // Chat formats take the name as argument 1 and the text as argument 2. With tag "[L]",
            // "&e<tag> <name>: <text>" becomes "§e[L] %1$s: %2$s".
            outFormat = outFormat.replace("<name>", "%1$s");
            outFormat = outFormat.replace("<text>", "%2$s");
            //Do the colour thing
            outFormat = outFormat.replace("&", "§");
            event.setFormat(outFormat);
            format = true;
        }

        //if only a tag set it.
        if (mode.getTag() != null && !format) {
            // The tag is prepended to the existing format only when no full format was given.
            event.setFormat(mode.getTag() + event.getFormat());
        }

        //Handle Payments
        Integer cost = mode.getPay();
        if (this.plugin.hasEconomySupport() && cost != null) {
            Economy econ = this.plugin.getEcon();
            // Each message is charged by player name, and without enough funds the message is
            // cancelled.
            if (econ.getBalance(event.getPlayer().getName()) >= cost) {
                this.plugin.getEcon().withdrawPlayer(event.getPlayer().getName(), cost);
            } else {
                event.setCancelled(true);
                event.getPlayer().sendMessage(this.plugin.getColour() + "You dont have enough " + econ.currencyNamePlural());
            }
        }

        // Non-global modes replace the recipient list with players in the same world within radius
        // blocks, plus spies anywhere in that world.
        if (!mode.isGlobal()) {
            //remove all the default recipients
            event.getRecipients().clear();

            //for each player in world check for spies and mode radius
            for (Player worldPlayer : event.getPlayer().getWorld().getPlayers()) {
                // This is straight-line distance, so the radius covers height as well.
                if (worldPlayer.getLocation().distance(event.getPlayer().getLocation()) <= mode.getRadius()) {
                    event.getRecipients().add(worldPlayer);
                }

                if (this.plugin.getPlayer(worldPlayer).isSpying()) {
                    event.getRecipients().add(worldPlayer);
                }
            }
        }

        //Cleanup chat mode
        if (player.getToggle() != null) {
            player.setCurrent(player.getToggle());
        } else {
            player.setCurrent(null);
        }
    }

}
