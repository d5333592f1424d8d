/*
 * Each constant describes one kind of aircraft: plane or helicopter, texture count, start
 * altitude, altitude change per second, scaled length and width, and speed. The static lookups
 * find a constant by its identifier or by its index field. findNextFor steps through index values,
 * not declaration order, so PLANE_SEA_YELLOW (index 1) follows PLANE_PASS_RED (index 0). The index
 * lives on the shared constant, so setIndex changes what every caller and findByIndex see.
 */
package pl.talvolor.airtrafficcontrol.miscs.enums;

public enum AircraftType {

    PLANE_PASS_RED(0, true, 1, 0.0f, "ppassred", "ppassred", 11000, 770, 10.0f, 8.0f, 13.5f, 0.1f),
    PLANE_PASS_CYAN(2, true, 1, 0.0f, "ppasscyan", "ppasscyan", 11000, 770, 11.0f, 10.0f, 11.0f, 0.1f),
    PLANE_SMALL_RED(3, true, 1, 0.0f, "psmallred", "psmallred", 11000, 770, 8.5f, 8.0f, 8f, 0.1f),
    PLANE_FIGHTER(4, true, 1, 0.0f, "pfighter", "pfighter", 11000, 770, 9.0f, 8.5f, 16f, 0.1f),
    PLANE_SEA_YELLOW(1, true, 1, 0.0f, "pseayellow", "pseayellow", 11000, 770, 9f, 8f, 7.6f, 0.1f),
    COPTER_BLUE(5, false, 3, 0.1f, "hblue", "hblue", 11000, 440, 6.5f, 6.5f, 5.6f, 0.1f),
    COPTER_GREY(6, false, 3, 0.1f, "hgrey", "hgrey", 11000, 440, 7f, 7f, 6.6f, 0.1f),
    COPTER_YELLOW(7, false, 3, 0.1f, "hyellow", "hyellow", 11000, 440, 8f, 8f, 7f, 0.1f);

    /**
     * Matches the constant identifier from name(), such as "PLANE_FIGHTER", not the name field
     * "pfighter"; an unknown or null argument returns null.
     */
    public static AircraftType findByName(String name) {
        for(AircraftType e : values()){
            if(e.name().equals(name))
                return e;
        }
        return null;
    }

    public static AircraftType findByIndex(int index) {
        for (AircraftType type : values()) {
            if (type.getIndex() == index)
                return type;
        }
        return null;
    }

    /**
     * Returns the constant whose index is one higher, or null when no constant has it, as for
     * COPTER_YELLOW at index 7.
     */
    public static AircraftType findNextFor(AircraftType currentType) {
        return findByIndex(currentType.getIndex() + 1);
    }

    /**
     * Starts at 1 for every constant, because no constructor argument sets it.
     */
    float driftFactor = 1f;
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
    float speed;

    /**
     * SIZE_SCALE is an instance field initialised before this body runs, so it already holds 0.75
     * here; PLANE_PASS_RED's length 10 becomes 7.5 and its width (8 + 0.25) becomes 6.1875.
     */
    AircraftType(int index, boolean plane, int textures, float renderTime, String name, String fileName, int startAltitude,
                 float changeAltitudePerSecond, float length, float width, float speed, float factor) {
        this.index = index;
        this.plane = plane;
        this.textures = textures;
        this.renderTime = renderTime;
        this.name = name;
        this.regionName = fileName;
        this.startAltitude = startAltitude;
        this.changeAltitudePerSecond = changeAltitudePerSecond;
        this.length = SIZE_SCALE * length;
        this.width = SIZE_SCALE * (0.25f + width);
        this.speed = speed;
    }

    public boolean isPlane() {
        return this.plane;
    }

    public float getSpeed() {
        return this.speed;
    }

    public String getName() {
        return name;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getChangeAltitudePerSecond() {
        return changeAltitudePerSecond;
    }

    public float getLength() {
        return length;
    }

    public float getWidth() {
        return width;
    }

    public int getStartAltitude() {
        return startAltitude;
    }

    public float getRenderTime() {
        return renderTime;
    }

    public int getTextures() {
        return textures;
    }

    public float getDriftFactor() {
        return driftFactor;
    }
}
