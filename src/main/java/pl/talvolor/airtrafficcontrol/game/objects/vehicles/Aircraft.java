/*
 * Models one aircraft, either a plane or a helicopter, that the player steers by drawing a path
 * and tries to land on a runway of its own colour. addPathPoint records touch points into
 * tmpDirection, and calculateNiceCurve resamples them into direction. updateGameObject then steers
 * toward the first point of direction, drops points as they are reached and sets the Box2D
 * velocity through setSpeed. checkIsOnRunway can end the path and append final approach points.
 * When one point is left, land() lowers targetAltitude; reaching it starts a roll-out countdown
 * that ends in aircraftLanded. The render methods draw the body, shadow, path, selector, arrival
 * marker and warning from this shared state.
 */
package pl.talvolor.airtrafficcontrol.game.objects.vehicles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import pl.talvolor.airtrafficcontrol.game.dto.AircraftParams;
import pl.talvolor.airtrafficcontrol.game.effects.GameEffect;
import pl.talvolor.airtrafficcontrol.game.effects.GameEffectType;
import pl.talvolor.airtrafficcontrol.game.objects.CollidableObject;
import pl.talvolor.airtrafficcontrol.game.objects.GameObjectState;
import pl.talvolor.airtrafficcontrol.game.objects.ObjectType;
import pl.talvolor.airtrafficcontrol.game.objects.Runway;
import pl.talvolor.airtrafficcontrol.game.objects.Runways;
import pl.talvolor.airtrafficcontrol.miscs.Assets;
import pl.talvolor.airtrafficcontrol.miscs.Const;
import pl.talvolor.airtrafficcontrol.miscs.GamePreferences;
import pl.talvolor.airtrafficcontrol.miscs.GameState;
import pl.talvolor.airtrafficcontrol.miscs.enums.AircraftType;
import pl.talvolor.airtrafficcontrol.miscs.enums.RunwayType;

public class Aircraft extends AbstractVehicle
{

	/**
	 * Fixture density. The fixture is a sensor, so it reports overlaps but produces no collision
	 * response.
	 */
	private static final float DENSITY = 4.0f;
	private static final TextureRegion WARNING = Assets.instance.assetGame.warning;
	
	/**
	 * Scratch vector reused by checkCollision so that no vector is allocated per pair test.
	 */
	public Vector2 tmpVector = new Vector2();
	/**
	 * Once the aircraft is closer than this to the first point of direction, that point is removed
	 * in updateGameObject.
	 */
	public static float DISTANCE_TO_REMOVE_POINT = 1.f;
	/**
	 * Number of spline samples per recorded touch point. It is also the threshold for trimming
	 * tmpDirection as samples are consumed.
	 */
	public static int LINE_FACTOR = 5;
	/**
	 * Minimum gap between two recorded touch points; closer points are ignored except the first
	 * and the last.
	 */
	public static float RECORD_POINTS_DISTANCE = 2.0f;
	/**
	 * When tmpDirection already holds more than this many points, further points stop the drawing
	 * instead of being added.
	 */
	public static final int PATH_MAX_SIZE = 100;
	/**
	 * Static, so this count of removed curve points is shared by every Aircraft instance.
	 */
	public static int curvePointsRemoved = 0;

	
	/**
	 * Multiplies the cruise speed, the descent rate, and this aircraft's own collision grace time.
	 */
	private float speedFactor;
	/**
	 * Cruise speed, in the same units that calculateSpeedKMH returns; the constructor caps it at
	 * 90.
	 */
	float speed;
	
	private AircraftType type;

	private GameState gameState;
	
	float arrivalCurrentDim;
	private TextureRegion[] textures;
	private TextureRegion[] shadows;
	private MapBackground radar;
	private float selectorDim;
	private float selectorCurrentDim;
	/**
	 * Roll-out countdown after touchdown. touchMaxTime is its starting value, and their ratio
	 * scales both the speed and the animation.
	 */
	private float touchLeftTime;
	private float touchMaxTime;
	
	public float localVelocityAngle = 270;

	private ShapeRenderer shapeRenderer;
	
	private float distance;
	protected float currentSpeed;
	
	RunwayType runwayType;
	
	public float red;
	public static final float GREEN = 200 / 255.0f;
	public float green;
	public float blue;

	ArrayList<Runway> runwayList;
	
	float arrivalDim = 5;
	float arrivalScale = 1.0f;
	boolean isLanded = false;
	float discoveredTime = 0;
	float lifeTime = 0.0f;
	float onScreenTime = 0.0f;
	boolean isLanding = false;
	
	/**
	 * Raw recorded touch points that the spline is built from.
	 */
	Array<Vector2> tmpDirection = new Array<Vector2>(128);
	/**
	 * Points the aircraft actually follows: spline samples, plus any approach points added by
	 * checkIsOnRunway. Consumed from the front.
	 */
	Array<Vector2> direction = new Array<Vector2>(128);
	Vector2 tmpAngleVector = new Vector2(0, 0);
	Vector2 tmpDrawFirstPos = new Vector2(0, 0);
	Vector2 tmpArrivalPos = new Vector2(0, 0);
	
