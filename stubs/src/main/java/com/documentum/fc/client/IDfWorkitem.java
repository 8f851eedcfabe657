// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfWorkitem extends IDfPersistentObject {

	int getRuntimeState ();

	void acquire () throws DfException;

	void complete () throws DfException;

	void delegateTask (String user) throws DfException;
}
