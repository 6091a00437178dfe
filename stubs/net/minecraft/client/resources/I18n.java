/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;

/** Translates through every assets/(domain)/lang/en_US.lang on the class path. */
public class I18n {
    private static Map<String, String> table;

    public static String func_135052_a(String key, Object... args) {
        String value = table().get(key);
        // A bad format string throws here, whereas the game returns a "Format error" text instead.
        return value == null ? key : String.format(value, args);
    }

    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        table = new HashMap<>();
        try {
            // Only en_US files are read, unlike the game, which loads the chosen language from its
            // resource packs.
            Enumeration<URL> roots = I18n.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) root.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.matches("assets/[^/]+/lang/en_US\\.lang")) read(I18n.class.getClassLoader().getResource(name));
                    }
                } else {
                    File[] domains = new File(root.toURI()).listFiles();
                    for (File domain : domains == null ? new File[0] : domains) {
                        File lang = new File(domain, "lang/en_US.lang");
                        if (lang.isFile()) read(lang.toURI().toURL());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return table;
    }

    private static void read(URL url) throws IOException {
        Properties lines = new Properties();
        try (InputStream in = url.openStream()) {
            lines.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        for (String key : lines.stringPropertyNames()) table.put(key, lines.getProperty(key));
    }
}
