/*
 * Drives /sethome, /delhome and the /homes menu through console lines, checking the messages each
 * command sends and the menu contents that info prints.
 */
package me.belrovia.msurvival;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HomeCommandsTest extends ServerTest {

    @Test
    void setHomeCreatesMovesAndCaps() throws Exception {
        start();
        run("join Steve");
        // Names are lower-cased, so Base is stored as base and the next line moves that same home.
        expect("Steve /sethome Base", "Home base set.");
        expect("Steve /sethome base", "Home base moved to your location.");
        run("Steve /sethome two", "Steve /sethome three");
        // Three homes are already set and the cap here is 3, so the fourth is refused.
        expect("Steve /sethome four", "You cannot set more than 3 homes.");
        expect("Steve /sethome", "Usage: /sethome <name>");
        // A line with no player name runs as the console.
        expect("/sethome base", "Only players can use this command.");
    }

    @Test
    void delHomeRemovesKnownHomesOnly() throws Exception {
        start();
        run("join Steve", "Steve /sethome base");
        expect("Steve /delhome BASE", "Home base deleted.");
        expect("Steve /delhome base", "No home named base.");
    }

    @Test
    void homesGuiTeleportsAndDeletes() throws Exception {
        start();
        run("join Steve", "Steve /homes");
        // An empty menu shows a single barrier in slot 4.
        assertTrue(run("Steve info").contains("open: Your homes {4=BARRIER No homes}"));
        run("Steve /sethome zed", "Steve move world 10 70 10", "Steve /sethome base", "Steve /sethome farm",
                "Steve move world 50 65 50", "Steve /homes");
        // Slots follow the order in which the homes were set, not name order, so zed comes first.
        assertTrue(run("Steve info").contains("{0=RED_BED zed, 1=RED_BED base, 2=RED_BED farm}"));
        expect("Steve click 1 left", "Teleported to home base.");
        // The teleport from the menu saved a back location, so /back returns to 50 65 50.
        assertTrue(run("Steve /back", "Steve info").contains("Steve: world 50.0 65.0 50.0 SURVIVAL\n"));
        run("Steve /homes");
        // A right click deletes; the remaining homes move up, so slot 0 holds base for the next
        // click.
        expect("Steve click 0 right", "Home zed deleted.");
        // The GUI reopened a tick later must still take clicks.
        expect("Steve click 0 right", "Home base deleted.");
        assertTrue(run("Steve info").contains("{0=RED_BED farm}"));
    }
}