	boolean matched = false;
	
	float initialSpeed = 0;
	
	int cp = 6;
	int dirCount = 0;
	int currentTexture = 0;
	
	private Vector2 tmpVelocity = new Vector2();
	/**
	 * While turningAround is set, steering aims at turnAroundRotation instead of the path.
	 * turnArroundEnaled stays false until the aircraft has been inside the play area once.
	 */
	private boolean turningAround = false;
	private boolean turnArroundEnaled = false;
	private float turnAroundRotation;
	/**
	 * Size of tmpDirection at the last spline build; an unchanged size skips the rebuild.
	 */
	private int lastTmpDirectionSize = 0;
	private float selectorScale = 1.0f;
	private boolean isTouched = false;
	private float startTouchTime = 0;
	/**
	 * The current altitude eases down toward targetAltitude in updateGameObject; reaching it sets
	 * isTouched.
	 */
	private float altitude = Const.DEFAULT_ALTITUDE;
	private float targetAltitude = altitude;
	private TextureRegion planeSelector = Assets.instance.assetGame.slector;
	private TextureRegion arrival = Assets.instance.assetGame.arrivalPlane;
	private float rotateSpeed = 2.0f;
	
	/**
	 * Collision radius used by checkCollision and renderWarning. The physics sensor uses 2.5 times
	 * this value.
	 */
	private float radius = 0;
	private boolean isWarning = false;
	private int texturesCount;
	/**
	 * Latest touch position, drawn as a line from the end of the path while drawing.
	 */
	private Vector2 currentTouchVector;
	
	public Aircraft(World world, Vector2 position, float startAngle, int startTextureNum, AircraftParams aircraftParams, float speedFactor)
	{
		super(ObjectType.PLANE, true, 1.1f, 0, aircraftParams.planeType.getStartAltitude());
		setSuppressRotation(true);
		this.type = aircraftParams.planeType;
		this.gameState = aircraftParams.gameState;
		this.speedFactor = speedFactor;
		// Example: type speed 60, random factor 1.0, map factor 1 and speedFactor 1 give 60. The
		// random factor spreads aircraft of one type by ±10%.
		speed = (type.getSpeed()) * MathUtils.random(0.9f, 1.1f) * aircraftParams.mapType.getPlaneSpeedFactor() * speedFactor;
		if(speed > 90)
			speed = 90;
		if(!aircraftParams.planeType.isPlane())
		{
			arrival = Assets.instance.assetGame.arrivalHelicopter;
		}
		initialSpeed  = speed;
		// Turn rate scales with speed, so speed 60 gives rotateSpeed 9.
		rotateSpeed = 0.15f * speed;
		texturesCount = type.getTextures();
		textures = new TextureRegion[texturesCount];
		shadows = new TextureRegion[texturesCount];
		
		this.radar = aircraftParams.radar;
		this.dimension.set(type.getWidth(), type.getLength());
		// The selector is sized by the larger of width and length.
		selectorDim = (dimension.x > dimension.y ? dimension.x : dimension.y);
		selectorCurrentDim = selectorDim;
		origin.set(type.getWidth()/2, type.getLength()/2);	
		this.position = position;
		// Roll-out time defaults to a plane or a helicopter constant. A plane that matches a
		// runway has it replaced by runway length divided by speed.
		float t = (type.isPlane() ? Const.PLANE_TOUCH_TIME : Const.COPTER_TOUCH_TIME);
		touchLeftTime = t;
		touchMaxTime = t;
		// Animated types use texture keys of the form name plus frame number (1, 2, ...) with a
		// shadow suffix. Single-frame types use the bare name.
		if(texturesCount > 1)
		{
			setDeadRegion(Assets.instance.assetGame.planes.get(type.getName()+ "1"));

			for(int i = 1; i <= type.getTextures(); i++)
			{
				textures[i- 1] = Assets.instance.assetGame.planes.get(type.getName()+ i);
				shadows[i-1] = Assets.instance.assetGame.planesShadows.get(type.getName()+ i + Const.SHADOW);
			}
		}else{
			setDeadRegion(Assets.instance.assetGame.planes.get(type.getName()));
			textures[0] = Assets.instance.assetGame.planes.get(type.getName());
			shadows[0] = Assets.instance.assetGame.planesShadows.get(type.getName()+ Const.SHADOW);
		}
		
		setRegion(textures[0], 180);
		setShadowRegion(shadows[0]);
		// startAngle arrives in radians and is kept in degrees in rotation, while the body angle
		// stays in radians.
		this.rotation = startAngle * MathUtils.radiansToDegrees;
		distance = 0;
		
		BodyDef planeBodyDef = new BodyDef();
		planeBodyDef.type = BodyDef.BodyType.DynamicBody;
		planeBodyDef.position.set(position);
		planeBodyDef.angle = startAngle;
		body = world.createBody(planeBodyDef);
		body.setUserData(this);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = DENSITY;
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.filter.categoryBits = Const.CATEGORY_PLAYER;
		fixtureDef.filter.maskBits = Const.MASK_PLAYER;
		fixtureDef.isSensor = true;
		
		CircleShape circle = new CircleShape();
		// Example: width 4 and length 6 give radius 2 and a sensor circle of radius 5.
		radius = (dimension.x + dimension.y)/5;
		circle.setRadius(radius * 2.5f);
		fixtureDef.shape = circle;
		body.createFixture(fixtureDef);
		
		gameObjectState = GameObjectState.LIVE;
		// Has to come after rotation and body are set, because setSpeed derives the heading from
		// rotation and writes to body.
		setSpeed(speed);
		shapeRenderer = new ShapeRenderer();
		runwayType = aircraftParams.runwayType;
		red = runwayType.getRed();
		green = runwayType.getGreen();
		blue = runwayType.getBlue();
		runwayList = aircraftParams.runwayList;

	}
	

