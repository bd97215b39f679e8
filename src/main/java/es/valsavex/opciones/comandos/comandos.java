/*
 * Handles the options command for players and the console. For a player, the message set is picked
 * from the config's locale ("es" or "en"); any other locale is rewritten to "en" and saved, and
 * the call ends there. Players can ask for help, reload (with a permission check) or open the
 * options inventory, and no argument shows help. The console can only reload, and every other
 * console input gets a refusal.
 */
package es.valsavex.opciones.comandos;

import es.valsavex.opciones.Inventario;
import es.valsavex.opciones.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class comandos implements CommandExecutor {

    /**
     * Used for the version, saving the config and reloads, while locale selection looks the
     * instance up through Main.getPlugin instead.
     */
    private Main plugin;
    /**
     * Refilled on every player call from the chosen message set, so it holds the no-permission
     * text of the latest locale.
     */
    public String noperm;

    public comandos(Main plugin) {
        this.plugin = plugin;
    }

    @SuppressWarnings("deprecation")
    public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
        if (sender instanceof Player) {
            	FileConfiguration message = null;
        	// CONFIGURACION DE LOS MENSAJES (MESSAGES.YML)
        	FileConfiguration config = Main.getPlugin(Main.class).getConfig();
        	// The comparison ignores case, so a locale of "ES" still selects the Spanish messages.
        	if (config.getString("locale").equalsIgnoreCase("es")) {
        		message = Main.getPlugin(Main.class).getMessagesEs();
        	} else if (config.getString("locale").equalsIgnoreCase("en")) {
        		message = Main.getPlugin(Main.class).getMessagesEn();
        	} else {
    			// Example: locale "fr" is replaced with "en" and saved, the player is told, and
    			// false is returned before any subcommand runs; the next call then finds "en".
    			Player jugador = (Player) sender;
    			 plugin.getConfig().set("locale", "en");
    			 plugin.saveConfig();
    			 jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "The language in the config is not valid! Now the language is &aEN"));
    			 return false;
        	}
        	// Only reached after one of the two locale branches set message, since the other
        	// branch returned.
        	noperm = message.getString("messages.noperm");
            Player jugador = (Player) sender;
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("help")) {
                	jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lOPTIONS &7v" + plugin.version));
                	jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/options reload &8- &fReload the plugin."));
                	jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/options open &8- &fOpen the menu of options."));
                    return true;
                } else if (args[0].equalsIgnoreCase("reload")) {
                	if (jugador.hasPermission("options.reload")) {
                	// Checks the locale read at the start of this call before reloading anything.
                	if (config.getString("locale").equalsIgnoreCase("es") || config.getString("locale").equalsIgnoreCase("en")) {
                		// Both message files are reloaded whichever locale is active, and the main
                		// config after them.
                		plugin.reloadMessagesEs();
                		plugin.reloadMessagesEn();
                		plugin.reloadConfig();
                		jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lOPTIONS &8\u00bb &aPlugin reloaded!"));
                		return true;
                	} else {
                		 plugin.getConfig().set("locale", "en");
                		 plugin.saveConfig();
                		 jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "The language in the config is not valid! Now the language is &aEN"));
                		 return false;
                	}
                	} else
                    jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', noperm));
                    // Only reached when the permission is missing, because every path inside the
                    // permission check returns first.
                    return true;
                } else if (args[0].equalsIgnoreCase("open")) {
                // A fresh Inventario is built on each call and filled for this player.
                Inventario inv = new Inventario();
                inv.crearInventario(jugador);
                jugador.playSound(jugador.getLocation(), Sound.NOTE_PLING, 1, 1);
                return true;
                } else {
                	// Returns true, so an unknown subcommand is treated as handled and only this
                	// text is shown.
                	jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lOPCIONES &8\u00bb &7Unknow command."));
                	return true;
                }
                } else {
                	// With no arguments the player gets the same help lines as "help".
                	jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lOPTIONS &7v" + plugin.version));
                	jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/options reload &8- &fReload the plugin."));
                	jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a/options open &8- &fOpen the menu of options."));
                    return true;
                }
        } else {
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("reload")) {
                	 // Console text is fixed, so only the config is read here and no message set
                	 // is chosen.
                	 FileConfiguration config = Main.getPlugin(Main.class).getConfig();
                	 if (config.getString("locale").equalsIgnoreCase("es") || config.getString("locale").equalsIgnoreCase("en")) {
                		 plugin.reloadMessagesEs();
                		 plugin.reloadMessagesEn();
                		 plugin.reloadConfig();
                         Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lOPTIONS &8\u00bb &aPlugin reloaded!"));
                		 return false;
                	 } else {
            			 // Same recovery as for players: an invalid locale becomes "en" and is
            			 // saved.
            			 plugin.getConfig().set("locale", "en");
            			 plugin.saveConfig();
    					 Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "The language in the config is not valid! Now the language is &aEN"));
            			 return false;
                	 }
                }else {
            	// Any console argument other than reload is refused.
            	Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou can't use commands in console!"));
            	return false;
                }
        } else {
        	// The console with no arguments is refused as well.
        	Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou can't use commands in console!"));
            return false;
        }
        }
    }
}
