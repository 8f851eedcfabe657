// Stand-in for the content server's client API.
package com.documentum.services.collaboration;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface ITopic {

	void setIsDisabled (boolean disabled) throws DfException;

	/** A new comment in this topic, replying to the comment of replyToId unless that is null. */
	IComment createComment (IDfId replyToId) throws DfException;
}
