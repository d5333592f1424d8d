/*
 * Each constant describes a landing place (runway, water strip or helicopter pad) with a texture
 * count, a scaled length, an RGB triple and the aircraft types listed for it. Lookups find a
 * constant by its name field or by its index. Several constants share an index: 1 for
 * MEDIUM_RUNWAY, MEDIUM_WATER and SHORT_WATER, and 4 for two of the pads. Because findByIndex
 * returns the first one declared, stepping with findNextFor from SHORT_RUNWAY visits
 * MEDIUM_RUNWAY, LONG_RUNWAY, COPTER_PAD_1 and COPTER_PAD_2, and then returns null.
 */
package pl.talvolor.airtrafficcontrol.miscs.enums;

import java.util.ArrayList;
import java.util.Arrays;

public enum RunwayType {
    SHORT_RUNWAY(0, true, 2, 0.0f, "runwayShort", " ", 1100, 300.0f, 0.0f, 1f, 0f, 0f,
            AircraftType.PLANE_SMALL_RED),
    LONG_RUNWAY(2, true, 1, 0.0f, "runwayLong", " ", 11000, 300.0f, 3.3f, 0f, 0f, 1f,
            AircraftType.PLANE_PASS_RED, AircraftType.PLANE_PASS_CYAN),
    MEDIUM_RUNWAY(1, true, 7, 0.0f, "runwayMedium", " ", 1100, 300.0f, 0.0f, 1f, 0f, 1f,
            AircraftType.PLANE_SMALL_RED, AircraftType.PLANE_FIGHTER),
    MEDIUM_WATER(1, true, 4, 0.0f, "waterMedium", " ", 1100, 300.0f, 0.0f, 0f, 1f, 1f,
            AircraftType.PLANE_SEA_YELLOW),
    SHORT_WATER(1, true, 8, 0.0f, "waterShort", " ", 1100, 300.0f, 0.0f, 1f, 0.5f, 0f,
            AircraftType.PLANE_SEA_YELLOW),
    COPTER_PAD_1(3, false, 3, 0.0f, "copter1", " ", 1000, 200.0f, 3.6f, 0.0f, 1f, 0.1f,
            AircraftType.COPTER_BLUE, AircraftType.COPTER_GREY, AircraftType.COPTER_YELLOW),
    COPTER_PAD_2(4, false, 5, 0.0f, "copter2", " ", 1000, 200.0f, 3.6f, 1f, 0.5f, 0f,
            AircraftType.COPTER_BLUE, AircraftType.COPTER_GREY, AircraftType.COPTER_YELLOW),
    COPTER_PAD_3(4, false, 6, 0.0f, "copter3", " ", 1000, 200.0f, 3.6f, 1f, 0.5f, 0.5f,
            AircraftType.COPTER_BLUE, AircraftType.COPTER_GREY, AircraftType.COPTER_YELLOW);



    /**
     * Compares with the name field, such as "runwayShort", unlike AircraftType.findByName, which
     * uses the identifier; no match or a null argument gives null.
     */
    public static RunwayType findByName(String name) {
       for(RunwayType type : values()) {
           if(type.getName().equals(name))
               return type;
       }
        return null;
    }

    public static RunwayType findByIndex(int index) {
        for(RunwayType type : values()) {
            if(type.getIndex() == index)
                return type;
        }
        return null;
    }

    public static RunwayType findNextFor(RunwayType currentType) {
        return findByIndex(currentType.getIndex() + 1);
    }

    private boolean copter;
    float driftFactor = 1f;
    /**
     * Filled once per constant from the constructor's varargs; getAircraftTypes returns this same
     * list, so any change made through it is seen by every caller.
     */
    ArrayList<AircraftType> aircraftTypes = new ArrayList<AircraftType>();
    private float SIZE_SCALE = 0.75f;

    int index;
    boolean plane;
    int textures;
    float renderTime;
    String name;
    String regionName;
    int startAltitude;
    float changeAltitudePerSecond;
    float length, width;
    float red, green, blue;

    RunwayType(int index, boolean plane, int textureCount, float renderTime, String name,
               String fileName, int startAltitude, float changeAltitudePerSecond,
               float length, float red, float green, float blue, AircraftType... aircraftTypes) {
        this.index = index;
        this.plane = plane;
        this.textures = textureCount;
        this.renderTime = renderTime;
        this.name = name;
        this.regionName = fileName;
        this.startAltitude = startAltitude;
        this.changeAltitudePerSecond = changeAltitudePerSecond;
        // SIZE_SCALE already holds 0.75 here, so LONG_RUNWAY's 3.3 becomes 2.475 and each pad's
        // 3.6 becomes 2.7.
        this.length = SIZE_SCALE * length;
        // this.width still holds its default 0 when it is read, so every runway gets 0.75 × 0.25 =
        // 0.1875.
        this.width = SIZE_SCALE * (this.width + 0.25f);
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.aircraftTypes.addAll(Arrays.asList(aircraftTypes));
    }

    /**
     * The colour components come straight from the constructor, and each value set there is 0, 0.5
     * or 1.
     */
    public float getRed() {return this.red;}
    public float getGreen() {return this.green;}
    public float getBlue() {return this.blue;}
    public String getName() {return name;}
    public String getRegionName() {return regionName;}
    public int getIndex() {return index;}
    public void setIndex(int index) {this.index = index;}
    public float getChangeAltitudePerSecond() {return changeAltitudePerSecond;}
    public float getLength() {return length;}
    public float getWidth() {return width;}
    public int getStartAltitude() {return startAltitude;}
    public float getRenderTime() {return renderTime;}
    public int getTextures() {return textures;}
    public float getDriftFactor() {return driftFactor;}
    public ArrayList<AircraftType> getAircraftTypes() {return this.aircraftTypes;}

}