    /**
     * Adds or subtracts whole turns until angle lies within 180 of angleToCompareWith, so that
     * easing between them takes the short way. Example: angle 10 against 350 becomes 370, a 20
     * degree gap instead of 340.
     */
    private static float normalizeAngle(float angle, float angleToCompareWith) {
            if(angle+180f < angleToCompareWith) {
                while(angle+180f < angleToCompareWith) {
                    angle+=360f;
                }
            } else if (angle-180f > angleToCompareWith){
                while(angle-180f > angleToCompareWith) {
                    angle-=360f;
                }
            }
            
            return angle;
    }
	    
	@Override
	protected void initDayingEffect()
	{
		dayingEffect = new GameEffect(GameEffectType.EXPLOSION);
	}


	/**
	 * Drawn only while the player is drawing this aircraft's path. The scale is 1.3 plus
	 * SCALE_AMPLITUDE times sin(6 × deltaTime), using the argument as the phase.
	 */
	public void renderSelector(SpriteBatch b, float deltaTime)
	{
		if(isDrawingPath)
		{
			selectorScale = 1.3f + Const.SCALE_AMPLITUDE * (float) Math.sin(6 * deltaTime);
			selectorCurrentDim = selectorDim * selectorScale;
			b.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			b.draw(planeSelector.getTexture(), //
					position.x -dimension.x / 2, position.y  - dimension.y / 2,//
					origin.x, origin.y, dimension.x, dimension.y, scale.x * selectorScale, scale.y  * selectorScale,//
					rotation + regionRotation, planeSelector.getRegionX(), planeSelector.getRegionY(),  planeSelector.getRegionWidth(), planeSelector.getRegionHeight(), false , false);
		}
	}

	/**
	 * Draws the arrival marker clamped inside the play bounds, inset by half its size, so an
	 * aircraft still outside shows where it will enter. Example: x beyond DIST_X is drawn at
	 * DIST_X − 2.5.
	 */
	public void renderArrival(SpriteBatch b, float deltaTime)
	{
		tmpArrivalPos.set(position.x, position.y);
		if(tmpArrivalPos.x > Const.DIST_X)
		{
			tmpArrivalPos.x = Const.DIST_X - arrivalDim / 2;
		}
		if(tmpArrivalPos.x < -Const.DIST_X)
		{
			tmpArrivalPos.x = -Const.DIST_X + arrivalDim / 2;
		}
		if(tmpArrivalPos.y > Const.DIST_Y)
		{
			tmpArrivalPos.y = Const.DIST_Y - arrivalDim / 2;
		}
		if(tmpArrivalPos.y < -Const.DIST_Y)
		{
			tmpArrivalPos.y = -Const.DIST_Y + arrivalDim / 2;
		}
		arrivalScale = 0.9f + 0.1f * (float) Math.sin(8 * deltaTime);
		arrivalCurrentDim = arrivalDim * arrivalScale ;
		b.draw(arrival.getTexture(), tmpArrivalPos.x - arrivalDim / 2, tmpArrivalPos.y - arrivalDim / 2, origin.x, origin.y, arrivalDim, arrivalDim, arrivalScale, arrivalScale, 0,  arrival.getRegionX(), arrival.getRegionY(), arrival.getRegionWidth(), arrival.getRegionHeight(), false, false);
		// Resetting onScreenTime means checkCollision's grace period counts from the last frame
		// this marker was drawn.
		onScreenTime = 0.0f;
	}
	
