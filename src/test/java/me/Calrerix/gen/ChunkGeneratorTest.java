package me.Calrerix.gen;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

// The generator's block rolls use an unseeded Random, so each layer is checked against the set it may hold.
class ChunkGeneratorTest {
    /**
     * World has only getSeed, so this lambda is a World whose seed is 42.
     */
    static final World WORLD = () -> 42L;

    static ChunkGenerator generator() throws Exception {
        return (ChunkGenerator) StandInServer.enable(StandInServer.description()).getDefaultWorldGenerator("world", null);
    }

    static ChunkGenerator.ChunkData chunk(ChunkGenerator generator, Biome biome) {
        // Each call builds a fresh unseeded Random, so block rolls differ from call to call.
        return generator.generateChunkData(WORLD, new Random(), 0, 0, (x, z) -> biome);
    }

    // Surface heights of chunk 0,0, read off the grass block top that a biome with no branch gets.
    static int[][] heights(ChunkGenerator.ChunkData ocean) {
        int[][] h = new int[16][16];
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y < 256; y++) {
                    // The loop runs upward and overwrites, so the highest grass block in the
                    // column wins.
                    if (ocean.getType(x, y, z) == GRASS_BLOCK) {
                        h[x][z] = y;
                    }
                }
            }
        }
        return h;
    }

    static void assertLayer(ChunkGenerator.ChunkData data, int x, int z, int from, int to, Material... allowed) {
        for (int y = from; y <= to; y++) {
            assertTrue(List.of(allowed).contains(data.getType(x, y, z)), data.getType(x, y, z) + " at " + x + " " + y + " " + z);
        }
    }

    @Test
    void pluginYmlNamesThePluginThatGivesTheGenerator() throws Exception {
        JavaPlugin plugin = StandInServer.enable(StandInServer.description());
        assertInstanceOf(ChunkGenerator.class, plugin.getDefaultWorldGenerator("world", null));
    }

    @Test
    void columnLayersInABiomeWithNoBranch() throws Exception {
        ChunkGenerator generator = generator();
        ChunkGenerator.ChunkData data = chunk(generator, Biome.OCEAN);
        int[][] h = heights(data);
        // A second ocean chunk with its own Random gives the same map, so heights do not depend on
        // the block rolls, which lets the other tests reuse it.
        assertArrayEquals(h, heights(chunk(generator, Biome.OCEAN)));
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int top = h[x][z];
                // With top at least 41, the netherrack range 2 to top - 39 is never empty.
                assertTrue(top > 40, "surface at " + top);
                assertLayer(data, x, z, 0, 0, BEDROCK);
                // For a surface at y 70: netherrack or quartz ore from 2 to 31, fire or lava at
                // 32, air from 33 to 40, stone, sandstone or cobblestone from 41 to 68, and
                // sandstone or cobblestone at 69.
                assertLayer(data, x, z, 2, top - 39, NETHERRACK, LEGACY_QUARTZ_ORE);
                assertLayer(data, x, z, top - 38, top - 38, FIRE, LAVA);
                assertLayer(data, x, z, top - 37, top - 30, AIR);
                assertLayer(data, x, z, top - 29, top - 2, STONE, SANDSTONE, COBBLESTONE);
                assertLayer(data, x, z, top - 1, top - 1, SANDSTONE, COBBLESTONE);
            }
        }
    }

    @Test
    void biomeSurfaces() throws Exception {
        ChunkGenerator generator = generator();
        int[][] h = heights(chunk(generator, Biome.OCEAN));
        ChunkGenerator.ChunkData river = chunk(generator, Biome.RIVER);
        ChunkGenerator.ChunkData taiga = chunk(generator, Biome.TAIGA);
        ChunkGenerator.ChunkData desertHills = chunk(generator, Biome.DESERT_HILLS);
        ChunkGenerator.ChunkData mushroomFields = chunk(generator, Biome.MUSHROOM_FIELDS);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int top = h[x][z];
                // River columns hold water one below the ocean surface height and air at it.
                assertLayer(river, x, z, top - 1, top - 1, WATER);
                assertLayer(river, x, z, top, top, AIR);
                assertLayer(taiga, x, z, top, top, PODZOL, DIRT, GRASS_BLOCK);
                assertLayer(desertHills, x, z, top, top, RED_SAND);
                assertLayer(mushroomFields, x, z, top, top, MYCELIUM);
            }
        }
    }

    // The grass pass spares saplings, so they stand on the 3-in-4 grass block tops about three
    // times as often as on dirt; were they overwritten 7 times in 10, it would be less than once.
    @Test
    void grassPassSparesSaplings() throws Exception {
        ChunkGenerator generator = generator();
        int[][] h = heights(chunk(generator, Biome.OCEAN));
        int onGrass = 0;
        int onDirt = 0;
        // Each chunk rolls its own unseeded Random, so 300 chunks pool many samples.
        for (int i = 0; i < 300; i++) {
            ChunkGenerator.ChunkData savanna = chunk(generator, Biome.SAVANNA);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    // Saplings are looked for one block above the ocean surface height.
                    Material above = savanna.getType(x, h[x][z] + 1, z);
                    if (above == ACACIA_SAPLING || above == OAK_SAPLING) {
                        if (savanna.getType(x, h[x][z], z) == GRASS_BLOCK) {
                            onGrass++;
                        }
                        else {
                            onDirt++;
                        }
                    }
                }
            }
        }
        // Needs grass to dirt above 3 to 2: 300 on grass and 100 on dirt gives 600 > 300 and
        // passes, while 150 and 100 gives 300 > 300 and fails.
        assertTrue(2 * onGrass > 3 * onDirt, onGrass + " saplings on grass block, " + onDirt + " on dirt");
    }

    @Test
    void xyzToBytePacksChunkCoordinates() throws Exception {
        ChunkGenerator generator = generator();
        // 4611 is (1*16+2)*256+3, and 65535 is (15*16+15)*256+255, the largest index.
        assertEquals(4611, generator.xyzToByte(1, 3, 2));
        assertEquals(65535, generator.xyzToByte(15, 255, 15));
    }
}
