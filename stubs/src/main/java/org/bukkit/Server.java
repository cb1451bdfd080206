// Stand-in for the Bukkit API's Server, and the console server that runs the plug-in here (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private PrintStream out;
    private HashMap<String, World> worlds = new HashMap<String, World>();
    private LinkedHashMap<String, Player> players = new LinkedHashMap<String, Player>();
    private HashMap<String, Command> commands = new HashMap<String, Command>();
    private PluginManager pluginManager = new PluginManager();
    private ServicesManager servicesManager = new ServicesManager();
    private Economy economy = new Economy();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        run(new File(args[0]), Arrays.asList(args).subList(1, args.length), System.in, System.out);
    }

    public static void run(File dir, List<String> worldNames, InputStream in, PrintStream out) throws Exception {
        Server server = new Server();
        server.out = out;
        for (String name : worldNames) {
            server.worlds.put(name, new World(name));
        }
        server.pluginManager.addPlugin("Vault", new JavaPlugin());
        server.servicesManager.register(Economy.class, server.economy);

        Map<?, ?> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        server.plugin.init(server, new File(dir, "plugins/" + name));
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            server.commands.put((String) command, new Command());
        }
        server.plugin.onEnable();

        CommandSender console = new CommandSender("console", out) {
            @Override
            public boolean hasPermission(String node) {
                return true;
            }
        };
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        for (String line = reader.readLine(); line != null && !line.equals("stop"); line = reader.readLine()) {
            try {
                server.console(console, line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.plugin.onDisable();
    }

    private void console(CommandSender console, String line) {
        String[] word = line.split(" ");
        Player player = this.players.get(word.length > 1 ? word[1] : "");
        if (word[0].equals("join")) {
            player = new Player(this, word[1], this.worlds.get(word[2]), new Location(Double.parseDouble(word[3]), Double.parseDouble(word[4])));
            this.players.put(word[1], player);
            player.getWorld().getPlayers().add(player);
            this.pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (word[0].equals("quit")) {
            this.pluginManager.callEvent(new PlayerQuitEvent(player));
            this.players.remove(word[1]);
            player.getWorld().getPlayers().remove(player);
        } else if (word[0].equals("perm")) {
            player.addPermission(word[2]);
        } else if (word[0].equals("money")) {
            if (word.length > 2) {
                this.economy.setBalance(word[1], Integer.parseInt(word[2]));
            }
            this.out.println(word[1] + " has " + (int) this.economy.getBalance(word[1]) + " coins");
        } else if (word[0].equals("chat")) {
            player.chat(line.split(" ", 3)[2]);
        } else {
            this.dispatch(console, line);
        }
    }

    public void dispatch(CommandSender sender, String line) {
        String[] word = line.split(" ");
        Command command = this.commands.get(word[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!this.plugin.onCommand(sender, command, word[0], Arrays.copyOfRange(word, 1, word.length)) && !command.getUsage().isEmpty()) {
            sender.sendMessage(command.getUsage());
        }
    }

    public PrintStream getOut() {
        return this.out;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public ServicesManager getServicesManager() {
        return this.servicesManager;
    }

    public World getWorld(String name) {
        return this.worlds.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        // Returns the map's live values view, so removing through it removes the player from the
        // server, unlike Bukkit, whose online-player view cannot be changed.
        return this.players.values();
    }
}