	public void renderDirection(SpriteBatch b, Camera camera)
	{
		if( direction.size > -1)
		{
			// Line width is 4.5 while drawing and 3.5 otherwise; alpha is 1.0 while drawing and
			// 0.35 otherwise.
			float lineWidth = 1.0f + (isDrawingPath ? 2.5f : 1.5f) * 1.0f;
			float alpha = 0.35f + (isDrawingPath ? 1.0f : 0.0f) * 0.65f;
			if(drawingStopTime > 0)
			{
				// After drawing stops, drawingStopTime starts at 2, adding up to 0.65 alpha that
				// fades as it counts down.
				alpha += (drawingStopTime * 0.65f / 2);
			}
			Gdx.gl20.glLineWidth(lineWidth);
			shapeRenderer.setProjectionMatrix(camera.combined);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			if(direction.size > 0)
			{
				tmpDrawFirstPos = direction.first();
				if(isDrawingPath)
				{
					Gdx.gl20.glLineWidth(5.0f);
					shapeRenderer.setColor(1f, 1f, 1f, alpha);
				}
				if(matched)
				{
					Gdx.gl20.glLineWidth(4.0f);
					shapeRenderer.setColor(1f, 1f, 1f, alpha);
				}
			}else{
				// With no path, the colour is that of the aircraft's runway type.
				Gdx.gl20.glLineWidth(4.0f);
				shapeRenderer.setColor(red, green, blue, alpha);
				shapeRenderer.setColor(runwayType.getRed(), runwayType.getGreen(), runwayType.getBlue(), alpha);

			}
			tmpDrawFirstPos = position;
			// Segments chain from the aircraft position through each point in order. For a matched
			// plane the loop stops early, so the segments to the last two approach points are not
			// drawn.
			for(int i = -1; i < direction.size -1; i++)
			{
				if(matched && i >= direction.size -3 && getType().isPlane())
				{
					break;
				}
				shapeRenderer.line(tmpDrawFirstPos, direction.get(i + 1));
				tmpDrawFirstPos = direction.get(i + 1);
			}
			// Rubber-band line from the last recorded point to the current finger position.
			if(isDrawingPath && direction.size > 0  && currentTouchVector != null)
			{
				shapeRenderer.line(direction.get(direction.size - 1), currentTouchVector);
			}
			shapeRenderer.setColor(1, 1, 1, 1);
			shapeRenderer.end();		
		}
	}
	
	public void addPathPoint(Vector2 point, Runways runways)
	{
		addPathPoint(point, runways, false);
	}
		
	/**
	 * Ignored once landing has begun or a runway is matched, so a finished path cannot be
	 * extended.
	 */
	public void addPathPoint(Vector2 point, Runways runways, boolean isLast)
	{
		if(isLanding || matched)
		{
			return;
		}
		currentTouchVector = point;
		// A point is recorded only if it is at least RECORD_POINTS_DISTANCE from the last recorded
		// one. The first and the last point are always recorded, and currentTouchVector is updated
		// either way.
		if(isLast || tmpDirection.size <= 0 || !(point.dst(tmpDirection.get(tmpDirection.size - 1)) <  RECORD_POINTS_DISTANCE))
		{
			// A path that is too long ends drawing. With null runways, checkIsOnRunway only stops
			// the path and does not test for a match.
			if(tmpDirection.size > PATH_MAX_SIZE)
			{
				checkIsOnRunway(true, null);
			}else{
				// The raw point also goes into direction, so paths of up to two points are
				// followed as drawn.
				tmpDirection.add(point);
				direction.add(point);
		 		
				dirCount++;
				
				
				if(tmpDirection.size >= cp && ((tmpDirection.size - 2) % ( cp - 2) == 0))
				{
 					Vector2[] dataSet = new Vector2[cp];
					for(int i = tmpDirection.size - cp, j = 0; i <  tmpDirection.size; i++, j++)
					{
						dataSet[j] = tmpDirection.get(i);
					}
				}
				calculateNiceCurve();
				
				// A point outside the play area ends the path. Otherwise every accepted point is
				// tested against the runways, so the path ends as soon as it reaches a valid
				// approach.
				if(point.x < -Const.DIST_X || point.x > Const.DIST_X || point.y < -Const.DIST_Y || point.y > Const.DIST_Y)
				{
					checkIsOnRunway(true, null);
				}else{
					checkIsOnRunway(false, runways);
				}
			}
		}
	}

	/**
	 * Rebuilds direction as k = points × LINE_FACTOR evenly spaced samples of a non-looping
	 * Catmull-Rom spline through tmpDirection. Example: 4 points give 20 samples at t = 0, 1/19,
	 * ..., 1. The rebuild replaces direction entirely, which is why updateGameObject trims
	 * tmpDirection as samples are consumed.
	 */
	private void calculateNiceCurve()
	{
		if(tmpDirection.size <= 2 || tmpDirection.size == lastTmpDirectionSize)
		{
			return;
		}
		Vector2[] tmpDir = new Vector2[tmpDirection.size];
		for(int i = 0; i < tmpDirection.size; i++)
		{
			tmpDir[i] = tmpDirection.get(i);
		}
		int k = (tmpDir.length * LINE_FACTOR) ;
		Vector2[] points = new Vector2[k];
		CatmullRomSpline<Vector2> myCatmull = new CatmullRomSpline<Vector2>(tmpDir, false);
		for(int i = 0; i < k ; i++)
		{
			points[i] = new Vector2();
			myCatmull.valueAt(points[i], i / (k - 1.0f));
		}
		lastTmpDirectionSize = tmpDirection.size;
		direction.clear();
		direction.addAll(points);
	}

	/**
	 * The two factors are reciprocal (5.4 × 0.185185 ≈ 1). Speed 60 becomes local velocity 11.11,
	 * and calculateSpeedKMH turns that back into 60.
	 */
	private static final float SPEED_CALC_TO_KMH = 5.3999996f ;
	private static final float SPEED_CALC_TO_LOCAL = 0.1851852f ;

	
	
