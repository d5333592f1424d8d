/*
 * Base for game objects driven by arrow controls. Every ArrowControlListener call is passed
 * unchanged to one ArrowControlAdapter created in the constructor, so subclasses share its input
 * state without reimplementing it. power and maxSpeed are stored here for subclasses to use.
 */
package pl.talvolor.airtrafficcontrol.game.objects.vehicles;

import pl.talvolor.airtrafficcontrol.game.gui.controls.ArrowControlAdapter;
import pl.talvolor.airtrafficcontrol.game.gui.controls.ArrowControlListener;
import pl.talvolor.airtrafficcontrol.game.objects.AbstractGameObject;
import pl.talvolor.airtrafficcontrol.game.objects.ObjectType;

public abstract class AbstractVehicle extends AbstractGameObject implements
		ArrowControlListener {

	protected float power;
	protected float maxSpeed;

	/**
	 * Public, so outside code can reach the adapter directly; it is the same object the listener
	 * methods forward to.
	 */
	public ArrowControlAdapter arrowControlAdapter;

	public AbstractVehicle(ObjectType objectType, boolean stayAsDead,
			float deadTime,
			float power,
			float maxSpeed) {
		super(objectType, stayAsDead, deadTime);
		this.maxSpeed = maxSpeed;
		this.power = power;

		arrowControlAdapter = new ArrowControlAdapter();
	}

	@Override
	public void initControler() {
		arrowControlAdapter.initControler();
	}

	@Override
	public void left(float value) {
		arrowControlAdapter.left(value);
	}

	@Override
	public void right(float value) {
		arrowControlAdapter.right(value);
	}

	@Override
	public void up(float value) {
		arrowControlAdapter.up(value);
	}

	@Override
	public void down(float value) {
		arrowControlAdapter.down(value);
	}

	@Override
	public void reset() {
		arrowControlAdapter.reset();
	}

	@Override
	public void horizontalBalance(float value) {
		arrowControlAdapter.horizontalBalance(value);
	}

	@Override
	public void verticalBalance(float value) {
		arrowControlAdapter.verticalBalance(value);
	}

	@Override
	public boolean isUseValue() {
		return arrowControlAdapter.isUseValue();
	}

	@Override
	public void setUseValue(boolean useValue) {
		arrowControlAdapter.setUseValue(useValue);
	}

	@Override
	public float getHorizontalBalance() {
		return arrowControlAdapter.getHorizontalBalance();
	}

	@Override
	public void dispose() {
		// The adapter is dropped before the parent cleanup, so any control call after dispose
		// throws NullPointerException.
		arrowControlAdapter = null;
		super.dispose();
	}
}
