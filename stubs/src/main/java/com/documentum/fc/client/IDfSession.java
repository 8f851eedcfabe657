// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfSession {

	IDfPersistentObject getObject (IDfId id) throws DfException;

	IDfPersistentObject newObject (String type) throws DfException;

	IDfSessionManager getSessionManager ();

	IDfClient getClient ();

	String getDocbaseName ();
}
