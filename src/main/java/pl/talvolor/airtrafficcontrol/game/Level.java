/*
 * Runs one play session on a map. The constructor loads runways from the map's tiled layer and
 * hooks a contact listener into the Box2D world. Each update() then charges collisions against
 * lives, spawns aircraft on a timer, updates and prunes them, and mirrors the selected aircraft
 * into the HUD state. Touch input goes through selectPlane and the drawing methods, which all act
 * on the single currently selected aircraft. When lives run out, a finishing phase either ends the
 * level or offers an extra life through worldController, and addExtraLife resets that phase.
 */
package pl.talvolor.airtrafficcontrol.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import pl.talvolor.airtrafficcontrol.game.box2d.Box2dObjectManager;
import pl.talvolor.airtrafficcontrol.game.box2d.GameObjectContactListener;
import pl.talvolor.airtrafficcontrol.game.dto.AircraftParams;
import pl.talvolor.airtrafficcontrol.game.dto.GameParams;
import pl.talvolor.airtrafficcontrol.game.dto.LevelResults;
import pl.talvolor.airtrafficcontrol.game.maps.ExtendendTmxMapLoader;
import pl.talvolor.airtrafficcontrol.game.maps.enums.MapLayerNames;
import pl.talvolor.airtrafficcontrol.game.objects.Runway;
import pl.talvolor.airtrafficcontrol.game.objects.Runways;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.AbstractVehicle;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.Aircraft;
import pl.talvolor.airtrafficcontrol.game.objects.vehicles.MapBackground;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GameState;
import pl.talvolor.airtrafficcontrol.miscs.Misc;
import pl.talvolor.airtrafficcontrol.miscs.enums.AircraftType;
import pl.talvolor.airtrafficcontrol.miscs.enums.MapType;
import pl.talvolor.airtrafficcontrol.miscs.enums.RunwayType;

public class Level {

    public static final String TAG = Level.class.getName();

    public  World  world;
    private boolean infoShown = false;
    private WorldController worldController;
    private GameParams gameParams;
    private GameState gameState;

    private MapBackground map;

    /**
     * Static, so the countdown is shared by every Level and carries over between instances; it
     * starts at 0.15 and is reset to the map's delay after each spawn round.
     */
    private static float spawnDelayTime = 0.15F;
    private float defaultSpawnDelayTime = 0;       // time between spawns
    private int maxConcurentPlanes = 1;
    /**
     * A candidate spawn point closer than this to any existing aircraft is rejected.
     */
    private float spawnMinDistance = 50;
    /**
     * Spawn heading is randomised by up to plus or minus this many degrees.
     */
    private float maxSpawnAngle = 7.0f;
    private int totalSpawnedPlanes = 0;
    private MapType mapType;

    //collision detection
    private GameObjectContactListener gameObjectContactListener;

    //aircrafts
    private Array<Aircraft> aircrafts
            = new Array<Aircraft>();

    //All runways
    private Runways runways = new Runways();

    /**
     * History of the last two accepted spawns; a candidate whose aircraft type or runway type
     * matches either entry is rejected.
     */
    private AircraftType lastAircraftType;
    private AircraftType secondLastAircraftType;
    private RunwayType lastRunwayType;
    private RunwayType secondLastRunwayType;

    /**
     * Time spent in the finishing phase; the selector is hidden while it is positive.
     */
    private float finishingTimeDelta = 0;
    private boolean levelFinished = false;
    /**
     * Recomputed from lives on every update, while levelFinished is set only through
     * levelFinished().
     */
    private boolean levelFinishing = false;

    public boolean isExtraLife() {
        return extraLife;
    }

    //extra
    private boolean extraLife = false;

