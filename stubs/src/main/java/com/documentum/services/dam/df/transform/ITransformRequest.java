// Stand-in for the content server's client API.
package com.documentum.services.dam.df.transform;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.common.DfException;

import java.util.Locale;

public interface ITransformRequest extends IDfPersistentObject {

	void setSourceObjectId (String id) throws DfException;

	void setMediaProfileId (String id) throws DfException;

	void setSourceFormat (String format) throws DfException;

	void setTargetFormat (String format) throws DfException;

	void setRelatedObjectId (String id) throws DfException;

	void setLocale (Locale locale) throws DfException;

	void setParameters (IProfileParameter[] parameters);

	void setMediaProfileName (String name) throws DfException;

	void setMediaProfileLabel (String label) throws DfException;

	void setNotifyResult (boolean notifyResult) throws DfException;

	void setDefaultProxy (boolean defaultProxy) throws DfException;

	void setPriority (int priority) throws DfException;

	void setSourcePage (int page) throws DfException;

	void setTargetPage (int page) throws DfException;
}
