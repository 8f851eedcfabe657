// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DfDocument extends DfSysObject implements IDfDocument {

	DfDocument (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}

	public InputStream getContent () throws DfException {
		if ( content==null ) {
			throw new DfException("Document " + getObjectId() + " has no content");
		}
		return new ByteArrayInputStream(content);
	}
}
