/*
 * Exercises the options menu from a player's side: opening it lists the items from the config, and
 * clicks on slots 11, 13 and 15 toggle flight, the jump effect and hiding the other players. The
 * tests read the player's state back through the Player getters as well as the printed lines. They
 * also cover refusals without permission, cancelled clicks, forgetting the hidden choice on quit,
 * and Spanish messages.
 */
package es.valsavex.opciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

public class MenuTest extends ServerTest {

    private Player alex;

    @Before
    public void join() throws Exception {
        start();
        // Alex holds the three permission nodes but is not an op; Bob holds none, so every click
        // of his must be refused.
        run("join Alex options.fly options.jumpboost options.visibility", "join Bob");
        alex = server.getPlayer("Alex");
    }

    /**
     * Reopens the menu before clicking, since the server throws on a click when the player has no
     * menu open; the output of both lines comes back together.
     */
    private String click(String player, int slot) {
        return run(player + " /options open", "click " + player + " " + slot);
    }

    @Test
    public void openShowsTheItemsOfTheConfig() {
        assertEquals("[Alex] * opens menu 'Options' of 27 slots\n"
                + "[Alex] *   slot 11: FEATHER:0 x1 'Fly' [Click to turn flight on or off.]\n"
                + "[Alex] *   slot 13: RABBIT_FOOT:0 x1 'Jump boost' [Click to turn jump boost on or off.]\n"
                + "[Alex] *   slot 15: INK_SACK:8 x1 'Hide players' [Click to hide the other players.]\n"
                + "[Alex] * hears NOTE_PLING\n", run("Alex /options open"));
    }

    @Test
    public void flyToggles() {
        // The fly toggle closes the menu, which is why the second click goes through click() again
        // to reopen it.
        assertTrue(click("Alex", 11).contains("[Alex] Flight enabled.\n[Alex] * menu closed"));
        assertTrue(alex.getAllowFlight());
        assertTrue(click("Alex", 11).contains("[Alex] Flight disabled."));
        assertFalse(alex.getAllowFlight());
    }

    @Test
    public void jumpBoostToggles() {
        assertTrue(click("Alex", 13).contains("[Alex] Jump boost enabled."));
        assertTrue(alex.hasPotionEffect(PotionEffectType.JUMP));
        assertTrue(click("Alex", 13).contains("[Alex] Jump boost disabled."));
        assertFalse(alex.hasPotionEffect(PotionEffectType.JUMP));
    }

    @Test
    public void visibilityHidesAndShowsTheOthers() {
        assertTrue(click("Alex", 15).contains("[Alex] The other players are hidden.\n[Alex] * hears NOTE_PLING"));
        assertFalse(alex.canSee(server.getPlayer("Bob")));
        // Carl joins after the hide, so this expects the plugin to hide newcomers from Alex as
        // well.
        assertTrue(run("join Carl").contains("[Alex] * no longer sees Carl"));
        assertTrue(run("Alex /options open").contains("slot 15: INK_SACK:10 x1 'Show players'"));
        // No reopen is needed here because the menu opened on the line before is still open.
        assertTrue(run("click Alex 15").contains("[Alex] You can see the other players again."));
        assertTrue(alex.canSee(server.getPlayer("Bob")));
    }

    @Test
    public void quitTakesThePlayerOffTheList() {
        click("Alex", 15);
        run("quit Alex", "join Alex");
        assertTrue(run("Alex /options open").contains("slot 15: INK_SACK:8 x1 'Hide players'"));
    }

    @Test
    public void withoutPermissionNothingToggles() {
        String noperm = "[Bob] You don't have permission to do that.\n[Bob] * hears CREEPER_HISS\n";
        assertTrue(click("Bob", 11).endsWith(noperm + "[Bob] * click on slot 11 cancelled\n"));
        // Clicking again without reopening only works if the refused click left the menu open.
        assertTrue(run("click Bob 13").startsWith(noperm));
        assertTrue(run("click Bob 15").startsWith(noperm));
        Player bob = server.getPlayer("Bob");
        assertFalse(bob.getAllowFlight() || bob.hasPotionEffect(PotionEffectType.JUMP) || !bob.canSee(alex));
    }

    @Test
    public void emptySlotsAndShiftClicksAreCancelled() {
        run("Alex /options open");
        assertEquals("[Alex] * click on slot 0 cancelled", run("click Alex 0").trim());
        assertEquals("[Alex] * click on slot 11 cancelled", run("click Alex 11 shift").trim());
        assertFalse(alex.getAllowFlight());
    }

    @Test
    public void spanishMessagesWhenTheLocaleIsEs() throws Exception {
        setLocale("es");
        run("options reload");
        assertTrue(click("Alex", 11).contains("[Alex] Vuelo activado."));
    }
}
