// Stand-in for a Bukkit server: the start. It loads the plug-in as plugin.yml names it, asks it for
// the generator of a world, generates and populates one chunk, and prints what it holds. Not shipped.
package standin;

import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
    // plugin.yml holds plain "key: value" lines, which Properties reads as they are.
    public static Properties description() throws Exception {
        Properties yml = new Properties();
        yml.load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        return yml;
    }

    public static JavaPlugin enable(Properties yml) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    // Runs every populator with a Random seeded from the world seed and the chunk's coordinates.
    public static void populate(ChunkGenerator generator, World world, ChunkGenerator.ChunkData data, int chunkX, int chunkZ) {
        for (BlockPopulator populator : generator.getDefaultPopulators(world)) {
            populator.populate(world, new Random(world.getSeed() ^ ((long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL))), (Chunk) data);
        }
    }

    public static void main(String[] args) throws Exception {
        long seed = Long.parseLong(args[0]);
        Biome biome = Biome.valueOf(args[1]);
        int chunkX = args.length > 3 ? Integer.parseInt(args[2]) : 0;
        int chunkZ = args.length > 3 ? Integer.parseInt(args[3]) : 0;
        Properties yml = description();
        System.out.println("plug-in " + yml.getProperty("name") + " " + yml.getProperty("version") + ", main " + yml.getProperty("main"));
        // bukkit.yml's "generator: Gen" names no id.
        ChunkGenerator generator = enable(yml).getDefaultWorldGenerator("world", null);
        World world = () -> seed;
        System.out.println("generator " + generator.getClass().getName() + ", spawn at 0,0 allowed: " + generator.canSpawn(world, 0, 0));
        ChunkGenerator.ChunkData data = generator.generateChunkData(world, new Random(seed), chunkX, chunkZ, (x, z) -> biome);
        populate(generator, world, data, chunkX, chunkZ);

        int lowest = 255;
        int highest = 0;
        Map<Material, Integer> counts = new TreeMap<>();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int top = 0;
                for (int y = 0; y < 256; y++) {
                    Material type = data.getType(x, y, z);
                    counts.merge(type, 1, Integer::sum);
                    if (type != Material.AIR) {
                        top = y;
                    }
                }
                lowest = Math.min(lowest, top);
                highest = Math.max(highest, top);
            }
        }
        System.out.println("chunk " + chunkX + " " + chunkZ + " in " + biome + ": surface y " + lowest + " to " + highest);
        System.out.println("column 0,0 from the top:");
        for (int y = 255, shown = 0; y >= 0 && shown < 6; y--) {
            if (data.getType(0, y, 0) != Material.AIR) {
                System.out.println("  y " + y + " " + data.getType(0, y, 0));
                shown++;
            }
        }
        System.out.println("blocks: " + counts);
    }
}
