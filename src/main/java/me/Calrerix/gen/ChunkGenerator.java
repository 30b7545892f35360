/*
 * Builds each chunk column by column from one height value per column, taken from simplex noise
 * seeded with the world seed. Below that height it lays a stone crust, then a thin open cavern
 * with a lava floor, then netherrack down to a bedrock floor. At and just under the height it
 * places surface blocks chosen by the column's biome, falling back to grass over sandstone or
 * cobble. Block picks use fresh unseeded Random objects, so only the terrain shape, not the
 * materials, repeats for a given seed.
 */
package me.Calrerix.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.util.noise.SimplexOctaveGenerator;

public class ChunkGenerator extends org.bukkit.generator.ChunkGenerator {
    @Override
    public List<org.bukkit.generator.BlockPopulator> getDefaultPopulators(World world) {
        // Builds a new one-element list on each call; the server runs the populator from this
        // package on chunks after this generator has filled them.
        ArrayList<org.bukkit.generator.BlockPopulator> pop = new ArrayList<org.bukkit.generator.BlockPopulator>();
        pop.add(new me.Calrerix.gen.BlockPopulator());
        return pop;
    }

    @Override
    public boolean canSpawn(World world, int x, int z){
        // Accepting every column lets the server place the spawn point anywhere, whatever block
        // sits at the surface.
        return true;
    }