	/**
	 * Uses tmpVelocity, the last velocity set by setSpeed or copied in turnAround, not a fresh
	 * read from the body.
	 */
	public float calculateSpeedKMH()
	{
		currentSpeed = (SPEED_CALC_TO_KMH * tmpVelocity.len());
		return currentSpeed;
	}
	
	
	/**
	 * Returns false in every case; its effects are removal and turning back. Leaving the outer REM
	 * bounds removes the aircraft, but the top edge counts only after 30 seconds of life.
	 */
	public boolean checkRadarDistance()
	{
		if(isLiving())
		{
			float angle = position.angle();
			angle = normalizeAngle(angle, 180);
			
			if(position.x < -Const.REM_DIST_X || position.x > Const.REM_DIST_X || position.y < -Const.REM_DIST_Y || (position.y > Const.REM_DIST_Y && lifeTime > 30.0f) )
			{
				removeFromRadar();
			}else
			{
				// Turning back applies only after the aircraft has once been fully inside the play
				// area, so an arriving aircraft is not sent back while still entering.
				if((position.x < -Const.DIST_X || position.x > Const.DIST_X || position.y < -Const.DIST_Y || position.y > Const.DIST_Y) && !turningAround && turnArroundEnaled)
				{
					turnAround();
				}
				if(!turnArroundEnaled && (position.x > -Const.DIST_X && position.x < Const.DIST_X && position.y > -Const.DIST_Y && position.y < Const.DIST_Y))
				{
					turnArroundEnaled = true;
				}
			}
		}
		return false;
	}
	

	public float getCurrentSpeed()
	{
		return currentSpeed;
	}
	

	/**
	 * Called from updateGameObject when only the last point of a matched path is left. isLanding
	 * blocks a second call, so scoring happens once.
	 */
	public void land()
	{
		isLanding = true;
		gameState.incSuccessPlanes();
		GamePreferences.getInstance().points++;
		GamePreferences.getInstance().incPlanesLanded();
		if(type.isPlane())
		{
			landPlane();
		}else{
			landCopter();
		}
	}
	
	/**
	 * A plane keeps flying while it descends; its slowdown comes later from the roll-out
	 * countdown.
	 */
	private void landPlane()
	{
		if(isLiving())
		{
			if(targetAltitude > 0)
			{
				targetAltitude = 0;
			}
		}
	}

	/**
	 * A helicopter stops moving as soon as it starts descending.
	 */
	private void landCopter()
	{
		if(isLiving())
		{
			if(targetAltitude > 0)
			{
				targetAltitude = 0;
				setSpeed(0);
			}
		}
	}
	
	
	/**
	 * Fades over the last AIRCRAFT_DISAPEARE_TIME of the roll-out. Example: with that time at 1
	 * and 0.5 left, alpha is 0.5.
	 */
	private float getAlpha()
	{
		return (isTouched && touchLeftTime < Const.AIRCRAFT_DISAPEARE_TIME ? (touchLeftTime/ Const.AIRCRAFT_DISAPEARE_TIME) : 1.0f);
	}
	
	
	/**
	 * A living aircraft is tinted with its runway colour until a runway is matched, then drawn
	 * white. A grey wreck is drawn only when stayAsDead is set, which aircraftLanded and
	 * removeFromRadar clear.
	 */
	@Override
	public void renderGameObject(SpriteBatch b)
	{
		if(gameObjectState == GameObjectState.LIVE)
		{
			if(!matched)
			{
				b.setColor(red , green, blue, getAlpha());
			}else
			{
				b.setColor(1 , 1, 1, getAlpha());
			}
			b.draw(region.getTexture(), position.x -dimension.x / 2, position.y  - dimension.y / 2,//
				origin.x, origin.y, dimension.x, dimension.y, scale.x , scale.y ,//
				rotation + regionRotation, region.getRegionX(), region.getRegionY(),  region.getRegionWidth(), region.getRegionHeight(), false , false);
			b.setColor(1,1,1,1);
		}else if(stayAsDead && deadRegion != null && (gameObjectState == GameObjectState.DAYING || gameObjectState == GameObjectState.DEAD))
		{
			b.setColor(0.2f, 0.2f, 0.2f, getDeadAlpha() * getAlpha());
			b.draw(deadRegion.getTexture(), position.x -dimension.x / 2, position.y  - dimension.y / 2,//
				origin.x, origin.y, dimension.x, dimension.y, scale.x , scale.y ,//
				rotation + regionRotation, deadRegion.getRegionX(), deadRegion.getRegionY(),  deadRegion.getRegionWidth(), deadRegion.getRegionHeight(), false , false);
			b.setColor(1,1,1,1);
		}
	}

	@Override
	public void renderShadow(SpriteBatch b)
	{
		b.setColor(1 , 1, 1, getAlpha());
		b.draw(shadowRegion.getTexture(), position.x -dimension.x / 2 + shadowOffsetX, position.y  - dimension.y / 2 + shadowOffsetY,//
			origin.x, origin.y, dimension.x, dimension.y, scale.x , scale.y ,//
			rotation + regionRotation, shadowRegion.getRegionX(), shadowRegion.getRegionY(),  shadowRegion.getRegionWidth(), shadowRegion.getRegionHeight(), false , false);
	}

