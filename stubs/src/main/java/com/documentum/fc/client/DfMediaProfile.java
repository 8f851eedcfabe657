// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.services.dam.df.transform.IMediaProfile;
import com.documentum.services.dam.df.transform.IProfileParameter;

public class DfMediaProfile extends DfSysObject implements IMediaProfile {

	DfMediaProfile (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}

	public String getProfileLabel () {
		return getString("profile_label");
	}

	public boolean getNotifyResult () {
		return Boolean.parseBoolean(getString("notify_result"));
	}

	// The stand-in's profiles take no parameters
	public IProfileParameter[] getParameters () {
		return new IProfileParameter[0];
	}
}
