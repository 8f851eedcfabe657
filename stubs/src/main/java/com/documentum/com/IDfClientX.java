// Stand-in for the content server's client API.
package com.documentum.com;

import com.documentum.fc.client.IDfClient;
import com.documentum.fc.common.IDfId;

public interface IDfClientX {

	IDfClient getLocalClient ();

	IDfId getId (String id);
}