	/**
	 * isWarning lasts one frame: markAlert sets it, drawing clears it, so the warning shows only
	 * while the alert is raised every frame. It is drawn as a 6 × radius square centred on the
	 * aircraft.
	 */
	public void renderWarning(SpriteBatch b)
	{
		if(isWarning )
		{
			b.setColor(1 , 1, 1, 0.5f);
			b.draw(WARNING.getTexture(), position.x -3 * radius, position.y  - 3 * radius,//
				radius * 3, radius * 3, radius * 6, radius * 6, scale.x , scale.y ,//
				rotation + regionRotation, WARNING.getRegionX(), WARNING.getRegionY(),  WARNING.getRegionWidth(), WARNING.getRegionHeight(), false , false);
			b.setColor(1,1,1,1);
			isWarning = false;
		}
	}
	
	

	private void updateLinearVelocity()
	{
		if(body != null)
			body.setLinearVelocity(targetVelocity);
	}

	public float getSpeed()
	{
		return (body != null ? body.getLinearVelocity().len() : 0);
	}

	/**
	 * Heading is (sin r, −cos r): rotation 0 points toward −y and 90 toward +x. The result is
	 * scaled from speed units into world velocity and pushed to the body.
	 */
	private void setSpeed(float speed)
	{
		tmpVelocity = new Vector2(MathUtils.sinDeg(rotation), - MathUtils.cosDeg(rotation));
		tmpVelocity = tmpVelocity.nor();
		tmpVelocity.set(tmpVelocity.x * speed * SPEED_CALC_TO_LOCAL, tmpVelocity.y * speed * SPEED_CALC_TO_LOCAL);
		targetVelocity.set(tmpVelocity);
		updateLinearVelocity();
	}

	public float getDistance()
	{
		return distance;
	}
	
	private float targetRotation;
	private Vector2 targetVelocity = new Vector2();
	Vector2 tmpAimVector;
	private boolean isDrawingPath = false;
	private float drawingStopTime = 0;
	float tmpFloat;
	float toRadarAngle;
	/**
	 * Runs once per frame: fade timer, landing trigger, animation, steering, scale, descent,
	 * roll-out, then speed overrides. The overrides at the end win because they call setSpeed
	 * last.
	 */
	@Override
	public void updateGameObject(float deltaTime)
	{
		if(drawingStopTime > 0)
		{
			drawingStopTime -= deltaTime;
		}
		// Landing starts once only the last point of the matched path is left, and only for a
		// living aircraft: a crashed one scores nothing. Because land() sets isLanding, its scoring
		// runs once.
		if(matched && !isLanding && direction.size == 1 && isLiving())
		{
			land();
		}
		if(isLanding || isDaying())
		{
			// The shadow offset shrinks with altitude: 1.2 at altitude 1000, 0.2 on the ground.
			shadowOffsetX = 0.2f + 1.0f * this.altitude / 1000.0f;
			shadowOffsetY = - shadowOffsetX;
		}
		lifeTime += deltaTime;
		onScreenTime += deltaTime;
		if(texturesCount > 1)
		{
			if(isTouched)
			{
				// During the roll-out the animation slows in proportion to time left and freezes
				// once 2.5 seconds or less remain. Example: touch at 10, now 12, half the time
				// left gives frame time 11.
				if(touchLeftTime > 2.5f)
				{
					float thisTime = startTouchTime + ((lifeTime - startTouchTime)  * (touchLeftTime / touchMaxTime));
					currentTexture = (int) (thisTime / type.getRenderTime()) % texturesCount;
				}
			}else{
				currentTexture = (int) (lifeTime / type.getRenderTime() ) % texturesCount;
			}
		}
		region = textures[currentTexture];
		shadowRegion = shadows[currentTexture];
		distance = position.len();
		toRadarAngle = position.angle();
		if(direction.size > 0 || turningAround)
 		{
			if(turningAround)
			{
				targetRotation = turnAroundRotation;
			}else
			{
				tmpAimVector = direction.first();
                tmpAngleVector.set(tmpAimVector.x - position.x, 
                					 tmpAimVector.y - position.y);
                // The 90 degree offset matches setSpeed, whose heading points at rotation − 90.
                targetRotation = 90f + tmpAngleVector.angle();
                if (tmpAngleVector.len() < DISTANCE_TO_REMOVE_POINT )
                {
                	direction.removeIndex(0);
                	curvePointsRemoved ++;
                	// Counts removed samples and drops one raw point after the sixth removal and
                	// then after every fifth. This keeps spline rebuilds from bringing back
                	// stretches already flown.
                	if(curvePointsRemoved > LINE_FACTOR)
                	{
                		curvePointsRemoved -= LINE_FACTOR;
                		if(tmpDirection.size > 0)
                		{
                    		tmpDirection.removeIndex(0);
                		}
                	}
                }
			}
            rotation = normalizeAngle(rotation, targetRotation);
            // Each frame closes the fraction deltaTime * rotateSpeed of the remaining gap.
            // rotateSpeed is 0.15 * speed, so faster aircraft turn quicker (speed 90 gives 13.5
            // per second).
            rotation += (targetRotation - rotation) * deltaTime * rotateSpeed;
            if(turningAround)
            {
	            // The turn-around ends only once the heading is within one degree of the target
	            // and the aircraft is back inside the play area.
	            if(Math.abs((rotation - targetRotation) % 360) < 1.0f)
	            {
	            	if(position.x > -Const.DIST_X && position.x < Const.DIST_X && position.y > -Const.DIST_Y && position.y < Const.DIST_Y)
	            	{
	            		turningAround = false;
	            	}
	            }
            }
            setSpeed(speed);			
		}
		// Scale grows linearly with altitude: 0.775 at 0, 1.0 at 1000, 1.225 at 2000.
		scale.x = scale.y = 1.00f  + 1.5f *  (this.altitude - 1000.0f) / 1000.0f * 0.15f ;
		currentSpeed = calculateSpeedKMH();
		if(this.altitude > targetAltitude)
		{
			// Descent rate is changeAltitudePerSecond × speedFactor / 6 per second, tripled while
			// dying. The altitude is clamped to the target to avoid overshooting.
			this.altitude -=   (type.getChangeAltitudePerSecond() * speedFactor / 2) * deltaTime / 3 * (isDaying() ? 3 : 1);
			if(this.altitude <= targetAltitude)
			{
				this.altitude = targetAltitude;
				if(!isTouched)
				{
					startTouchTime = lifeTime;
				}
				// Any aircraft that reaches its target altitude starts the roll-out, including one
				// sent down by hitOtherPlane.
				isTouched = true;
			}
		}
		if(isTouched)
		{
			if(touchLeftTime >= deltaTime)
			{
				touchLeftTime -= deltaTime;
			}else
			{
				touchLeftTime = 0;
			}
			// When the countdown reaches 0.1, aircraftLanded runs once, guarded by isLanded.
			// Before that, a plane slows linearly: 2 of 4 seconds left gives half of initialSpeed.
			if(touchLeftTime <= 0.1f && !isLanded)
			{
				aircraftLanded();
			}else
			{
				if(type.isPlane())
				{
					setSpeed(initialSpeed * (touchLeftTime / touchMaxTime));
				}else{
					setSpeed(0);
				}
			}
		}
		float angle = position.angle();
		angle = normalizeAngle(angle, 180);
		angle = normalizeAngle(rotation - 90, 180);
		if(isDaying())
		{
			// Dying aircraft drift at a fifth of the type speed, overriding any path steering set
			// above.
			setSpeed(type.getSpeed() / 5); 
		}
		if(isLanding && !type.isPlane())
		{
			setSpeed(0);
		}
	}
	public TextureRegion getRegion()
	{
		return region;
	}
	
