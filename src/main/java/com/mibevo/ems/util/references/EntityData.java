package com.mibevo.ems.util.references;

/**
 * The entity (customer organisation) the reference data belongs to, written inside
 * EmsReferenceData.toXML().
 */
public class EntityData {

	private String entityId;

	public EntityData(String entityId) {
		this.entityId = entityId;
	}

	public String toXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<Entity>");
		sb.append(entityId);
		sb.append("</Entity>");
		return sb.toString();
	}
}
