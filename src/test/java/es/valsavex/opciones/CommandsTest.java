/*
 * Runs the /options command as the console, as a player without rights and as an op, and checks
 * the exact text each one receives. It covers the help lines, who may reload, the notice after an
 * invalid locale is reloaded, and the refusals for the console and for an unknown subcommand.
 */
package es.valsavex.opciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class CommandsTest extends ServerTest {

    private static final String HELP = "[Alex] OPTIONS v1.0\n[Alex] /options reload - Reload the plugin.\n[Alex] /options open - Open the menu of options.\n";

    @Before
    public void join() throws Exception {
        // Calling start() and run() here drains the enable and join output, so each test's first
        // run() returns only its own lines.
        start();
        run("join Alex", "join Olga op");
    }

    @Test
    public void helpShowsThreeLinesWithTheVersion() {
        assertEquals(HELP + HELP, run("Alex /options", "Alex /options help"));
    }

    @Test
    public void reloadNeedsThePermissionOrTheConsole() {
        assertEquals("[Alex] You don't have permission to do that.", run("Alex /options reload").trim());
        assertEquals("[Olga] OPTIONS » Plugin reloaded!", run("Olga /options reload").trim());
        // A console line has no player name and no leading slash, so the server dispatches it from
        // the console.
        assertEquals("[console] OPTIONS » Plugin reloaded!", run("options reload").trim());
    }

    @Test
    public void anotherLocaleAfterAReloadIsSetBackToEnglish() throws Exception {
        setLocale("fr");
        run("options reload");
        assertEquals("[Alex] The language in the config is not valid! Now the language is EN", run("Alex /options help").trim());
        assertEquals("en", YamlConfiguration.loadConfiguration(file("config.yml")).getString("locale"));
    }

    @Test
    public void refusals() {
        assertEquals("[console] You can't use commands in console!", run("options open").trim());
        assertTrue(run("Alex /options fly").contains("[Alex] OPCIONES » Unknow command."));
    }
}