	/**
	 * Sends the aircraft to the ground and starts dying with the explosion effect from
	 * initDayingEffect.
	 */
	public void hitOtherPlane()
	{
		if(targetAltitude > 0)
		{
			targetAltitude = 0;
		}
		startDaying();
	}

	
	public void markAlert()
	{
		isWarning = true;
	}
	
	/**
	 * Clears the wreck and the explosion so a landed aircraft simply disappears. isLanded stops
	 * updateGameObject from calling this again.
	 */
	public void aircraftLanded() {
		
		stayAsDead = false;
		this.dayingEffect = null;
		startDaying();
		isLanded = true;
	}	
	/**
	 * Aircraft below altitude 200 never collide, and neither do aircraft still within their grace
	 * time after leaving the arrival marker. Otherwise it is a circle test: radii 2 and 2 collide
	 * when closer than 4.
	 */
	public boolean checkCollision(Aircraft plane)
	{
		if(altitude < 200 || onScreenTime < Const.ONSCREEN_SAVE_TIME / speedFactor || plane.onScreenTime < Const.ONSCREEN_SAVE_TIME)
		{
			return false;
		}
		tmpVector.set(plane.position);
		tmpVector.sub(position);
		if(tmpVector.len() < radius + plane.radius)
		{
			return true;
		}
		return false;
	}
	
	public void removeFromRadar()
	{
		// Removed without an explosion effect and, like a landed aircraft, without a wreck.
		stayAsDead = false;
		dayingEffect = null;
		startDaying();
	}
	
	/**
	 * Mirrors the velocity component across the edge that was crossed (an x edge flips x, a y edge
	 * flips y). It then sets a heading back inward and drops the path, stopping any drawing in
	 * progress.
	 */
	private void turnAround()
	{
		float angle = body.getLinearVelocity().angle();
		tmpVelocity.set(body.getLinearVelocity());
		if(position.x > Const.DIST_X || position.x < -Const.DIST_X)
		{
			tmpVelocity.set(tmpVelocity.x * -1, tmpVelocity.y);
		}else if(position.y > Const.DIST_Y || position.y < -Const.DIST_Y)
		{
			tmpVelocity.set(tmpVelocity.x, tmpVelocity.y * -1);
		}
		angle = tmpVelocity.angle();
		normalizeAngle(angle, 180);
		turnAroundRotation = angle;
		turnAroundRotation += 90;
		turningAround = true;
		if(isDrawingPath)
		{
			checkIsOnRunway(true, null);
		}
		direction.clear();
	}
	