    /**
     * Needs gameParams and world assigned. The tiled map is loaded only to parse the runway layer,
     * and it is disposed right after.
     */
    private void init() {

        mapType = gameParams.mapType;
        map = new MapBackground(world, mapType.getBackground());

        ExtendendTmxMapLoader loader = new ExtendendTmxMapLoader();

        String mapName = gameParams.mapType.getMapFile();

        TiledMap tiledMap = loader.load(Const.MAPS_DIR + mapName);

        MapLayer runwaysLayer = tiledMap.getLayers().get(MapLayerNames.RUNWAYS.getLayerName());
        runways.parseRunwaysLayer(runwaysLayer, Const.MAP_SCALE);
        tiledMap.dispose();

        this.gameObjectContactListener = new GameObjectContactListener();
        world.setContactListener(this.gameObjectContactListener);

        // A random starting angle varies the direction of the first spawn.
        lastSpawnedAngle = MathUtils.random(360);
        
        maxConcurentPlanes = mapType.getMaxConcurrentPlanes();
        maxSpawnAngle = mapType.getMaxSpawnAngle();
        defaultSpawnDelayTime = mapType.getSpawnDelayTime();
        
        // For spawing planes
        planeRunwaySet = new HashSet<RunwayType>();
        effectiveRunwayList = new ArrayList<RunwayType>();
        aircraftsSet = new HashSet<AircraftType>();
        mapRunwaySet = new HashSet<RunwayType>();
        // The set removes duplicates, so a runway type with several runways is no more likely to
        // be picked than one with a single runway.
        for (Runway r : runways) {
            mapRunwaySet.add(r.getRunwayType());
        }
    }

    public Level(World world, WorldController worldController, GameParams gameParams, GameState gameState) {
        this.worldController = worldController;
        this.gameParams = gameParams;
        this.gameState = gameState;
        this.world = world;

        // init() runs last because it reads the fields assigned above.
        init();
    }

    public boolean isLevelFinished() {
        return levelFinished;
    }

    public boolean isLevelFinishing() {
        return levelFinishing;
    }


    // For spawing planes
    HashSet<RunwayType> planeRunwaySet;
    ArrayList<RunwayType> effectiveRunwayList;
    HashSet<AircraftType> aircraftsSet;
    HashSet<RunwayType> mapRunwaySet;

