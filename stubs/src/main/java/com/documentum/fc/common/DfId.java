// Stand-in for the content server's client API.
package com.documentum.fc.common;

public class DfId implements IDfId {

	private final String	id;

	public DfId (String id) {
		this.id = id;
	}

	public String getId () {
		return id;
	}

	public String toString () {
		return id;
	}

	public boolean equals (Object other) {
		return other instanceof IDfId && id.equals(( (IDfId) other ).getId());
	}

	public int hashCode () {
		return id.hashCode();
	}
}
