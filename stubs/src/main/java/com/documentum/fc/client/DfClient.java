// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.services.collaboration.ICommentManager;
import com.documentum.services.cts.df.profile.ICTSProfileService;
import com.documentum.services.dam.df.transform.ICTSService;

/** The local client: hands out session managers, modules and services. */
public class DfClient implements IDfClient {

	public IDfSessionManager newSessionManager () {
		return new IDfSessionManager() {

			public IDfSession getSession (String docbaseName) {
				return new DfSession(DfClient.this, this, docbaseName);
			}

			// An in-memory session holds nothing to give back
			public void release (IDfSession session) {
			}
		};
	}

	/** Creates the module of that class and hands it the session manager and the repository name. */
	public Object newModule (String docbaseName, String className, IDfSessionManager sessionManager) throws DfException {
		try {
			DfSingleDocbaseModule module = (DfSingleDocbaseModule) Class.forName(className).newInstance();
			module.init(docbaseName, sessionManager);
			return module;
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new DfException("Could not create module '" + className + "': " + e);
		}
	}

	public Object newService (String name, IDfSessionManager sessionManager) throws DfException {
		if ( name.equals(ICommentManager.class.getName()) ) {
			return new DfCommentManager();
		}
		if ( name.equals(ICTSProfileService.class.getName())||name.equals(ICTSService.class.getName()) ) {
			return new DfTransformationServer();
		}
		throw new DfException("No service '" + name + "'");
	}
}
