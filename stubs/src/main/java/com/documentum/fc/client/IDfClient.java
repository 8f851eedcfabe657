// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfClient {

	IDfSessionManager newSessionManager ();

	Object newModule (String docbaseName, String className, IDfSessionManager sessionManager) throws DfException;

	Object newService (String name, IDfSessionManager sessionManager) throws DfException;
}
