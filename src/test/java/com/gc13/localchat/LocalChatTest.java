/*
 * Runs the plug-in end to end on the console Server. Each test writes mode files into a fresh
 * temporary plugins/LocalChat folder and feeds console lines that join four players, then chat,
 * grant permissions or set money. It then compares everything printed against one exact string,
 * built with to(), since each message prints as [name] text.
 */
package com.gc13.localchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class LocalChatTest {

    private static final String WORLD = "local: {default: true, radius: 10}\n"
        + "global: {global: true, tag: '[G]', commands: [g]}\n"
        + "fancy: {format: '&c[<tag>] <name>: <text>', tag: L, radius: 100}\n"
        + "staff: {permission: chat.staff, format: '<tag>[S]<name>: <text>', global: true, commands: [sc]}\n"
        + "paid: {pay: 2, global: true, commands: [p]}\n";

    private File folder;

    @Before
    public void setUp() throws Exception {
        // run hands the server this folder's grandparent, and the server looks under plugins/ plus
        // the plug-in's name, so files written here are the ones the plug-in reads.
        this.folder = new File(Files.createTempDirectory("localchat").toFile(), "plugins/LocalChat");
        this.folder.mkdirs();
        this.write("world.yml", WORLD);
    }

    private void write(String name, String text) throws IOException {
        Files.writeString(new File(this.folder, name).toPath(), text);
    }

    /**
     * Every run starts with a, b and c in world at x 0, 5 and 50 and d in the nether, so from a
     * the distances are 5 to b and 50 to c.
     */
    private InputStream lines(String... lines) {
        String joins = "join a world 0 0\njoin b world 5 0\njoin c world 50 0\njoin d nether 0 0\n";
        return new ByteArrayInputStream((joins + String.join("\n", lines)).getBytes());
    }

    /**
     * to("ab", "x") gives "[a] x\n[b] x\n".
     */
    private static String to(String names, String line) {
        String out = "";
        for (char name : names.toCharArray()) {
            out += "[" + name + "] " + line + "\n";
        }
        return out;
    }

    private String run(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server.run(this.folder.getParentFile().getParentFile(), Arrays.asList("world", "nether"), in, new PrintStream(out, true));
        return out.toString();
    }

    @Test
    public void enableWritesConfigAndSkipsABrokenWorldFileOnly() throws Exception {
        // The broken file leaves d's world without modes while world keeps its own; the mode list
        // is matched as one exact string, so it depends on the order the plug-in lists modes in,
        // which is not the file's.
        this.write("nether.yml", "broken: [");
        assertEquals("[d] §6There are no chat modes for this world.\n[a] §6Valid modes are: fancy, paid, global, staff\n",
            this.run(this.lines("chat d /toggle x", "chat a /toggle x")));
        String config = Files.readString(new File(this.folder, "config.yml").toPath());
        assertTrue(config.startsWith("# Global Configuration Options for LocalChat\ntoggle_clear_message: Toggle cleared\n"));
        assertTrue(config.endsWith("toggle_display_modes: true\nmessage_colour: gold\n"));
    }

    @Test
    public void chatReachesTheRadiusOfItsWorldOnly() throws Exception {
        // d's world has no mode file, so d's line reaches all four unchanged; after b quits, only
        // a is within 10 of a.
        assertEquals(to("ab", "<a> hi") + to("abcd", "<d> hi") + to("a", "<a> bye"),
            this.run(this.lines("chat a hi", "chat d hi", "quit b", "chat a bye")));
    }

    @Test
    public void formatFillsTagNameAndTextAndTagAloneLeadsTheLine() throws Exception {
        // fancy's radius 100 reaches c at 50; global has a tag but no format, so [G] goes before
        // the plain <a> y line, which also reaches d.
        assertEquals(to("a", "§6Toggle Set") + to("abc", "§c[L] a: x") + to("abcd", "[G]<a> y"),
            this.run(this.lines("chat a /toggle fancy", "chat a x", "chat a /g y")));
    }

    @Test
    public void modeNeedsItsPermissionAndRefusalKeepsNoMode() throws Exception {
        // The refused /sc prints nothing and leaves a in local mode; with no tag, staff's format
        // gives [S]a: three.
        assertEquals(to("ab", "<a> two") + to("abcd", "[S]a: three"),
            this.run(this.lines("chat a /sc one", "chat a two", "perm a chat.staff", "chat a /sc three")));
    }

    @Test
    public void eachMessageIsPaidAndTooLittleMoneySendsNothing() throws Exception {
        // Paying 2 of 3 coins sends x and leaves 1, too little for y.
        assertEquals("a has 3 coins\n" + to("abcd", "<a> x") + to("a", "§6You dont have enough coins") + "a has 1 coins\n",
            this.run(this.lines("money a 3", "chat a /p x", "chat a /p y", "money a")));
    }

    @Test
    public void shortcutSendsOnceInItsModeAndOtherCommandsRunAsUsual() throws Exception {
        assertEquals(to("abcd", "[G]<a> x") + to("ab", "<a> y") + to("a", "Unknown command"),
            this.run(this.lines("chat a /g x", "chat a y", "chat a /foo bar")));
    }

    @Test
    public void toggleHoldsUntilClearedAndNeedsOneArgument() throws Exception {
        assertEquals(to("a", "§6Toggle Set") + to("abcd", "[G]<a> x") + to("abcd", "[G]<a> y") + to("a", "§6Toggle cleared")
            + to("ab", "<a> z") + to("a", "§6Usage is toggle <mode>"),
            this.run(this.lines("chat a /toggle global", "chat a x", "chat a y", "chat a /toggle", "chat a z", "chat a /toggle a b")));
    }

    @Test
    public void adminReloadsWorldFilesAndSpiesWithPermissionOnly() throws Exception {
        // Rewrites world.yml with radius 60 on its first read, which SequenceInputStream makes
        // only once the first stream is used up; after the console's lc reload, a's chat reaches c
        // at 50.
        InputStream afterEdit = new InputStream() {
            private InputStream rest;

            public int read() throws IOException {
                if (this.rest == null) {
                    write("world.yml", WORLD.replace("radius: 10", "radius: 60"));
                    this.rest = new ByteArrayInputStream("lc reload\nchat a far\n".getBytes());
                }
                return this.rest.read();
            }
        };
        String usage = "§6Valid commands: reload, spy";
        // c gets the usage until given the spy node, then sees a's local chat from 50 away; a's
        // /lc reload is refused, but the console holds every permission.
        assertEquals(to("ac", usage) + to("c", "§6Chat spy enabled") + to("abc", "<a> x") + to("c", "§6Chat spy disabled")
            + to("ab", "<a> y") + to("a", usage) + "[console] §6Config reloaded\n" + to("abc", "<a> far"),
            this.run(new SequenceInputStream(this.lines("chat a /lc", "chat c /lc spy", "perm c localchat.admin.spy",
                "chat c /lc spy", "chat a x", "chat c /lc spy", "chat a y", "chat a /lc reload", ""), afterEdit)));
    }

    @Test
    public void messageColourIsReadFromConfigAndFallsBackToGold() throws Exception {
        this.write("config.yml", "message_colour: red\n");
        // red gives §c; pink is no colour name, so gold §6 is used.
        assertEquals("[a] §cToggle cleared\n", this.run(this.lines("chat a /toggle")));
        this.write("config.yml", "message_colour: pink\n");
        assertEquals("[a] §6Toggle cleared\n", this.run(this.lines("chat a /toggle")));
    }
}
