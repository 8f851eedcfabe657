// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** A workflow; its r_runtime_state is 0 dormant, 1 running, 2 finished or 3 aborted. */
public class DfWorkflow extends DfPersistentObject implements IDfWorkflow {

	DfWorkflow (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}

	public void abort () throws DfException {
		if ( Integer.parseInt(getString("r_runtime_state")) >= 2 ) {
			throw new DfException("Workflow " + getObjectId() + " has already ended");
		}
		setString("r_runtime_state", "3");
		save();
	}
}
