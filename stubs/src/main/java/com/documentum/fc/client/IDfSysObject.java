// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

import java.io.ByteArrayOutputStream;

public interface IDfSysObject extends IDfPersistentObject {

	String getObjectName ();

	void setObjectName (String name) throws DfException;

	String getContentType ();

	void setContentType (String contentType) throws DfException;

	/**
	 * Returns void without DfException, unlike DFC's boolean setContent, which throws it.
	 */
	void setContent (ByteArrayOutputStream content);
}
