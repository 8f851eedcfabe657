// Stand-in for the content server's client API.
package com.documentum.services.richtext;

import com.documentum.fc.common.DfException;

public interface IRichText {

	void setContentAsText (String text) throws DfException;
}
