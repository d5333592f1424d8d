/*
 * Each constant holds one map's settings: display name, tile map file, thumbnail name, background
 * region, and the spawn tuning the game reads through the getters. findByIndex maps a stored index
 * back to a constant. From MAP_1 to MAP_5 the concurrent-plane limit rises from 6 to 10, the spawn
 * delay falls from 5 to 3, and the speed factor rises from 1.2 to 1.5.
 */
package pl.talvolor.airtrafficcontrol.miscs.enums;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.talvolor.airtrafficcontrol.miscs.Assets;

public enum MapType {
    /**
     * The background regions are read from Assets.instance.assetMap when MapType is first
     * initialised and then kept. Each constant holds whatever those fields held at that moment and
     * is not refreshed afterwards.
     */
    MAP_1(0, "Old forest", "map1.tmx", "map1", Assets.instance.assetMap.map1, 6, 5f, 1.2f, 0),
    MAP_2(1, "Paradise beach", "map2.tmx", "map2", Assets.instance.assetMap.map2, 7, 4.5f, 1.3f, 60),
    MAP_3(2, "Frozen river", "map3.tmx", "map3", Assets.instance.assetMap.map3, 8, 4f, 1.4f, 250),
    MAP_4(3, "Swampland", "map4.tmx", "map4", Assets.instance.assetMap.map4, 9, 3.5f, 1.5f, 700),
    MAP_5(4, "North sea", "map5.tmx", "map5", Assets.instance.assetMap.map5, 10, 3f, 1.5f, 2000);

    public static MapType findByIndex(int index) {
        for(MapType type : values()) {
            if (type.getIndex() == index)
                return type;
        }
        return null;
    }

    private int index;
    private String name;
    private String mapFile;
    private String thumb;
    private TextureRegion background;
    private int concurrentPlanes;
    private float spawnDelayTime;
    private float planeSpeedFactor;
    private int toUnlock;

    MapType(int index, String name, String mapFile, String thumb, TextureRegion textureRegion, int concurrentPlanes, float spawnDelayTime,
            float planeSpeedFactor, int toUnlock) {
        this.index = index;
        this.name = name;
        this.mapFile = mapFile;
        this.thumb = thumb;
        this.background = textureRegion;
        this.concurrentPlanes = concurrentPlanes;
        this.spawnDelayTime = spawnDelayTime;
        this.planeSpeedFactor = planeSpeedFactor;
        this.toUnlock = toUnlock;
    }

    public int getIndex() {
        return index;
    }

    public TextureRegion getBackground() {
        return background;
    }

    public String getMapFile() {
        return mapFile;
    }

    public int getMaxConcurrentPlanes() {
        return concurrentPlanes;
    }

    /**
     * Returns the same 20 for every map, whatever the constant.
     */
    public int getMaxSpawnAngle() {
        return 20;
    }

    public float getSpawnDelayTime() {
        return spawnDelayTime;
    }

    public float getPlaneSpeedFactor() {
        return planeSpeedFactor;
    }

    public int getToUnlock() {
        return toUnlock;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the name on the shared constant, so every caller sees the new name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }
}
