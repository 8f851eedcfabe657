// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfSessionManager {

	IDfSession getSession (String docbaseName) throws DfException;

	void release (IDfSession session);
}
