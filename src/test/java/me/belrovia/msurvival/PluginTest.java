/*
 * Checks what enabling the plug-in leaves behind: config files in its data folder, an executor on
 * each command, a /survival help filtered by module and permission, and homes and spawn that
 * outlast a server restart.
 */
package me.belrovia.msurvival;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

    @Test
    void enableWritesFilesAndRegistersModules() throws Exception {
        start();
        // folder is the test's temporary server root, so the plug-in's data folder is
        // plugins/mSurvival.
        assertTrue(Files.isRegularFile(folder.resolve("plugins/mSurvival/config.yml")));
        assertTrue(Files.isRegularFile(folder.resolve("plugins/mSurvival/messages.yml")));
        for (String name : List.of("gm", "gmc", "gms", "gma", "gmsp", "setspawn", "spawn", "sethome", "delhome",
                "homes", "back", "rtp", "trash", "survival")) {
            assertNotNull(server.getPluginCommand(name).getExecutor(), name);
        }
        // /setspawn is listed to holders of its permission only.
        String help = run("join Steve", "Steve /survival");
        for (String entry : List.of("/gm <mode>", "/spawn", "/homes", "/back", "/rtp", "/trash")) {
            assertTrue(help.contains(entry), entry);
        }
        // Steve is not an operator here, so the admin-only entry stays hidden.
        assertFalse(help.contains("/setspawn"));
    }

    @Test
    void disabledModuleIsNeitherRegisteredNorListed() throws Exception {
        Path config = folder.resolve("plugins/mSurvival/config.yml");
        Files.createDirectories(config.getParent());
        // The file is written before start, so the plug-in reads it instead of writing its own,
        // and trash is absent from its modules.
        Files.writeString(config, "modules: {gamemode: true, spawn: true, home: true, back: true, rtp: true}\n");
        start();
        // A command with no executor is answered by the server itself, not by the plug-in.
        expect("/trash", "/trash has no executor");
        String help = run("join Steve", "Steve /survival");
        assertTrue(help.contains("/rtp"));
        assertFalse(help.contains("/trash"));
    }

    @Test
    void homesAndSpawnSurviveRestart() throws Exception {
        start();
        run("join Steve op", "Steve move world 10 70 10", "Steve /sethome base", "Steve move world 20 64 -20",
                "Steve /setspawn");
        // The second start reads homes.yml and config.yml back from the same folder.
        server.stop();
        start();
        // Steve rejoins without op, which /spawn does not need.
        run("join Steve", "Steve /spawn");
        assertTrue(run("Steve info").startsWith("Steve: world 20.0 64.0 -20.0"));
        run("Steve /homes");
        // base is the only home, so it sits in slot 0.
        expect("Steve click 0 left", "Teleported to home base.");
        assertTrue(run("Steve info").startsWith("Steve: world 10.0 70.0 10.0"));
    }
}
