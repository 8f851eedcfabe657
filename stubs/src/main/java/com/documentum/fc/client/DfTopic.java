// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.services.collaboration.IComment;
import com.documentum.services.collaboration.ITopic;

public class DfTopic extends DfFolder implements ITopic {

	DfTopic (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}

	public void setIsDisabled (boolean disabled) throws DfException {
		setString("is_disabled", String.valueOf(disabled));
	}

	public IComment createComment (IDfId replyToId) throws DfException {
		IDfPersistentObject comment = session.newObject("dm_comment");
		comment.setString("topic_id", getString("r_object_id"));
		if ( replyToId!=null ) {
			comment.setString("reply_to_id", replyToId.getId());
		}
		return (IComment) comment;
	}
}
