// Stand-in for the content server's client API.
package com.documentum.fc.common;

public interface IDfAttr {

	String getName ();

	int getDataType ();

	boolean isRepeating ();
}
