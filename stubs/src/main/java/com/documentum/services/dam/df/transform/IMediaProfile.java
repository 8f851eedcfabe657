// Stand-in for the content server's client API.
package com.documentum.services.dam.df.transform;

import com.documentum.fc.client.IDfSysObject;

public interface IMediaProfile extends IDfSysObject {

	String getProfileLabel ();

	boolean getNotifyResult ();

	IProfileParameter[] getParameters ();
}
