// Stand-in for the content server's client API.
package com.documentum.services.collaboration;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;

public interface ICommentManager {

	IDfList getTopics (IDfId objectId);

	ITopic getTopic (String name, IDfId objectId);

	ITopic createTopic (String name, IDfId objectId, boolean spanVersions) throws DfException;
}
