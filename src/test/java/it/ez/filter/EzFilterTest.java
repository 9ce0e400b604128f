/*
 * Runs the EzFilter plug-in inside a StandInServer rooted in a temporary folder and checks its
 * output as text. start serves an update version from a local file, enables the plug-in, waits for
 * the update check and feeds console lines. run feeds more lines. Both return the whole UTF-8
 * buffer written since start last reset it, so later assertions also see earlier output.
 */
package it.ez.filter;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThat;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The plug-in in the stand-in server. A config.yml there before the start is kept.
public class EzFilterTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    // Serves the version (none when null), starts the plug-in, waits for the update check, runs the lines.
    private String start(String version, String... lines) throws Exception {
        // String.valueOf writes the text null when no version is given. With null, the URL prefix
        // below becomes none-, so the check is pointed away from this file and reports itself
        // broken.
        Files.write(path("update-80788"), String.valueOf(version).getBytes());
        System.setProperty("ezfilter.updateUrl", root.getRoot().toURI() + (version == null ? "none-" : "update-"));
        // Lets the bStats metrics code run without checking that it was relocated into the
        // plug-in's package.
        System.setProperty("bstats.relocatecheck", "false");
        // start can be called several times in one test, so each call's buffer holds only the
        // output of its own new server.
        out.reset();
        server = new StandInServer(root.getRoot(), new PrintStream(out, true, "UTF-8"));
        server.enablePlugin(server.load(getClass().getClassLoader()));
        // The update check finishes apart from enabling. This polls up to 200 times at 25 ms,
        // about 5 s in all, until one of its three outcomes (Perfect, V., broken) is printed.
        for (int i = 0; i < 200 && !run().matches("(?s).*(Perfect|V\\.|broken).*"); i++) {
            Thread.sleep(25);
        }
        return run(lines);
    }

    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
        return out.toString("UTF-8");
    }

    private Path path(String name) {
        return root.getRoot().toPath().resolve(name);
    }

    private void config(String words, String message) throws Exception {
        Files.createDirectories(path("plugins/EzFilter"));
        // Flow-style YAML: words go in unquoted and the message in single quotes, so a message
        // with an apostrophe would not parse.
        Files.write(path("plugins/EzFilter/config.yml"), ("{Configurations: {Words: [" + words + "]}, Messages: ['" + message + "']}").getBytes());
    }

    @Test
    public void startWritesTheDefaultConfigAndStartsMetrics() throws Exception {
        assertThat(start("1.0"), containsString("Enabled Successfully"));
        assertSame(EzFilter.getProvidingPlugin(EzFilter.class), EzFilter.getInstance());
        // Compared line by line with the resource in the project folder, so the default must be
        // copied as-is and the test run from the project root.
        assertEquals(Files.readAllLines(Paths.get("src/main/resources/config.yml")), Files.readAllLines(path("plugins/EzFilter/config.yml")));
        assertThat(Files.readAllLines(path("plugins/bStats/config.yml")).toString(), containsString("serverUuid"));
        server.disablePlugin(EzFilter.getInstance());
        assertThat(run(), containsString("Disabled"));
    }

    @Test
    public void chatFilterReplacesMessagesWithAListedWord() throws Exception {
        config("bad", "&cBe nice!");
        // Trace: BAD matches bad regardless of case and is replaced by the coloured message, badly
        // done passes unchanged, and Boss with ezfilter.bypass keeps bad.
        assertThat(start("1.0", "join Steve", "join Boss ezfilter.bypass", "chat Steve you are BAD", "chat Steve badly done", "chat Boss bad"),
                containsString("<Steve> §cBe nice!\n<Steve> badly done\n<Boss> bad\n"));
    }

    @Test
    public void commandAnswersByPermission() throws Exception {
        String console = start("1.0", "join Steve", "cmd Steve ezf", "ezfilter");
        assertThat(console, containsString("to Steve: §7(§f§lEz§c§lFilter§7) §aRunning"));
        assertThat(console, containsString("<3\n§8\n§8(§f§lEz§c§lFilter§8) §7- §b§oAdmin"));
    }

    @Test
    public void reloadReadsTheEditedConfig() throws Exception {
        start("1.0", "join Steve");
        config("worse", "&aNew line");
        assertThat(run("ezf reload", "chat Steve even worse"), containsString("Reloading....\n"));
        assertThat(run(), containsString("reloaded!\n<Steve> §aNew line\n"));
    }

    @Test
    public void updateCheckTellsTheConsoleAndJoiningAdmins() throws Exception {
        String console = start("1.0", "join Admin ezfilter.info");
        assertThat(console, containsString("Perfect!"));
        assertThat(console, not(containsString("to Admin")));
        assertThat(start(null), containsString("Update checker is broken"));
        console = start("9.9", "join Admin ezfilter.info", "join Steve");
        assertThat(console, containsString("V.9.9"));
        assertThat(console, containsString("to Admin: §8(§f§lEz§c§lFilter§8) §enew version"));
        assertThat(console, not(containsString("to Steve")));
    }
}