	/**
	 * Clears any earlier match so a new path can be drawn; it has no effect while landing.
	 */
	public void startDrawingPath()
	{
		if(isLanding)
		{
			return;
		}
		matched = false;
		drawingStopTime = 0;
		isDrawingPath = true;
	}

	/**
	 * With stopPath set, drawing ends; null runways skip matching. A plane matches a same-type
	 * plane runway when its last point is within the radius plus tolerance and its final segment
	 * lies within the angle tolerance of the landing angle, either side of 0/360. A helicopter
	 * needs only the distance check.
	 */
	public boolean checkIsOnRunway(boolean stopPath, Runways runways)
	{
		if(isDrawingPath)
		{
			drawingStopTime = 2.0f;
		}
		if(stopPath)
		{
			isDrawingPath = false;
		}
		if(direction.size > 1 && runways != null)
		{
			Vector2 dist;
			for(Runway runway : runways)
			{
				if(type.isPlane() && runway.isPlaneRunway() && runway.getRunwayType() == runwayType)
				{
					dist = new Vector2(direction.get(direction.size - 1));
					dist.sub(runway.getPosition());
					if(dist.len() < runway.getRadius() + Const.LANDING_PLANE_DIST_TOLLERANCE)
					{
						Vector2 landingVector = new Vector2(direction.get(direction.size - 1));
						landingVector.sub(direction.get(direction.size - 2));
						float curretAngle = landingVector.angle();
						// The modulo and the two-sided test handle wrap-around: a heading of 355
						// against a landing angle of 5 gives 350, which passes the upper bound.
						float diffAngle = Math.abs((curretAngle - runway.getLandingAngle()) % 360);
						if((diffAngle < Const.LANDING_COPTER_ANGLE_TOLLERANCE) || (diffAngle > 360 - Const.LANDING_COPTER_ANGLE_TOLLERANCE))
						{
							// The roll-out lasts as long as covering the runway length at the
							// current body speed takes.
							touchMaxTime = touchLeftTime = runway.getRunwayLong() / getSpeed();
							// Approach points at 1/8, 1/6 and 1/3 of the way from the landing
							// start to the end. Landing begins when only the 1/3 point is left, so
							// touchdown happens along the runway.
							direction.add(new Vector2((runway.getLandingDestinationEnd().x + 7.0f * runway.getLandingDestinationStart().x) / 8.0f, (runway.getLandingDestinationEnd().y + 7.0f * runway.getLandingDestinationStart().y)/ 8.0f));
							direction.add(new Vector2((runway.getLandingDestinationEnd().x + 5.0f * runway.getLandingDestinationStart().x) / 6.0f, (runway.getLandingDestinationEnd().y + 5.0f * runway.getLandingDestinationStart().y)/ 6.0f));
							direction.add(new Vector2((runway.getLandingDestinationEnd().x + 2.0f * runway.getLandingDestinationStart().x) / 3.0f, (runway.getLandingDestinationEnd().y + 2.0f * runway.getLandingDestinationStart().y)/ 3.0f));
							matched = true;

						}
					}
				}else if (!type.isPlane() && !runway.isPlaneRunway() && runway.getRunwayType() == runwayType)
				{
					dist = new Vector2(direction.get(direction.size - 1));
					dist.sub(runway.getPosition());
					if(dist.len() < runway.getRadius() + Const.LANDING_COPTER_DIST_TOLLERANCE)
					{
						direction.add(runway.getPosition());
						direction.add(runway.getPosition());
						matched = true;
					}
				}
			}
		}
		if(matched)
		{
			isDrawingPath = false;
		}
		return matched;
	}

	public boolean isDrawingPath()
	{
		return isDrawingPath;
	}
	

	
	public Array<Vector2> getDirection()
	{
		return direction ;
	}
	
	public Array<Vector2> getTmpDirection()
	{
		return tmpDirection ;
	}

	
	public float getLifeTime()
	{
		return lifeTime;
	}
	
	
	
	public boolean isLanded()
	{
		return isLanded;
	}

	
	public AircraftType getType()
	{
		return type;
	}

	
	public float getAltitude()
	{
		return altitude;
	}
	
	
	
	public float getTargetAltitude()
	{
		return targetAltitude;
	}

	
	public ArrayList<Runway> getRunwayList()
	{
		return runwayList;
	}

	public boolean isCollidable()
	{
		return isLiving() || isDaying();
	}
	
	@Override
	public float getDeadAlpha() {
		return 0.6f;
	}
	
	/**
	 * Aircraft are ordered by altitude, lower first; other objects fall back to the superclass
	 * order.
	 */
	@Override
	public int compareTo(CollidableObject o)
	{
		return (o instanceof Aircraft ? (altitude == ((Aircraft)o).altitude ? 0 : (altitude > ((Aircraft)o).altitude ? 1 : -1)) : super.compareTo(o));
	}

	
	/**
	 * The ShapeRenderer is created per aircraft in the constructor, so each instance must release
	 * its own.
	 */
	@Override
	public void dispose()
	{
		type = null;
		shapeRenderer.dispose();
		super.dispose();
	}

	
}
