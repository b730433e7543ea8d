/*
 * Checks /gm and its shortcuts as an operator on himself and on another player, then the errors
 * for an unknown mode, an offline target and a player without permission.
 */
package me.belrovia.msurvival;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GamemodeCommandTest extends ServerTest {

    @Test
    void gamemodeSetsOwnAndOtherModes() throws Exception {
        start();
        run("join Alex op", "join Bob");
        expect("Alex /gm SP", "Your game mode is now SPECTATOR.");
        String out = run("Alex /gma Bob", "Bob info");
        assertTrue(out.contains("[Alex] [mSurvival] Set the game mode of Bob to ADVENTURE."));
        assertTrue(out.contains("[Bob] [mSurvival] Alex set your game mode to ADVENTURE."));
        // The info line ends with the player's game mode, so Bob's mode must now be ADVENTURE.
        assertTrue(out.endsWith("ADVENTURE\n"));
        expect("Alex /gm fly", "Unknown game mode. Use survival, creative, adventure or spectator.");
        expect("Alex /gm c Nobody", "Player Nobody is not online.");
        expect("Bob /gmc", "You do not have permission to do that.");
    }
}
