// Stand-in for the Bukkit API's player events: the player, and whether the event is cancelled.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent {

    private Player player;
    private boolean cancelled = false;

    public PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return this.player;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Every event here can be cancelled; Bukkit's join and quit events cannot.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
