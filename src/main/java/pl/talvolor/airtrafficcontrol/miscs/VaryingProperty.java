/*
 * Holds a base value and a spread, and draws values uniformly from the base up to the base plus
 * the spread, using the shared random generator of Misc.
 */
package pl.talvolor.airtrafficcontrol.miscs;

public class VaryingProperty {
private float baseValue;
private float varyingValue;

	
	public VaryingProperty (float baseValue, float varyingValue) {
		this.baseValue = baseValue;
		this.varyingValue = varyingValue;
	}

	public float getBaseValue() {
		return baseValue;
	}


	public float getVaryingValue() {
		return varyingValue;
	}

	public float getRandomizedValue() {
		return getBaseValue() + getVaryingValue() * Misc.getInstance().getRandom().nextFloat();
	}

}
