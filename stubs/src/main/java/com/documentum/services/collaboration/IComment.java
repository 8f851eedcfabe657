// Stand-in for the content server's client API.
package com.documentum.services.collaboration;

import com.documentum.services.richtext.IRichText;

public interface IComment {

	IRichText getBody ();
}