    private int lastSpawnedAngle;
    /**
     * Returns false and creates nothing when the candidate is too close to another aircraft or
     * repeats recent types. Only an accepted spawn advances the type history and lastSpawnedAngle.
     */
    private boolean spawnSingleAircraft() {

        boolean ret = true;
        Vector2 dist = new Vector2();

        // The angle is not normalised; for example, a last angle of 100 gives 220 to 370, and
        // sinDeg and cosDeg accept any value.
        int angle = lastSpawnedAngle + 120 + MathUtils.random(150);		// at least 120 degrees away from the previous spawn

        // spawn position
        float xb = MathUtils.sinDeg(angle) * Const.SPAWN_DIST_X;
        // Point on an ellipse with half-axes SPAWN_DIST_X and SPAWN_DIST_Y, with sine along x and
        // cosine along y.
        float yb = MathUtils.cosDeg(angle) * Const.SPAWN_DIST_Y;

        float xd;
        float yd;

        // point (xd;yd) where the line at this angle crosses the spawn rectangle
        if (Math.abs(xb) / Const.SPAWN_DIST_X > Math.abs(yb) / Const.SPAWN_DIST_Y) {
            yd = Const.SPAWN_DIST_X * yb / Math.abs(xb);
            xd = xb > 0 ? 1 * Const.SPAWN_DIST_X : -1 * Const.SPAWN_DIST_X;

        } else {
            xd = Const.SPAWN_DIST_Y * xb / Math.abs(yb);
            yd = yb > 0 ? 1 * Const.SPAWN_DIST_Y : -1 * Const.SPAWN_DIST_Y;

        }

        // random change of the approach angle
        float directionAngle = -90 + (new Vector2(xd, yd).angle()) + maxSpawnAngle * MathUtils.random(-1f, 1f);
        directionAngle = directionAngle * MathUtils.degreesToRadians;

        // Every aircraft is checked, including those still outside the visible area.
        for (Aircraft aircraft : aircrafts) {

            dist.set(aircraft.position);
            dist.sub(new Vector2(xd, yd));

            if (dist.len() < spawnMinDistance) {
                ret = false;
                break;
            }
        }

        if (ret) {
            // MathUtils.random(int) is inclusive, so the index spans 0 to size-1. The loop does
            // not break, and it keeps the element at that position in the set's iteration order.
            int landingPlaceInt = MathUtils.random(mapRunwaySet.size() - 1);
            int l = 0;
            RunwayType runwayType = null;
            for (Iterator<RunwayType> ia = mapRunwaySet.iterator(); ia.hasNext();) {
                RunwayType type = ia.next();
                if (landingPlaceInt == l++) {
                    runwayType = type;
                }
            }

            aircraftsSet.clear();
            // The aircraft type is drawn the same way, from the types the chosen runway accepts.
            aircraftsSet.addAll(runwayType.getAircraftTypes());					// aircraft type is chosen from those the runway accepts
            int landingAiracftInt = MathUtils.random(aircraftsSet.size() - 1);
            AircraftType aircraftType = null;

            int j = 0;
            for (Iterator<AircraftType> ia = aircraftsSet.iterator(); ia.hasNext();) {
                AircraftType type = ia.next();
                if (landingAiracftInt == j++) {
                    aircraftType = type;
                }
            }

            // --- skip if the aircraft type or runway repeats one of the last two spawns
            if ((aircraftType.equals(lastAircraftType)
                    || aircraftType.equals(secondLastAircraftType))
                    || (runwayType.equals(lastRunwayType) || runwayType
                    .equals(secondLastRunwayType))) {
                ret = false;
            }

            //create aicraft
            if (ret) {
                secondLastRunwayType = lastRunwayType;
                secondLastAircraftType = lastAircraftType;
                lastRunwayType = runwayType;
                lastAircraftType = aircraftType;

                lastSpawnedAngle = angle;

                float speedFactor = 1 + gameState.getTotalTime() / 1000 / Const.SPEED_FACTOR_DIVIDIER;				// speed grows with play time, capped at 7
                if (speedFactor > 7f) {
                    speedFactor = 7f;
                }
                // The aircraft receives only the runways of the chosen type as landing targets.
                Aircraft p = new Aircraft(world,
                        new Vector2(xd, yd),
                        directionAngle,
                        gameParams.hiscore,
                        new AircraftParams(
                                aircraftType,
                                mapType,
                                gameState,
                                map,
                                runwayType,
                                runways
                                        .getRunwaysTypeMap().get(runwayType)),
                        speedFactor);
                aircrafts.add(p);
                totalSpawnedPlanes += 1;
            }
        }

        return ret;
    }


    /**
     * The aircraft that touch input acts on. It is cleared by stopDrawing(), by removal of the
     * aircraft, or by a touch inside the DIST rectangle.
     */
    private Aircraft currentPlane;

    // ---------------------------

    public boolean selectPlane(float xi, float yi) {

        // A touch inside the DIST rectangle first drops the selection. A touch outside it with no
        // aircraft in range keeps the previous one.
        Vector2 touchVector = new Vector2(xi, yi);
        boolean select = false;
        if (-Const.DIST_X < xi && xi < Const.DIST_X && -Const.DIST_Y < yi && yi < Const.DIST_Y) {
            currentPlane = null;
        }

        // Calculate the min distance && check if distance < threshold
        float dist = Const.SELECT_RANGE;
        Vector2 tmp = new Vector2();
        for (int i = 0; i < aircrafts.size; i++) {
            if (tmp.set(touchVector).sub(aircrafts.get(i).position).len() < dist) {
                currentPlane = aircrafts.get(i);
                dist = tmp.set(touchVector).sub(aircrafts.get(i).position).len();
                select = true;
            }
        }

        return select;
    }

    public void startDrawing() {
        if (currentPlane != null) {
            currentPlane.startDrawingPath();
        }
    }

    /**
     * Adds the final point with the end flag and checks the runway, but keeps the selection; the
     * no-argument version clears it.
     */
    public void stopDrawing(Vector2 position) {
        if (currentPlane != null) {
            // draw last segment
            currentPlane.addPathPoint(position, runways, true);
            // check if is on runway
            currentPlane.checkIsOnRunway(true, runways);
        }
    }

