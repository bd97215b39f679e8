/*
 * Builds a three-icon options menu from config.yml and applies whichever option a player clicks:
 * toggling flight, toggling a jump boost effect, or hiding every other player. crearInventario
 * opens the menu. clickInventario recognises the menu by its colour-stripped title, cancels every
 * click inside it, checks a per-option permission and answers with a text from the active locale's
 * messages file. The hidden state lives in Main's name list: the menu reads it to pick the
 * visibility icon, the click handler adds and removes names, and the quit handler clears a leaving
 * player's name.
 */
package es.valsavex.opciones;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Inventario implements Listener {

    /**
     * These message texts are overwritten from the active locale's messages file at the start of
     * every click event, then used by the branch that handles the click.
     */
    public String noperm;
    public String flyon;
    public String flyoff;
    public String jumpon;
    public String jumpoff;
    public String hide;
    public String show;


    public void crearInventario(Player jugador) {

        // Every value is read from the loaded config each time the menu is built; menu.size must
        // be a size Bukkit accepts for a chest inventory, a multiple of 9.
        FileConfiguration config = Main.getPlugin(Main.class).getConfig();

        Inventory inv = Bukkit.createInventory(null, config.getInt("menu.size"), ChatColor.translateAlternateColorCodes('&', config.getString("menu.title")));

        // Icons use the legacy numeric item id constructor, with the configured data value cast to
        // short as the item's damage or variant.
        ItemStack item = new ItemStack(config.getInt("menu.fly.id"), config.getInt("menu.fly.amount"), (short) config.getInt("menu.fly.data"));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("menu.fly.name")));

        // Each lore line has its '&' colour codes translated; an empty or missing list leaves the
        // item with no lore lines.
        List<String> lore = new ArrayList<String>();
        for(String linea : config.getStringList("menu.fly.lore")){

            lore.add(ChatColor.translateAlternateColorCodes('&', linea));

        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        // These slot positions are the same ones the click handler compares against, so each must
        // fit inside menu.size and stay distinct: if fly and jumpboost shared slot 4, a click
        // there would only ever toggle flight.
        inv.setItem(config.getInt("menu.fly.position"), item);

        item = new ItemStack(config.getInt("menu.jumpboost.id"), config.getInt("menu.jumpboost.amount"), (short) config.getInt("menu.jumpboost.data"));
        meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("menu.jumpboost.name")));

        List<String> jumpLore = new ArrayList<String>();
        for(String linea : config.getStringList("menu.jumpboost.lore")){

            jumpLore.add(ChatColor.translateAlternateColorCodes('&', linea));

        }
        meta.setLore(jumpLore);
        item.setItemMeta(meta);
        inv.setItem(config.getInt("menu.jumpboost.position"), item);

        ItemStack visibilityItem;
        ItemMeta visibilityMeta;
        // A player already hiding others gets the "show" icon, since clicking it will reveal them;
        // anyone else gets the "hide" icon.
        if (Main.getPlugin(Main.class).estaEnLista(jugador)) {
            visibilityItem = new ItemStack(config.getInt("menu.visibility.show-id"), config.getInt("menu.visibility.show-amount"), (short) config.getInt("menu.visibility.show-data"));
            visibilityMeta = visibilityItem.getItemMeta();
            visibilityMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("menu.visibility.show-name")));

            List<String> visibilityLore = new ArrayList<String>();
            for(String linea : config.getStringList("menu.visibility.show-lore")){

                visibilityLore.add(ChatColor.translateAlternateColorCodes('&', linea));

            }
            visibilityMeta.setLore(visibilityLore);
            visibilityItem.setItemMeta(visibilityMeta);
        } else {
            visibilityItem = new ItemStack(config.getInt("menu.visibility.hide-id"), config.getInt("menu.visibility.hide-amount"), (short) config.getInt("menu.visibility.hide-data"));
            visibilityMeta = visibilityItem.getItemMeta();
            visibilityMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("menu.visibility.hide-name")));

            List<String> visibilityLore = new ArrayList<String>();
            for(String linea : config.getStringList("menu.visibility.hide-lore")){

                visibilityLore.add(ChatColor.translateAlternateColorCodes('&', linea));

            }
            visibilityMeta.setLore(visibilityLore);
            visibilityItem.setItemMeta(visibilityMeta);
        }
        inv.setItem(config.getInt("menu.visibility.position"), visibilityItem);

        jugador.openInventory(inv);
    }

    @EventHandler
    public void clickInventario(InventoryClickEvent event) {

        FileConfiguration message = null;
        FileConfiguration config = Main.getPlugin(Main.class).getConfig();

        // The locale is matched case-insensitively, so "ES" also selects the Spanish messages.
        if (config.getString("locale").equalsIgnoreCase("es")) {
            message = Main.getPlugin(Main.class).getMessagesEs();
        }
        else if (config.getString("locale").equalsIgnoreCase("en")) {
            message = Main.getPlugin(Main.class).getMessagesEn();
        }

        noperm = message.getString("messages.noperm");
        flyon = message.getString("messages.fly.flyon");
        flyoff = message.getString("messages.fly.flyoff");
        jumpon = message.getString("messages.jumpboost.jumpon");
        jumpoff = message.getString("messages.jumpboost.jumpoff");
        show = message.getString("messages.visibility.show");
        hide = message.getString("messages.visibility.hide");

        // The menu is identified only by its visible title: colours are stripped from both the
        // configured title and the open inventory's name before comparing them.
        String nombre = ChatColor.translateAlternateColorCodes('&', config.getString("menu.title"));
        String nombreM = ChatColor.stripColor(nombre);

        if (ChatColor.stripColor(event.getInventory().getName()).equals(nombreM)) {

            // Clicks on empty slots or air and all shift clicks are cancelled with no action, so
            // nothing can be moved into or out of the menu.
            if (event.getCurrentItem() == null || event.getSlotType() == null || event.getCurrentItem().getType() == Material.AIR || event.isShiftClick()) {
                event.setCancelled(true);
                return;
            }

            // Every icon built by crearInventario has meta set, so an item without meta cannot be
            // a menu option and the click is ignored.
            if (!event.getCurrentItem().hasItemMeta()) {
                event.setCancelled(true);
                return;
            }

            Player jugador = (Player) event.getWhoClicked();
            // Cancelling before any branch runs keeps the clicked icon in place whichever option
            // is chosen, including when permission is refused.
            event.setCancelled(true);

            // getSlot is the index inside the clicked inventory, matched against the configured
            // positions in the order fly, jump boost, visibility.
            if (event.getSlot() == config.getInt("menu.fly.position")) {

                if (!jugador.hasPermission("options.fly")) {
                    // Replacing every '&' with '§' turns the message's colour codes into real
                    // formatting codes.
                    jugador.sendMessage(noperm.replace("&", "§"));
                    jugador.playSound(jugador.getLocation(), Sound.CREEPER_HISS, 1 , 1 );
                    return;
                }
                // Flight is a toggle on getAllowFlight: each successful click flips it and closes
                // the menu.
                if (jugador.getAllowFlight()) {
                    jugador.setAllowFlight(false);
                    jugador.sendMessage(flyoff.replace("&", "§"));
                    jugador.closeInventory();
                    return;
                }
                if (!jugador.getAllowFlight()) {
                    jugador.setAllowFlight(true);
                    jugador.sendMessage(flyon.replace("&", "§"));
                    jugador.closeInventory();
                    return;
                }
                
            } else if (event.getSlot() == config.getInt("menu.jumpboost.position")) {

                if (!jugador.hasPermission("options.jumpboost")) {
                    jugador.sendMessage(noperm.replace("&", "§"));
                    jugador.playSound(jugador.getLocation(), Sound.CREEPER_HISS, 1 , 1 );
                    return;
                } else if (jugador.hasPotionEffect(PotionEffectType.JUMP)) {
                    jugador.removePotionEffect(PotionEffectType.JUMP);
                    jugador.sendMessage(jumpoff.replace("&", "§"));
                    jugador.closeInventory();
                    return;
                }
                if (!jugador.hasPotionEffect(PotionEffectType.JUMP)) {
                    // 99999 ticks is about 83 minutes at 20 ticks per second; amplifier 2 is Jump
                    // Boost level III, and the two false flags make it non-ambient with no
                    // particles.
                    jugador.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 99999, 2, false, false));
                    jugador.sendMessage(jumpon.replace("&", "§"));
                    jugador.closeInventory();
                    return;
                }
                
            } else if (event.getSlot() == config.getInt("menu.visibility.position")) {

                if (!jugador.hasPermission("options.visibility")) {
                    jugador.sendMessage(noperm.replace("&", "§"));
                    jugador.playSound(jugador.getLocation(), Sound.CREEPER_HISS, 1 , 1 );
                    return;
                }
                
                // Hiding only changes what this player sees; players who join later are hidden
                // from them by the join listener, which checks the same list.
                if (Main.getPlugin(Main.class).estaEnLista(jugador)) {
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        jugador.showPlayer(all);
                    }

                    jugador.sendMessage(show.replace("&", "§"));

                    Main.getPlugin(Main.class).eliminarJugador(jugador);
                    jugador.playSound(jugador.getLocation(), Sound.NOTE_PLING, 1 , 1 );
                    jugador.closeInventory();
                    return;
                }
                else
                {
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        jugador.hidePlayer(all);
                    }

                    jugador.sendMessage(hide.replace("&", "§"));

                    Main.getPlugin(Main.class).agregarJugador(jugador);
                    jugador.playSound(jugador.getLocation(), Sound.NOTE_PLING, 1 , 1 );
                    jugador.closeInventory();
                    return;
                }
            }

        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Names are stored, so removing the name on quit means the player is visible to everyone
        // again after rejoining.
        Player player = event.getPlayer();

        if (Main.getPlugin(Main.class).estaEnLista(player)) {
            Main.getPlugin(Main.class).eliminarJugador(player);
        }
    }

}
