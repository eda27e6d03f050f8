/*
 * Holds six private String properties behind plain accessors, with no parsing, defaults or
 * comparison logic.
 */
package com.zalbero.rental.bean;

public class VersionBean {

	private String downloadLink;
	private String portType;
	private String systemType;
	private String updateInstructions;
	private String updateType;
	/**
	 * versionNumber is kept as text, so deciding whether one version is newer must be done by the
	 * caller after parsing, because string order differs from numeric order: "1.10" sorts before
	 * "1.9".
	 */
	private String versionNumber;

	public String getDownloadLink() {
		return downloadLink;
	}

	public void setDownloadLink(String downloadLink) {
		this.downloadLink = downloadLink;
	}

	public String getPortType() {
		return portType;
	}

	public void setPortType(String portType) {
		this.portType = portType;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getUpdateInstructions() {
		return updateInstructions;
	}

	public void setUpdateInstructions(String updateInstructions) {
		this.updateInstructions = updateInstructions;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}


}
