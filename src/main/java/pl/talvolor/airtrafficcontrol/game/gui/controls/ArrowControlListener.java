/*
 * Receives directional input from on-screen or keyboard controls, either per direction or as
 * signed horizontal and vertical balances.
 */
package pl.talvolor.airtrafficcontrol.game.gui.controls;

public interface ArrowControlListener {

	public abstract void initControler();

	public abstract boolean isUseValue();

	public abstract void setUseValue(boolean useValue);

	public abstract void left(float value);

	public abstract void right(float value);

	public abstract void up(float value);

	public abstract void down(float value);

	public abstract void reset();

	public abstract void horizontalBalance(float value);

	public abstract float getHorizontalBalance();

	public abstract void verticalBalance(float value);

}
