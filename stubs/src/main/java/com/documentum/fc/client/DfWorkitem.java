// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

/** A task of a workflow for its performer; its r_runtime_state is 0 dormant, 1 acquired or 2 finished. */
public class DfWorkitem extends DfPersistentObject implements IDfWorkitem {

	DfWorkitem (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}

	public int getRuntimeState () {
		return Integer.parseInt(getString("r_runtime_state"));
	}

	public void acquire () throws DfException {
		changeState(0, 1);
	}

	public void complete () throws DfException {
		changeState(1, 2);
	}

	/** Hands an acquired task to that user, dormant again for them to acquire. */
	public void delegateTask (String user) throws DfException {
		changeState(1, 0);
		setString("r_performer_name", user);
		save();
	}

	private void changeState (int from, int to) throws DfException {
		if ( getRuntimeState()!=from ) {
			throw new DfException("Work item " + getObjectId() + " is in state " + getRuntimeState() + ", not " + from);
		}
		setString("r_runtime_state", String.valueOf(to));
		save();
	}
}
