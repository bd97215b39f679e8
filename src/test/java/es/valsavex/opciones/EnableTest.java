/*
 * Checks what the plugin does when the server starts and stops. It checks the console lines for
 * enabling, for the failed update check and for disabling, the default config and both message
 * files it writes, and that an unsupported locale is set back to English.
 */
package es.valsavex.opciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class EnableTest extends ServerTest {

    @Test
    public void enableWritesTheFilesAndStopDisables() throws Exception {
        String console = start();
        assertTrue(console.contains("[console] OPTIONS > Plugin enable v1.0."));
        assertTrue(console.contains("[console] Error while check updates."));
        assertEquals(11, YamlConfiguration.loadConfiguration(file("config.yml")).getInt("menu.fly.position"));
        assertEquals("&aFlight enabled.", YamlConfiguration.loadConfiguration(file("messages/messages_en.yml")).getString("messages.fly.flyon"));
        assertEquals("&aVuelo activado.", YamlConfiguration.loadConfiguration(file("messages/messages_es.yml")).getString("messages.fly.flyon"));
        assertEquals("[console] OPTIONS > Plugin disable v1.0.\n", run("stop"));
    }

    @Test
    public void anotherLocaleIsSetBackToEnglishOnEnable() throws Exception {
        // setLocale runs before start(), so the plugin finds this config.yml already in place on
        // its first enable.
        setLocale("fr");
        start();
        assertEquals("en", YamlConfiguration.loadConfiguration(file("config.yml")).getString("locale"));
        assertTrue(run("join Alex op", "Alex /options open", "click Alex 11").contains("[Alex] Flight enabled."));
    }
}
