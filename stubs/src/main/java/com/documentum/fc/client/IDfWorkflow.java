// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfWorkflow extends IDfPersistentObject {

	void abort () throws DfException;
}
