// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public class DfFolder extends DfSysObject implements IDfFolder {

	DfFolder (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}
}
