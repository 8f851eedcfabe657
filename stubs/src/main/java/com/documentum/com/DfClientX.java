// Stand-in for the content server's client API.
package com.documentum.com;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;

public class DfClientX implements IDfClientX {

	public IDfClient getLocalClient () {
		return new DfClient();
	}

	public IDfId getId (String id) {
		return new DfId(id);
	}
}
