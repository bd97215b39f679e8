/*
 * Gives each test a fresh server rooted in a temporary folder and captures everything the console
 * and players print into one buffer. Each start() or run() call drains that buffer and returns it
 * as text.
 */
package es.valsavex.opciones;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in in the stand-in server, in a folder of its own, and feeds it lines as the start command does. */
public abstract class ServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    protected Server server;

    protected String start() throws Exception {
        server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
        return read();
    }

    protected String run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
        return read();
    }

    private String read() {
        // Carriage returns are removed so comparisons hold whatever line separator println uses.
        String text = new String(output.toByteArray(), StandardCharsets.UTF_8).replace("\r", "");
        output.reset();
        return text;
    }

    protected File file(String name) {
        return new File(folder.getRoot(), "plugins/Options/" + name);
    }

    protected void setLocale(String locale) throws Exception {
        // The plugin folder may not exist before the first start, hence mkdirs; the file is
        // overwritten so that it holds only the locale key.
        file("config.yml").getParentFile().mkdirs();
        Files.write(file("config.yml").toPath(), ("locale: " + locale + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
