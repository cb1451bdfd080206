// Stand-in for the Bukkit API's World: a name and the players in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {

    private String name;
    private List<Player> players = new ArrayList<Player>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public List<Player> getPlayers() {
        return this.players;
    }
}
