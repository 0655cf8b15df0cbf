/*
 * Drives the plug-in through StandInServer with scripted input lines and checks the printed
 * transcript and the YAML files it stores in a temporary plugins folder. In a script, "join" lines
 * add a player with permission nodes, "<name> /command" runs a command, and "click", "close",
 * "quit" and "list" act on menus and players. Each run call is one server session that disables
 * the plug-in when input ends, so a second run in the same test acts as a restart over the same
 * folder. The stored method reads one player's file, which is named by the offline-mode UUID.
 */
package eu.caltelio.namecolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NameColorTest {
    /**
     * Join line that gives Bob namecolor.use, the red colour and namecolor.others; most tests
     * begin with it.
     */
    static final String BOB = "join Bob namecolor.use namecolor.use.red namecolor.others";
    /**
     * Menu title exactly as the stub player prints it on open and close, colour codes included.
     */
    static final String MENU = "§a§lName§e§lColors";

    /**
     * A new folder for each test, used as the plugins folder, so stored colours never carry over
     * between tests, only between runs in one test.
     */
    @TempDir
    File dir;

    /**
     * Feeds all lines to one session and returns everything printed.
     */
    String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer.run(new StringReader(String.join("\n", lines)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        return out.toString(StandardCharsets.UTF_8);
    }

    String stored(String name) throws Exception {
        // The Player built here is only used to derive the UUID from the name; it is never
        // registered with the server.
        return Files.readString(new File(dir, "NameColor/" + new Player(name, List.of()).getUniqueId() + ".yml").toPath());
    }

    static void assertHas(String out, String... lines) {
        // The lines must appear next to each other and in order, each ending in a newline; the
        // whole transcript becomes the failure message.
        assertTrue(out.contains(String.join("\n", lines) + "\n"), out);
    }

    @Test
    void stopClosesEveryOpenMenu() throws Exception {
        // Both menus are still open when input ends, so disabling the plug-in must close each of
        // them.
        assertHas(run(BOB, "join Al namecolor.use", "Bob /chatcolor", "Al /namecolor"), "[Bob] closes " + MENU, "[Al] closes " + MENU);
    }

    @Test
    void menuHoldsThePermittedColoursInOrder() throws Exception {
        // Colours are granted as white, red, aqua, gray, black but expected as black, gray, aqua,
        // red, white, so the menu order must not follow the order of the permissions.
        assertHas(run("join Bob namecolor.use namecolor.use.white namecolor.use.red namecolor.use.aqua namecolor.use.gray namecolor.use.black", "Bob /namecolor"),
                "[Bob] opens " + MENU, "  0 STAINED_GLASS 15 §0black", "  1 STAINED_GLASS 8 §7gray", "  2 STAINED_GLASS 3 §baqua",
                "  3 STAINED_GLASS 14 §cred", "  4 STAINED_GLASS 0 §fwhite", "[Bob] closes " + MENU);
    }

    @Test
    void clickStoresOwnColourButAnEmptySlotDoesNothing() throws Exception {
        // Slot 1 is empty because only red is granted, so clicking it prints not cancelled and
        // nothing else; slot 0 holds red, whose click messages Bob, closes the menu and is
        // cancelled.
        assertHas(run(BOB, "Bob /namecolor", "click Bob 1", "click Bob 0"),
                "[Bob] click not cancelled", "[Bob] §aYour namecolor is now §cBob", "[Bob] closes " + MENU, "[Bob] click cancelled");
        assertEquals("namecolor: red\n", stored("Bob"));
    }

    @Test
    void otherPlayersColourIsStoredAndToldToBoth() throws Exception {
        // Al lacks namecolor.others and Zed never joined, so only Bob's third command opens the
        // menu with Al as the target.
        String out = run(BOB, "join Al namecolor.use namecolor.use.red", "Al /namecolor Bob", "Bob /namecolor Zed", "Bob /namecolor Al", "click Bob 0");
        assertHas(out, "[Al] §cYou don't have enough permissions to do this.", "[Bob] §cPlayer not found", "[Bob] opens " + MENU);
        assertHas(out, "[Bob] §fAl§a's namecolor is now §cAl", "[Al] §aYour namecolor is now §cAl");
        assertEquals("namecolor: red\n", stored("Al"));
    }

    @Test
    void targetWithoutPermissionGetsResetAndClosingClearsTheTarget() throws Exception {
        // Al lacks namecolor.use.red, so the red chosen for him is stored as reset; closing the
        // menu must drop Al as the target, so Bob's last click colours Bob.
        assertHas(run(BOB, "join Al namecolor.use", "Bob /namecolor Al", "click Bob 0", "Bob /namecolor Al", "close Bob", "Bob /namecolor", "click Bob 0"),
                "[Al] §aYour namecolor is now §rAl");
        assertEquals("namecolor: reset\n", stored("Al"));
        assertEquals("namecolor: red\n", stored("Bob"));
    }

    @Test
    void infoSendsThreeLines() throws Exception {
        // Only the number of lines is fixed, so the info text itself can change.
        assertEquals(3, run(BOB, "Bob /namecolor info").lines().filter(line -> line.startsWith("[Bob] ")).count());
    }

    @Test
    void commandGuards() throws Exception {
        // Usage text differs by permission: Bob, who has namecolor.others, is shown the player
        // form, while Cy is not.
        assertHas(run(BOB, "join Al", "join Cy namecolor.use", "Al /namecolor", "console /namecolor", "Bob /namecolor a b", "Cy /namecolor a b"),
                "[Al] §cYou don't have enough permissions to do this.", "[console] §cYou have to be a Player to run this command!",
                "[Bob] §cUsage: /chatcolor OR /chatcolor (player)", "[Cy] §cUsage: /chatcolor");
    }

    @Test
    void chatColoursTheNameOfHoldersOnly() throws Exception {
        // Al holds namecolor.use.red but not namecolor.use and still ends up with §r; list prints
        // name, display name and player-list name.
        assertHas(run(BOB, "join Al namecolor.use.red", "Bob /namecolor", "click Bob 0", "Bob /namecolor Al", "click Bob 0", "Bob hi", "Al hi", "list"),
                "<§cBob§r> hi", "<§rAl§r> hi", "Bob §cBob§r §cBob§r", "Al §rAl§r §rAl§r");
    }

    @Test
    void joinTakesTheStoredColourAfterARestart() throws Exception {
        // The first session stores red; the second rejoins Bob over the same folder and must
        // restore red from the file.
        run(BOB, "Bob /namecolor", "click Bob 0");
        assertHas(run(BOB, "list"), "Bob §cBob§r §cBob§r");
    }

    @Test
    void revokedColourIsStoredAsReset() throws Exception {
        run(BOB, "Bob /namecolor", "click Bob 0");
        // Bob rejoins without namecolor.use.red, so the stored red becomes reset in his names and
        // in the file.
        assertHas(run("join Bob namecolor.use", "list"), "Bob §rBob§r §rBob§r");
        assertEquals("namecolor: reset\n", stored("Bob"));
    }

    @Test
    void quitClosesTheMenu() throws Exception {
        // The server closes the menu before the quit event; endsWith checks that nothing is
        // printed after it, not even when the plug-in is disabled.
        assertTrue(run(BOB, "Bob /namecolor", "quit Bob").endsWith("[Bob] closes " + MENU + "\n"));
    }

    @Test
    void removeChatColorsGivesBackEveryPaneName() {
        for (ChatColor color : ChatColor.values()) {
            // Each colour's own code goes in front of its lower-case name, for example §c before
            // red for RED, and it must be stripped; format codes such as BOLD are tested too.
            assertEquals(color.name().toLowerCase(), NameColorAPI.removeChatColors(color + color.name().toLowerCase()));
        }
    }
}
