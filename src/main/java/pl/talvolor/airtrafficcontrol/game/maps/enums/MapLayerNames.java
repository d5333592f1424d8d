package pl.talvolor.airtrafficcontrol.game.maps.enums;

/**
 * Names of the layers read from a map file.
 */
public enum MapLayerNames {
	RUNWAYS("runways");

	private String layerName;

	MapLayerNames(String layerName) {
		this.layerName = layerName;
	}

	public String getLayerName() {
		return layerName;
	}
}
