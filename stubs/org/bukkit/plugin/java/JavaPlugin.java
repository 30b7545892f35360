// Stand-in for the Bukkit API, holding only what this project and its start call. Not shipped.
package org.bukkit.plugin.java;

import org.bukkit.generator.ChunkGenerator;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        return null;
    }
}
