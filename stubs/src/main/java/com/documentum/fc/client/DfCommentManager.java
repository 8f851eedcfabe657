// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.services.collaboration.ICommentManager;
import com.documentum.services.collaboration.ITopic;

/** Comments on an object: its topics, each a folder of comments, made in the object's repository. */
public class DfCommentManager implements ICommentManager {

	public IDfList getTopics (IDfId objectId) {
		// The list built here gives only its count, whereas DFC's IDfList also holds the topics.
		final int count = DfSession.find("dm_topic", "parent_id", objectId.getId()).size();
		return () -> count;
	}

	public ITopic getTopic (String name, IDfId objectId) {
		for (DfPersistentObject topic : DfSession.find("dm_topic", "parent_id", objectId.getId())) {
			if ( topic.getString("object_name").equals(name) ) {
				return (ITopic) topic;
			}
		}
		return null;
	}

	public ITopic createTopic (String name, IDfId objectId, boolean spanVersions) throws DfException {
		DfPersistentObject parent = DfSession.objects.get(objectId.getId());
		if ( parent==null ) {
			throw new DfException("No object '" + objectId + "'");
		}
		IDfPersistentObject topic = parent.session.newObject("dm_topic");
		topic.setString("object_name", name);
		topic.setString("parent_id", objectId.getId());
		topic.setString("span_versions", String.valueOf(spanVersions));
		return (ITopic) topic;
	}
}
