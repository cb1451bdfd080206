// Stand-in for the Bukkit API's ChatColor: the sixteen chat colours, each written as § and its code.
package org.bukkit;

public enum ChatColor {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
    DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

    @Override
    public String toString() {
        // There are no format codes such as BOLD, unlike Bukkit.
        return "§" + Integer.toHexString(this.ordinal());
    }
}
