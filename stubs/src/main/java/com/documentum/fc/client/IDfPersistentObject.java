// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfId;

public interface IDfPersistentObject {

	IDfId getObjectId ();

	/**
	 * save declares no DfException here, unlike DFC's save, which throws it.
	 */
	void save ();

	int getAttrCount ();

	IDfAttr getAttr (int index);

	String getString (String attrName);

	void setString (String attrName, String value) throws DfException;

	void appendString (String attrName, String value) throws DfException;

	int getValueCount (String attrName) throws DfException;

	String getRepeatingString (String attrName, int index) throws DfException;
}
