/*
 * Plugin entry point whose only job is returning a new ChunkGenerator for any world, regardless of
 * its name or id.
 */
package me.Calrerix.gen;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    @Override
    public void onEnable() {
    }
    @Override
    public org.bukkit.generator.ChunkGenerator getDefaultWorldGenerator(String worldName, String id){
        return new ChunkGenerator();
    }
}
