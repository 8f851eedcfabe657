// Stand-in for the content server's client API.
package com.documentum.services.cts.df.profile;

import com.documentum.fc.common.DfException;
import com.documentum.services.dam.df.transform.IMediaProfile;

public interface ICTSProfileService {

	IMediaProfile getProfileByName (String docbaseName, String name) throws DfException;
}
