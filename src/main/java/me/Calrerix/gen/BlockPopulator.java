package me.Calrerix.gen;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Gives the stone layer its ores after the chunk is generated. Rolls use the Random the server
 * hands in, so the same seed and chunk place the ores at the same spots.
 */
public class BlockPopulator extends org.bukkit.generator.BlockPopulator {
    @Override
    public void populate(World world, Random random, Chunk chunk) {
        for(int X = 0; X < 16; X++) {
            for (int Z = 0; Z < 16; Z++) {
                for (int i = 0; i < 256; i++) {
                    Block block = chunk.getBlock(X, i, Z);
                    if (block.getType().equals(Material.STONE)) {
                        // One roll per stone block: coal 2 in 200, iron 1 in 200.
                        int roll = random.nextInt(200);
                        if (roll < 2) {
                            block.setType(Material.COAL_ORE);
                        }
                        else if (roll == 2) {
                            block.setType(Material.IRON_ORE);
                        }
                    }
                }
            }
        }
    }
}
