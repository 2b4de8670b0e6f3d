/*
 * Drives the plug-in through the test server with scripted lines and compares the exact printed
 * text, with each printed line ending in '|'; one test covers command replies by sender and
 * permission, the other block placing, breaking and clearing.
 */
package me.mellabex.Building;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Test;

/** Plays the jobs on the stand-in server, which loads Main by plugin.yml. */
public class MainTest {

    /** The server's root folder. */
    private final Path root = Files.createTempDirectory(null);
    /** What the server prints. */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /** The server under test. */
    private final Server server;

    public MainTest() throws Exception {

        // Everything printed goes to out, which is never cleared, so each run returns all the text
        // printed since construction.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(root);
    }

    private String run(String... lines) throws Exception {

        for (String line : lines)
            server.perform(line);
        return out.toString("UTF-8").replace('\n', '|');
    }

    @Test
    public void commandsAnswerBySenderAndPermission() throws Exception {

        // The last two parts have no sender tag, so they come from line breaks inside the
        // console's help message.
        assertEquals("[b] §cNo permission.|[b] §cNo permission.|[console] §cPlayers only.|[console] §eCommands:|"
                + "§7/building reload|/building persistent|", run("join b", "b building reload", "b building persistent",
                "b building", "console building persistent", "console building foo"));
    }

    @Test
    public void blocksAreLimitedProtectedAndCleared() throws Exception {

        Path config = root.resolve("plugins/Building/config.yml");
        // Every "50" in the saved config becomes "1", and the file must already exist after
        // construction for the read to succeed.
        Files.writeString(config, Files.readString(config).replace("50", "1"));
        run("console building reload", "join a building.use building.persistent", "join c building.ownership.bypass",
                "join b building.use building.limit.bypass", "place a 1 0 0", "place a 2 0 0", "break b 1 0 0", "break c 1 0 0",
                "place a 2 0 0", "break a 2 0 0", "place b 4 0 0", "place b 5 0 0", "break b 4 0 0", "a building persistent",
                "place a 7 0 0", "a building persistent", "place a 8 0 0", "quit a", "break b 9 0 0");
        server.stop();
        // Traced: a's second block is refused until c, who bypasses ownership, breaks a's first;
        // quitting clears a's 8 0 0 but keeps the persistent 7 0 0; stopping clears b's remaining
        // 5 0 0.
        assertEquals("[console] §aConfig reloaded.|1 0 0 STONE|[a] §cBlock limit reached.|[b] §cNot your block.|1 0 0 AIR|"
                + "2 0 0 STONE|2 0 0 AIR|4 0 0 STONE|5 0 0 STONE|4 0 0 AIR|[a] §aPersistent mode on.|7 0 0 STONE|"
                + "[a] §ePersistent mode off.|8 0 0 STONE|8 0 0 AIR|9 0 0 AIR|5 0 0 AIR|", run());
    }
}