    public void stopDrawing() {
        if (currentPlane != null) {
            // check if is on runway
            currentPlane.checkIsOnRunway(true, runways);
            currentPlane = null;
        }
    }

    public void clearDirection() {
        if (currentPlane != null) {
            // Both the committed and the temporary path are cleared, so no partial route remains.
            currentPlane.getDirection().clear();
            currentPlane.getTmpDirection().clear();
        }
    }

    public boolean isDrawingPath() {
        return (currentPlane != null) ? currentPlane.isDrawingPath() : false;
    }

    public void recordDirection(Vector2 position) {
        if (currentPlane != null) {
            // draw middle segment
            currentPlane.addPathPoint(position, runways);
        }
    }

    /**
     * Animation clock for the selector and runway arrows; it advances only while the level is not
     * finishing.
     */
    float selectorDeltaTime;

    public void renderBackground(SpriteBatch batch, OrthographicCamera cameraGUI) {		//cameraGUI not used
        // render the map

        map.renderBackground(batch);
        map.render(batch);
    }

    public void renderDirectrions(SpriteBatch batch, OrthographicCamera cameraGUI) {

        // direction
        for (Aircraft ap : aircrafts) {
            ap.renderDirection(batch, cameraGUI);
        }
    }

    public void renderRunways(SpriteBatch batch, OrthographicCamera cameraGUI) {
        // runways
        runways.render(batch, cameraGUI);
    }

    /**
     * Shadows and warnings are drawn before bodies, so bodies appear on top. Aircraft outside the
     * ARR_DIST rectangle get only an arrival marker.
     */
    public void renderGameObjects(SpriteBatch batch, OrthographicCamera cameraGUI) {

        // shadows
        for (Aircraft ap : aircrafts) {
            if (ap.position.x > -Const.ARR_DIST_X && ap.position.x < Const.ARR_DIST_X &&
                    ap.position.y > -Const.ARR_DIST_Y && ap.position.y < Const.ARR_DIST_Y) {
                ap.renderShadow(batch);
            }
        }

        //plane warning
        for (Aircraft ap : aircrafts) {
            if (ap.position.x > -Const.ARR_DIST_X && ap.position.x < Const.ARR_DIST_X &&
                    ap.position.y > -Const.ARR_DIST_Y && ap.position.y < Const.ARR_DIST_Y) {
                ap.renderWarning(batch);
            }
        }


        // selector is hidden while the level is finishing
        if (currentPlane != null) {
            if (finishingTimeDelta <= 0)
                currentPlane.renderSelector(batch, selectorDeltaTime);
        }

        //selected plane, render runways on which plane can land
        if (isDrawingPath() && currentPlane != null ) {
            // Arrows mark only the runways the selected aircraft may use, and only while its path
            // is being drawn.
            for (Runway runway : currentPlane.getRunwayList()) {
                runway.renderArrows(batch, selectorDeltaTime);
            }
        }

        // objects
        for (Aircraft ap : aircrafts ) {
            if (ap.position.x > -Const.ARR_DIST_X
                    && ap.position.x < Const.ARR_DIST_X
                    && ap.position.y > -Const.ARR_DIST_Y
                    && ap.position.y < Const.ARR_DIST_Y) {

                ap.render(batch);
            }
            else {
                ap.renderArrival(batch, selectorDeltaTime);
            }
        }
    }

    public void renderDebug(SpriteBatch batch, OrthographicCamera camera) {
        runways.debugRender(batch, camera);

    }

