/*
 * Reacts to each player joining: every online player whose name is in the plugin's hidden list
 * stops seeing the newcomer, and an operator is warned when the version fetched at startup differs
 * from the running one.
 */
package es.valsavex.opciones;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Entrar implements Listener{

    private Main plugin;

    public Entrar(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void entrar(PlayerJoinEvent event){
        Player jugador = event.getPlayer();

        for (Player all : Bukkit.getOnlinePlayers()) {
            if (plugin.estaEnLista(all)) {
                all.hidePlayer(jugador);
            }
        }

        // Only operators get the update notice; the comparison is exact string equality.
        if(jugador.isOp()){
            if(!plugin.getVersion().equals(plugin.getLatestVersion())){
                jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fNew version. You can download here: &ahttps://www.spigotmc.org/resources/73381/"));
            }

        }

    }

}
