// Stand-in for the Bukkit API's Player: a player of the stand-in server, at a spot in a world.
package org.bukkit.entity;

import java.util.LinkedHashSet;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Player extends CommandSender {

    private Server server;
    private World world;
    private Location location;

    public Player(Server server, String name, World world, Location location) {
        super(name, server.getOut());
        this.server = server;
        this.world = world;
        this.location = location;
    }

    public World getWorld() {
        return this.world;
    }

    public Location getLocation() {
        return this.location;
    }

    public void chat(String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, text);
            this.server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                this.server.dispatch(this, text.substring(1));
            }
            return;
        }
        PlayerChatEvent event = new PlayerChatEvent(this, new LinkedHashSet<Player>(this.server.getOnlinePlayers()));
        this.server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Player recipient : event.getRecipients()) {
                // Fills the format with the player's name, where Bukkit uses the display name.
                recipient.sendMessage(String.format(event.getFormat(), this.getName(), text));
            }
        }
    }
}
