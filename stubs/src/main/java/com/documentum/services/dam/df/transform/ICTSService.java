// Stand-in for the content server's client API.
package com.documentum.services.dam.df.transform;

import com.documentum.fc.client.IDfSession;

public interface ICTSService {

	void submitRequest (IDfSession session, ITransformRequest request, boolean option1, boolean option2, boolean option3);
}
