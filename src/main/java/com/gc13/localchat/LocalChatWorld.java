/*
 * Holds the chat modes set up for one world, indexed three ways: named non-default modes, the
 * single default mode, and command words that select a mode. Modes are registered through addMode
 * while a world file loads, then looked up by name or by command word.
 */
package com.gc13.localchat;

import java.util.HashMap;

public class LocalChatWorld {

    //Map modes to strings
    private HashMap<String, LocalChatMode> modes = new HashMap<String, LocalChatMode>();
    private LocalChatMode def;
    private HashMap<String, LocalChatMode> commands = new HashMap<String, LocalChatMode>();


    public LocalChatWorld() {

    }
    /**
     * Each command word maps to this mode even when it is the default, and a word already taken is
     * overwritten by the later mode. A default mode goes only into def, so getMode never finds it,
     * listModes never shows it, and a second default replaces the first.
     */
    public void addMode(String name, LocalChatMode mode) {
        //if command set add to commands hashmap
        if (mode.getCommands() != null) {
            for(String command : mode.getCommands()) {
                this.commands.put(command, mode);
            }
        }
        //if default set up default else use modes
        if (mode.isDef()) {
            this.def = mode;
        } else {
            this.modes.put(name, mode);
        }

    }

    public LocalChatMode getMode(String name) {
        if (this.modes.containsKey(name)) {
            return this.modes.get(name);
        }
        return null;
    }

    public LocalChatMode getCommandMode(String command) {

        if (!this.commands.containsKey(command)) return null;

        return this.commands.get(command);
    }

    public void removeMode(String name) {
        if (this.modes.containsKey(name)) {
            this.modes.remove(name);
        }
    }

    public LocalChatMode getDef() {
        return this.def;
    }

    public void setDef(LocalChatMode def) {
        this.def = def;
    }

    public String listModes() {
        String out = "";
        for(String mode : this.modes.keySet()) {
            out += mode + ", ";
        }

        // Drops the trailing separator, so names local and shout give "local, shout" in HashMap
        // order; with no named modes the result stays empty.
        if (out.length() >= 2) {
            out = out.substring(0, out.length() - 2);
        }
        return out;
    }
}
