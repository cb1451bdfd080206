/*
 * Holds the settings of one chat mode in plain fields with getters and setters; it checks nothing,
 * so whoever fills it decides what each value means.
 */
package com.gc13.localchat;

import java.util.List;

public class LocalChatMode {

    private boolean def = false;
    private boolean global = false;
    private String format;
    private String permission;
    private String tag;
    /**
     * An Integer rather than an int, so it stays null until set, which a caller can tell apart
     * from a price of 0.
     */
    private Integer pay;
    /**
     * A short holds at most 32767, so a caller must narrow any larger radius before calling
     * setRadius.
     */
    private short radius;
    /**
     * Stays null until setCommands is called.
     */
    private List<String> commands;

    public LocalChatMode() {

    }

    public boolean isDef() {
        return def;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getPay() {
        return pay;
    }

    public void setPay(Integer pay) {
        this.pay = pay;
    }

    public short getRadius() {
        return radius;
    }

    public void setRadius(short radius) {
        this.radius = radius;
    }

    public List<String> getCommands() {
        return commands;
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }
}
