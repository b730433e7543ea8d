/*
 * Checks /back after a death and after its own use, the distance range of /rtp's landing spot and
 * its failure in a world of water, and the spawn commands with and without permission.
 */
package me.belrovia.msurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TeleportCommandsTest extends ServerTest {

    @Test
    void backReturnsToDeathSpotThenSwaps() throws Exception {
        start();
        run("join Steve");
        expect("Steve /back", "You have no location to return to.");
        // The death stores the spot where Steve died as his back location.
        run("Steve move world 30 65 30", "Steve die");
        expect("Steve /back", "Returned to your previous location.");
        assertTrue(run("Steve info").startsWith("Steve: world 30.0 65.0 30.0"));
        // A second /back returns to 0.5 65 0.5, where Steve stood after the respawn, so each /back
        // swaps the two spots.
        assertTrue(run("Steve /back", "Steve info").contains("Steve: world 0.5 65.0 0.5"));
    }

    @Test
    void rtpLandsBetweenRadiiOrFails() throws Exception {
        start();
        assertTrue(run("join Steve", "Steve /rtp").contains("Teleported to a random location."));
        String[] at = run("Steve info").split(" ");
        // info splits into name, world, x, y and z, so at[3] is the height, which must be 65.0.
        assertEquals("65.0", at[3]);
        for (String coordinate : new String[] {at[2], at[4]}) {
            // Flooring and then taking the absolute value gives the block distance on each axis;
            // for example, -600.5 gives 601, which must lie in [500, 5000).
            long block = Math.abs((long) Math.floor(Double.parseDouble(coordinate)));
            assertTrue(block >= 500 && block < 5000, coordinate);
        }
        assertTrue(run("Steve /back", "Steve info").contains("Steve: world 0.5 65.0 0.5"));
        // After a world named sea filled with water is made and Steve moves there, /rtp finds no
        // safe spot.
        run("world sea WATER", "Steve move sea 0 65 0");
        assertTrue(run("Steve /rtp").endsWith("No safe location was found. Try again.\n"));
    }

    @Test
    void spawnIsSetByAdminsAndTeleports() throws Exception {
        start();
        run("join Alex op", "join Bob");
        expect("Bob /spawn", "No spawn has been set.");
        expect("Bob /setspawn", "You do not have permission to do that.");
        run("Alex move world 10 70 10");
        expect("Alex /setspawn", "Spawn set to your location.");
        run("Bob move world 30 65 30");
        expect("Bob /spawn", "Teleported to spawn.");
        assertTrue(run("Bob info").startsWith("Bob: world 10.0 70.0 10.0"));
        // /spawn saved Bob's spot before the teleport, so /back brings him to 30 65 30.
        assertTrue(run("Bob /back", "Bob info").contains("Bob: world 30.0 65.0 30.0"));
    }
}
