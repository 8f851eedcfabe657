// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** A module of one repository: IDfClient.newModule hands it the session manager and the repository name. */
public abstract class DfSingleDocbaseModule {

	private String				docbaseName;
	private IDfSessionManager	sessionManager;

	void init (String docbaseName, IDfSessionManager sessionManager) {
		this.docbaseName = docbaseName;
		this.sessionManager = sessionManager;
	}

	public IDfSession getSession () throws DfException {
		return sessionManager.getSession(docbaseName);
	}

	/** Gives the session back to the manager that made it, which may be a test's own. */
	public void releaseSession (IDfSession session) {
		session.getSessionManager().release(session);
	}
}
