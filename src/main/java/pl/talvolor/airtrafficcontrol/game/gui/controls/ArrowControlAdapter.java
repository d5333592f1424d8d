/*
 * Keeps four non-negative directional magnitudes set by arrow-style controls. horizontalBalance
 * and verticalBalance split a signed value into a left/right or up/down pair. The reset methods
 * clear a pair before each write so that only one side of a pair is ever non-zero after a balance
 * call.
 */
package pl.talvolor.airtrafficcontrol.game.gui.controls;

public class ArrowControlAdapter implements ArrowControlListener {

	private float left = 0f;
	private float right = 0f;
	private float up = 0f;
	private float down = 0f;

	/**
	 * Stored flag only. Nothing in this class reads it.
	 */
	private boolean useValue = false;

	@Override
	public void initControler() {

	}

	@Override
	public boolean isUseValue() {
		return useValue;
	}

	@Override
	public void setUseValue(boolean useValue) {
		this.useValue = useValue;
	}

	@Override
	public void left(float value) {
		left = value;
	}

	@Override
	public void right(float value) {
		right = value;

	}

	@Override
	public void up(float value) {
		up = value;

	}

	@Override
	public void down(float value) {
		down = value;
	}

	/**
	 * Clears all four directions by resetting both pairs.
	 */
	@Override
	public void reset() {
		resetVerticalBalance();
		resetHorizontalBalance();
	}

	public void resetVerticalBalance() {
		up = 0f;
		down = 0f;
	}

	public void resetHorizontalBalance() {
		left = 0f;
		right = 0f;
	}

	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}

	public float getUp() {
		return up;
	}

	public float getDown() {
		return down;
	}

	@Override
	public void horizontalBalance(float value) {
		resetHorizontalBalance();
		if (value < 0) {
			left = -value;
		} else {
			right = value;
		}

	}

	@Override
	public void verticalBalance(float value) {
		resetVerticalBalance();
		if (value < 0) {
			down = -value;
		} else {
			up = value;
		}

	}

	@Override
	public float getHorizontalBalance() {
		// The result is left minus right. After horizontalBalance(-0.5) this returns 0.5, and
		// after horizontalBalance(0.5) it returns -0.5.
		return left - right;
	}

	@Override
	public String toString() {
		return "balance: left=" + left + " right=" + right + " up=" + up
				+ " landPlane=" + down;
	}
}
