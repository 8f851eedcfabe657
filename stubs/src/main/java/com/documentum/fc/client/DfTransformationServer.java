// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.services.cts.df.profile.ICTSProfileService;
import com.documentum.services.dam.df.transform.ICTSService;
import com.documentum.services.dam.df.transform.IMediaProfile;
import com.documentum.services.dam.df.transform.ITransformRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The transformation server, a renderer, is not rebuilt: a request is queued here and rendered by nothing. */
public class DfTransformationServer implements ICTSProfileService, ICTSService {

	public static final List<ITransformRequest>	queue	= new CopyOnWriteArrayList<ITransformRequest>();

	public IMediaProfile getProfileByName (String docbaseName, String name) throws DfException {
		for (DfPersistentObject profile : DfSession.find("dm_media_profile", "object_name", name)) {
			if ( profile.session.getDocbaseName().equals(docbaseName) ) {
				return (IMediaProfile) profile;
			}
		}
		throw new DfException("No media profile '" + name + "' in repository " + docbaseName);
	}

	public void submitRequest (IDfSession session, ITransformRequest request, boolean option1, boolean option2,
	        boolean option3) {
		queue.add(request);
	}
}
