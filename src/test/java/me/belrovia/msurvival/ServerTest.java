package me.belrovia.msurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Runs the plug-in in the stand-in server, fed console lines. */
abstract class ServerTest {

    /**
     * Each test gets a fresh folder, so no files carry over from another test.
     */
    @TempDir
    Path folder;
    StandInServer server;

    /** Loads the compiled plug-in as the console loads a jar from plugins/. */
    void start() throws Exception {
        // bStats' own opt-out: these machines have no network.
        Files.createDirectories(folder.resolve("plugins/bStats"));
        Files.writeString(folder.resolve("plugins/bStats/config.yml"), "enabled: false\n");
        server = new StandInServer(folder.toFile());
        // Runs the classes built into target/classes, so the plug-in must be compiled first.
        server.load(new File("target/classes"));
    }

    @AfterEach
    void stop() {
        // Stops the last server started; a test that restarts stops its first server itself.
        server.stop();
    }

    String run(String... lines) throws InterruptedException {
        StringBuilder out = new StringBuilder();
        // Each line's output ends with a newline, which the endsWith checks count on.
        for (String line : lines) out.append(server.run(line)).append('\n');
        return out.toString();
    }

    /** Runs one line and checks the one message it sends, without the sender and prefix. */
    void expect(String line, String message) throws InterruptedException {
        // Strips one leading "[Steve] [mSurvival] ", so "[Steve] [mSurvival] Home base set."
        // compares as "Home base set.".
        assertEquals(message, server.run(line).replaceFirst("^\\[\\w+\\] \\[mSurvival\\] ", ""));
    }
}