    /**
     * Order matters: the finishing check reads the lives left by the previous frame, and removal
     * runs after updates so aircraft flagged this frame are dropped at once.
     */
    public void update(float deltaTime) {

        // Each frame in which the listener reports a collision costs one life.
        if (gameObjectContactListener.checkCollisions()) {
            gameState.decLives();
        }

        // level finishing sequence
        if (levelFinishing) {

            // infoShown makes levelFailed() fire once per finishing phase.
            if (!infoShown) {
                infoShown = true;
                worldController.levelFailed();

            }
            finishingTimeDelta += deltaTime;
            if (finishingTimeDelta > Const.FINISHING_TIME) {
                // After FINISHING_TIME, the level ends if the extra life is already used or no
                // video ad is loaded. Otherwise onFailedWatchAd() is called again on every frame
                // until addExtraLife or levelFinished changes the state.
                if (extraLife || !Misc.getInstance().isVideoAdLoaded()) {
                    levelFinished();
                } else {
                    // offer an extra life for watching a video ad
                    worldController.onFailedWatchAd();
                }
            }
        }

        // The spawn timer and selector clock freeze during the finishing phase.
        if (!levelFinishing) {
            spawnDelayTime -= deltaTime;
            selectorDeltaTime += deltaTime;
        }

        // Check if is on end.
        levelFinishing = (gameState.getLives() < 0 && !extraLife) || gameState.getLives() < -1;

        //Spawn planes
        if (spawnDelayTime < 0 && aircrafts.size < maxConcurentPlanes ) {
            for (int i = 0; i < 10; i++) {		// up to 10 spawn attempts
                if (spawnSingleAircraft()) {
                    i = 10;
                }
            }
            spawnDelayTime = defaultSpawnDelayTime;
        }

        // Array.sort uses Aircraft's natural ordering, which sets the order of the update and
        // render loops.
        aircrafts.sort();

        //UPDATE. we update all planes...
        for (Aircraft ap : aircrafts) {
            ap.update(deltaTime);
        }

        // map
        map.update(deltaTime);

        // HUD
        if (currentPlane != null) {
            // HUD fields mirror the selected aircraft, or are nulled when there is none.
            worldController.gameState.setCurrentPlane(currentPlane);
            worldController.gameState.setCurrentAltitude((int) currentPlane.getAltitude());
            worldController.gameState.setTargetAltitude((int) currentPlane.getTargetAltitude());
        } else {
            worldController.gameState.setCurrentPlane(null);
            worldController.gameState.setCurrentAltitude(null);
            worldController.gameState.setTargetAltitude(null);
        }
        //----------------------------------
        for (Iterator<Aircraft> iterator = aircrafts.iterator(); iterator.hasNext();) {
            Aircraft ap = iterator.next();
            if (ap.isWaitingForRemoval()) {
                // A removed aircraft is also deselected, so input never targets an aircraft that
                // has left the list.
                iterator.remove();
                if (currentPlane == ap) {
                    currentPlane = null;
                }
            } else {

                ap.checkRadarDistance();
            }
        }

        // Runs after aircraft removal, so objects released this frame are deleted in the same
        // update.
        Box2dObjectManager.getInstance().deleteUnusedBox2dObjects();
    }

    public void levelFinished() {
        levelFinished = true;
    }

    public LevelResults createLevelResults() {
        return new LevelResults(mapType, gameState.getTotalTime(),
                gameState.getSuccessPlanes());
    }

    public AbstractVehicle getCurrentVehicle() {
        return currentPlane;
    }

    public void resize(int width, int height) {
    }

    public GameParams getGameParams() {
        return gameParams;
    }

    /**
     * Resets the whole finishing phase. Because extraLife stays true, a second offer is never made
     * and finishing then needs lives below -1.
     */
    public void addExtraLife() {
        extraLife = true;
        levelFinishing = false;
        levelFinished = false;
        finishingTimeDelta = 0;
        infoShown = false;
    }

    /**
     * Afterwards the aircraft list and listener are null, so update and render must not be called
     * again.
     */
    public void dispose() {
        currentPlane = null;
        worldController = null;
        gameState = null;
        gameParams = null;

        for (Aircraft ap : aircrafts) {
            ap.dispose();
        }
        aircrafts.clear();
        aircrafts = null;

        gameObjectContactListener.dispose();
        gameObjectContactListener = null;

        Box2dObjectManager.getInstance().dispose();

    }
}
