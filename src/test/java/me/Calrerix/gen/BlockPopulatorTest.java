package me.Calrerix.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class BlockPopulatorTest {
    @Test
    void populatorTurnsSomeStoneIntoOreAndNothingElse() throws Exception {
        ChunkGenerator generator = ChunkGeneratorTest.generator();
        ChunkGenerator.ChunkData data = ChunkGeneratorTest.chunk(generator, Biome.PLAINS);
        // Sized 16 by 256 by 16; xyzToByte gives 65535 for 15,255,15, so every coordinate has a
        // slot.
        Material[] before = new Material[65536];
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y < 256; y++) {
                    before[generator.xyzToByte(x, y, z)] = data.getType(x, y, z);
                }
            }
        }
        // populate casts data to the Chunk the populators write through, so their changes are read
        // back from data below.
        StandInServer.populate(generator, ChunkGeneratorTest.WORLD, data, 0, 0);
        int changed = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y < 256; y++) {
                    if (data.getType(x, y, z) != before[generator.xyzToByte(x, y, z)]) {
                        assertEquals(Material.STONE, before[generator.xyzToByte(x, y, z)]);
                        assertTrue(List.of(Material.COAL_ORE, Material.IRON_ORE).contains(data.getType(x, y, z)));
                        changed++;
                    }
                }
            }
        }
        // Without this, a populator that changed nothing would pass, since the loop's checks only
        // run on changed blocks.
        assertTrue(changed > 0);
    }
}
