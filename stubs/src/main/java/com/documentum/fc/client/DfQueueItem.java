// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;

/** An entry of a performer's inbox: item_id names its work item. */
public class DfQueueItem extends DfPersistentObject implements IDfQueueItem {

	DfQueueItem (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}

	public IDfWorkitem getWorkitem () throws DfException {
		return (IDfWorkitem) session.getObject(new DfId(getString("item_id")));
	}
}
