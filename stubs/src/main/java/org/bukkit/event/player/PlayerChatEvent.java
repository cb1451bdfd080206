// Stand-in for the Bukkit API's PlayerChatEvent: a chat line's format and who receives it.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Has no message, unlike Bukkit's, so handlers cannot change the text.
 */
public class PlayerChatEvent extends PlayerEvent {

    private String format = "<%1$s> %2$s";
    private Set<Player> recipients;

    public PlayerChatEvent(Player player, Set<Player> recipients) {
        super(player);
        this.recipients = recipients;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Set<Player> getRecipients() {
        return this.recipients;
    }
}
