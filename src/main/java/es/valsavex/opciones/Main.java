/*
 * Plugin entry point: on enable it repairs the locale setting, registers the options command and
 * both listeners, writes default config and message files when absent, and fetches the latest
 * published version. It also owns the list of player names that chose to hide others, which the
 * listeners query and change through agregarJugador, eliminarJugador and estaEnLista. The English
 * and Spanish message configurations are loaded lazily, cached, and given the bundled files as
 * defaults.
 */
package es.valsavex.opciones;

import es.valsavex.opciones.comandos.comandos;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    private FileConfiguration messagesEn = null;
    private FileConfiguration messagesEs = null;
    private File messagesenFile = null;
    private File messagesesFile = null;

    /**
     * ArrayList allows duplicate names and remove drops only the first match; the menu adds a name
     * only when it is not already present.
     */
    private ArrayList<String> jugadores = new ArrayList<String>();

    public String rutaConfig;
    public String rutaMessage;
    public String latestversion;

    public void agregarJugador(Player jugador) {
        jugadores.add(jugador.getName());
    }

    public void eliminarJugador(Player jugador) {
        jugadores.remove(jugador.getName());
    }

    public boolean estaEnLista(Player jugador) {
        if (jugadores.contains(jugador.getName())) {
            return true;
        }
        return false;
    }

    /**
     * Field initialisers run when the plugin object is constructed, before onEnable, so version is
     * already set for the enable message.
     */
    PluginDescriptionFile pdffile = this.getDescription();
    public String version = pdffile.getVersion();

    @Override
    public void onEnable() {
        FileConfiguration config = this.getConfig();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lOPTIONS &8> &aPlugin enable v" + version + "."));
        // Any locale other than es or en is rewritten as en and saved, so the click handler can
        // find a matching messages file.
        if (!config.getString("locale").equalsIgnoreCase("es") && !config.getString("locale").equalsIgnoreCase("en")) {
            getConfig().set("locale", "en");
            saveConfig();
        }
        // checkearConfig reads the file at rutaConfig, which registrarConfig sets, so it has to
        // run after registrarConfig.
        registrarCommands();
        registrarConfig();
        registrarEvents();
        registerMessages();
        updateChecker();
        checkearConfig();
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lOPTIONS &8> &aPlugin disable v" + version + "."));
    }

    public String getVersion() {
        return version;
    }

    public String getLatestVersion() {
        return latestversion;
    }

    public void registrarCommands() {
        // The options command has to be declared in plugin.yml, otherwise getCommand returns null.
        this.getCommand("options").setExecutor(new comandos(this));
    }

    public void registrarConfig() {
        File config = new File(this.getDataFolder(), "config.yml");
        rutaConfig = config.getPath();
        if (!config.exists()) {
            // Defaults from the bundled config.yml are copied and written out only when no config
            // file exists on disk yet.
            this.getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }

    public void registrarEvents() {
        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new Inventario(), this);
        pm.registerEvents(new Entrar(this), this);
    }

    public FileConfiguration getMessagesEn() {
        // Loaded on first request, then the same cached object is returned until a reload.
        if (messagesEn == null) {
            reloadMessagesEn();
        }
        return messagesEn;
    }

    public FileConfiguration getMessagesEs() {
        if (messagesEs == null) {
            reloadMessagesEs();
        }
        return messagesEs;
    }

    public void reloadMessagesEn() {
        // The file path is fixed on the first load; later reloads reuse it. The bundled resource
        // becomes the defaults, so keys missing from the disk file fall back to the bundled text.
        if (messagesEn == null) {
            messagesenFile = new File(getDataFolder(), "messages/messages_en.yml");
        }
        messagesEn = YamlConfiguration.loadConfiguration(messagesenFile);

        try {
            Reader defConfigStream = new InputStreamReader(this.getResource("messages_en.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                messagesEn.setDefaults(defConfig);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void reloadMessagesEs() {
        if (messagesEs == null) {
            messagesesFile = new File(getDataFolder(), "messages/messages_es.yml");
        }
        messagesEs = YamlConfiguration.loadConfiguration(messagesesFile);

        try {
            Reader defConfigStream = new InputStreamReader(this.getResource("messages_es.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                messagesEs.setDefaults(defConfig);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void saveMessagesEn() {
        try {
            messagesEn.save(messagesenFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveMessagesEs() {
        try {
            messagesEs.save(messagesesFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each message file is created from the bundled defaults when it is absent; rutaMessage ends
     * up holding the Spanish file's path because it is assigned twice.
     */
    public void registerMessages() {
        messagesenFile = new File(this.getDataFolder(), "messages/messages_en.yml");
        rutaMessage = messagesenFile.getPath();
        if (!messagesenFile.exists()) {
            this.getMessagesEn().options().copyDefaults(true);
            saveMessagesEn();
        }
        messagesesFile = new File(this.getDataFolder(), "messages/messages_es.yml");
        rutaMessage = messagesesFile.getPath();
        if (!messagesesFile.exists()) {
            this.getMessagesEs().options().copyDefaults(true);
            saveMessagesEs();
        }
    }
    
    public void checkearConfig() {
        // The raw file text is searched for the word "locale", so even a comment containing it
        // counts as present and no key is added.
        Path archivo = Paths.get(rutaConfig);

        try {
            String texto = new String(Files.readAllBytes(archivo));

            if (!texto.contains("locale"))
            {
                getConfig().set("locale", "en");
                saveConfig();
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    public void updateChecker()
    {
        try{

            // The system property options.updateUrl can replace the default endpoint; only the
            // first line of the reply is read, as the latest version string.
            HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("options.updateUrl", "https://api.spigotmc.org/legacy/" +
                    "update.php?resource=73381")).openConnection();

            // Both the connect and the read waits are limited to 1250 ms, so an unreachable server
            // delays enabling only briefly.
            int timeout = 1250;
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);

            latestversion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

            // Replies longer than 7 characters are not treated as a version: "1.2.3" (5
            // characters) is compared, a long error text is not. The comparison is exact, so "1.2"
            // and "1.2.0" count as different.
            if(latestversion.length() <= 7){
                if(!version.equals(latestversion)){

                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&fNew version. You can download here: &ahttps://www.spigotmc.org/resources/73381/"));
                }
            }

        }
        catch(Exception ex){
            // Any failure during the check, including network errors, ends here with a single
            // console line.
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Error while check updates.");
        }
    }
}