    public int xyzToByte(int x, int y, int z)
    {
        return (x * 16 + z) * 256 + y;
    }

    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        // The eight-octave generator is rebuilt for every chunk, but seeding it with the world
        // seed gives the same noise field each time, so heights line up across chunk borders.
        SimplexOctaveGenerator generator = new SimplexOctaveGenerator(new Random(world.getSeed()), 8);
        // Fresh chunk data starts as all air, so any position this method never writes, such as
        // y=1 or the top block of a river column, stays air.
        ChunkData chunk = createChunkData(world);
        // The small scale makes the height change only slowly between neighbouring columns.
        generator.setScale(0.005D);
        for(int X = 0; X < 16; X++) {
            for (int Z = 0; Z < 16; Z++) {
                // Set by any biome branch below; when it stays false the default grass surface is
                // written.
                boolean biomeHandled = false;
                // Noise is sampled at world block coordinates (chunkX*16+X), scaled by 15, shifted
                // up by 80 and truncated to int. For example, a noise value of 0.4 gives 0.4*15+80
                // = 86.
                int currentHeight = (int) (generator.noise(chunkX * 16 + X, chunkZ * 16 + Z, 0.3325D, 1.22D) * 15.0D + 80.0D);
                // Walks down from two below the surface to y=2, leaving y=h-1 and y=h to the biome
                // step. With h=86 this gives a crust from 57 to 84, a cavern from 48 to 56 and
                // netherrack from 47 down to 2.
                for (int i = currentHeight - 2; i > 1; i--) {
                    if (i > currentHeight - 30) {
                        // Stone half the time, otherwise sandstone or cobblestone at a quarter
                        // each.
                        chunk.setBlock(X, i, Z, (new Random().nextBoolean() ? Material.STONE : (new Random().nextBoolean() ? Material.SANDSTONE : Material.COBBLESTONE)));
                    }
                    else if(i > currentHeight - 39){
                        // Nine air layers, from h-38 to h-30, form the cavern.
                        chunk.setBlock(X, i, Z, (Material.AIR));
                    }
                    else if (i >= 1) {
                        // Reached for every i below h-38, since the loop keeps i above 1.
                        chunk.setBlock(X, i, Z, Material.NETHERRACK);
                        // 2 in 200, a 1% chance per block that netherrack is swapped for quartz
                        // ore.
                        if (new Random().nextInt(200) < 2) {
                            chunk.setBlock(X, i, Z, Material.LEGACY_QUARTZ_ORE);
                        }
                        // 5% chance. Because the loop runs downward, the block above is already
                        // set. It is air only over the topmost netherrack layer h-39, so fire
                        // lands on the cavern floor at h-38.
                        if (new Random().nextInt(200) < 10) {
                            if (chunk.getType(X, i+1, Z).equals(Material.AIR)) {
                                chunk.setBlock(X, i + 1, Z, Material.FIRE);
                            }
                        }
                    }
                }
                // Starts at the cavern's bottom layer h-38, and everything below is netherrack.
                // This turns only that one layer into lava, and skips spots holding fire because
                // fire is not air.
                for (int i = currentHeight-38; i > 1; i--) {
                    if(chunk.getType(X, i, Z).equals(Material.AIR) && i >= 1) {
                        chunk.setBlock(X, i, Z,Material.LAVA);
                    }
                }

                // Bedrock at y=0 is written after the loops, which never touch y=0 or y=1.
                chunk.setBlock(X, 0, Z, Material.BEDROCK);
                // The biome checks are separate ifs, not else-ifs. A biome listed in more than one
                // branch, such as FOREST or BIRCH_FOREST, keeps the blocks of the last branch that
                // matches it.
                if (biome.getBiome(X, Z).equals(Biome.DESERT_HILLS)) {
                    chunk.setBlock(X, currentHeight, Z, Material.RED_SAND);
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.SANDSTONE : Material.RED_SANDSTONE));
                    // Marks the column as handled so the default surface below is skipped.
                    biomeHandled = true;
                }
                if (biome.getBiome(X, Z).equals(Biome.DESERT_LAKES)) {
                    // Grass path on top, with dirt or coarse dirt below at half each.
                    chunk.setBlock(X, currentHeight, Z, Material.GRASS_PATH);
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.DIRT : Material.COARSE_DIRT));
                    biomeHandled = true;
                }
                if (biome.getBiome(X, Z).equals(Biome.DESERT)) {
                    biomeHandled = true;
                    // Sandstone or sand on top, half each.
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.SANDSTONE : Material.SAND));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.DIRT : Material.COARSE_DIRT));
                }
                if (biome.getBiome(X, Z).equals(Biome.PLAINS) || biome.getBiome(X, Z).equals(Biome.SUNFLOWER_PLAINS)) {
                    biomeHandled = true;
                    // Grass block three times in four, dirt otherwise.
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.GRASS_BLOCK : (new Random().nextBoolean() ? Material.GRASS_BLOCK : Material.DIRT)));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.DIRT : Material.COBBLESTONE));
                    // 0.2% chance of a log with a leaf block on top. The 0.1% check below rolls
                    // independently and can overwrite the same spot with a three-log row along X.
                    if (new Random().nextFloat() < 0.002) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X, currentHeight + 2, Z, (new Random().nextBoolean() ? Material.BIRCH_LEAVES : Material.SPRUCE_LEAVES));
                    }
                    if (new Random().nextFloat() < 0.001) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X + 1, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X - 1, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                    }
                }
                if (biome.getBiome(X, Z).equals(Biome.BIRCH_FOREST) || biome.getBiome(X, Z).equals(Biome.FOREST)) {
                    biomeHandled = true;
                    // Same surface and tree rolls as the plains branch above.
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.GRASS_BLOCK : (new Random().nextBoolean() ? Material.GRASS_BLOCK : Material.DIRT)));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.DIRT : Material.COBBLESTONE));
                    if (new Random().nextFloat() < 0.002) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X, currentHeight + 2, Z, (new Random().nextBoolean() ? Material.BIRCH_LEAVES : Material.SPRUCE_LEAVES));
                    }
                    if (new Random().nextFloat() < 0.001) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X + 1, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X - 1, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                    }
                }
                if (biome.getBiome(X, Z).equals(Biome.ICE_SPIKES) || biome.getBiome(X, Z).equals(Biome.SNOWY_TUNDRA) || biome.getBiome(X, Z).equals(Biome.SNOWY_BEACH) || biome.getBiome(X, Z).equals(Biome.SNOWY_MOUNTAINS) || biome.getBiome(X, Z).equals(Biome.SNOWY_TAIGA_HILLS) || biome.getBiome(X, Z).equals(Biome.SNOWY_TAIGA_MOUNTAINS)) {
                    biomeHandled = true;
                    // Snow block three times in four, a thin snow layer otherwise.
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.SNOW_BLOCK : (new Random().nextBoolean() ? Material.SNOW : Material.SNOW_BLOCK)));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.DIRT : Material.COBBLESTONE));
                    if (new Random().nextFloat() < 0.001) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X + 1, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X - 1, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                    }
                }
                if (biome.getBiome(X, Z).equals(Biome.SAVANNA_PLATEAU) || biome.getBiome(X, Z).equals(Biome.SAVANNA)) {
                    biomeHandled = true;
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.GRASS_BLOCK : (new Random().nextBoolean() ? Material.GRASS_BLOCK : Material.DIRT)));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.DIRT : Material.COBBLESTONE));
                    // Two independent 1% rolls: first a button topped by leaves, then a sapling
                    // that replaces whatever is at h+1. Saplings are exempt from the final grass
                    // step.
                    if (new Random().nextFloat() < 0.01) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.ACACIA_BUTTON : Material.STONE_BUTTON));
                        chunk.setBlock(X, currentHeight + 2, Z, (new Random().nextBoolean() ? Material.BIRCH_LEAVES : Material.SPRUCE_LEAVES));
                    }
                    if (new Random().nextFloat() < 0.01) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.ACACIA_SAPLING : Material.OAK_SAPLING));
                    }
                    if (new Random().nextFloat() < 0.001) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X + 1, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                        chunk.setBlock(X - 1, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.DARK_OAK_LOG : Material.OAK_LOG));
                    }
                }
                if (biome.getBiome(X, Z).equals(Biome.BADLANDS)) {
                    biomeHandled = true;
                    // Red sand half the time, otherwise red sandstone or stained clay at a quarter
                    // each.
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.RED_SAND : (new Random().nextBoolean() ? Material.RED_SANDSTONE : Material.LEGACY_STAINED_CLAY)));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.RED_SANDSTONE : Material.SANDSTONE));
                    if (new Random().nextFloat() < 0.002) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.ACACIA_BUTTON : Material.DARK_OAK_BUTTON));
                    }
                    if (new Random().nextFloat() < 0.001) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.MOSSY_COBBLESTONE : Material.SPONGE));
                    }
                    // Evaluated after the top block was set, so 1% of these columns end with dirt
                    // or grass block on top. A grass block there can still receive a plant in the
                    // final step.
                    if (new Random().nextFloat() < 0.01) {
                        chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.DIRT : Material.GRASS_BLOCK));
                    }
                }
                if (biome.getBiome(X, Z).equals(Biome.RIVER)) {
                    biomeHandled = true;
                    // Nothing is written at h here, so it stays air. The water sits at h-1 over a
                    // water plant at h-2 and sand or gravel at h-3.
                    chunk.setBlock(X, currentHeight - 1, Z, Material.WATER);
                    chunk.setBlock(X, currentHeight - 3, Z, (new Random().nextBoolean() ? Material.SAND : Material.GRAVEL));
                    chunk.setBlock(X, currentHeight - 2, Z, (new Random().nextBoolean() ? Material.SEAGRASS : (new Random().nextBoolean() ? Material.SEA_PICKLE : Material.KELP_PLANT)));
                    chunk.setBlock(X, currentHeight - 3, Z, (new Random().nextBoolean() ? Material.SAND : Material.GRAVEL));
                }
                if (biome.getBiome(X, Z).equals(Biome.MOUNTAINS) || biome.getBiome(X, Z).equals(Biome.BIRCH_FOREST) || biome.getBiome(X, Z).equals(Biome.BIRCH_FOREST_HILLS) || biome.getBiome(X, Z).equals(Biome.TALL_BIRCH_FOREST) || biome.getBiome(X, Z).equals(Biome.TALL_BIRCH_HILLS)) {
                    biomeHandled = true;
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.GRASS_BLOCK : (new Random().nextBoolean() ? Material.GRASS_BLOCK : Material.GRASS_BLOCK)));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.SANDSTONE : Material.COBBLESTONE));
                }
                if (biome.getBiome(X, Z).equals(Biome.TAIGA_MOUNTAINS) || biome.getBiome(X, Z).equals(Biome.TAIGA_HILLS) || biome.getBiome(X, Z).equals(Biome.TAIGA)) {
                    biomeHandled = true;
                    // Podzol top, unless the 1% roll below swaps it for dirt or grass block with a
                    // mushroom or spruce sapling above. The final step leaves that sapling in
                    // place.
                    chunk.setBlock(X, currentHeight, Z, Material.PODZOL);
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.SANDSTONE : Material.COBBLESTONE));
                    if (new Random().nextFloat() < 0.01) {
                        chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.DIRT : Material.GRASS_BLOCK));
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.BROWN_MUSHROOM : Material.SPRUCE_SAPLING));
                    }
                }
                if (biome.getBiome(X, Z).equals(Biome.FOREST) || biome.getBiome(X, Z).equals(Biome.FLOWER_FOREST)) {
                    biomeHandled = true;
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.RED_SAND : (new Random().nextBoolean() ? Material.RED_SANDSTONE : Material.LEGACY_STAINED_CLAY)));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.RED_SANDSTONE : Material.SANDSTONE));
                    if (new Random().nextFloat() < 0.002) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.ACACIA_BUTTON : Material.DARK_OAK_BUTTON));
                    }
                    if (new Random().nextFloat() < 0.001) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.MOSSY_COBBLESTONE : Material.SPONGE));
                    }
                    if (new Random().nextFloat() < 0.01) {
                        chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.DIRT : Material.GRASS_BLOCK));
                    }
                }
                if (biome.getBiome(X, Z).equals(Biome.MUSHROOM_FIELD_SHORE) || biome.getBiome(X, Z).equals(Biome.MUSHROOM_FIELDS)) {
                    biomeHandled = true;
                    chunk.setBlock(X, currentHeight, Z, Material.MYCELIUM);
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.SANDSTONE : Material.COBBLESTONE));
                    // 1% chance of a single mushroom block standing on the mycelium.
                    if (new Random().nextFloat() < 0.01) {
                        chunk.setBlock(X, currentHeight + 1, Z, (new Random().nextBoolean() ? Material.BROWN_MUSHROOM_BLOCK : Material.RED_MUSHROOM_BLOCK));
                    }
                }
                // Reached only when no branch above matched the column's biome.
                if (!biomeHandled) {
                    chunk.setBlock(X, currentHeight, Z, (new Random().nextBoolean() ? Material.GRASS_BLOCK : Material.GRASS_BLOCK));
                    chunk.setBlock(X, currentHeight - 1, Z, (new Random().nextBoolean() ? Material.SANDSTONE : Material.COBBLESTONE));
                }
                // Runs last. With a 7-in-10 chance it overwrites whatever a biome branch put at
                // h+1, such as a log or button but not a sapling, whenever the top block is grass block.
                if (chunk.getType(X, currentHeight, Z).equals(Material.GRASS_BLOCK) && !chunk.getType(X, currentHeight + 1, Z).equals(Material.ACACIA_SAPLING) && !chunk.getType(X, currentHeight + 1, Z).equals(Material.SPRUCE_SAPLING) && !chunk.getType(X, currentHeight + 1, Z).equals(Material.OAK_SAPLING) && new Random().nextInt(10) < 7) {
                    chunk.setBlock(X, currentHeight + 1, Z, Material.GRASS);
                }
            }

        }
        // The server builds the chunk from this data, and the registered populators then run on
        // it.
        return chunk;
    }
}
