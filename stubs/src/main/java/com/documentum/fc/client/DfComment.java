// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.services.collaboration.IComment;
import com.documentum.services.richtext.IRichText;

public class DfComment extends DfSysObject implements IComment {

	DfComment (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}

	/** The comment's text, kept in its attribute comment_text. */
	public IRichText getBody () {
		return text -> setString("comment_text", text);
	}
}
