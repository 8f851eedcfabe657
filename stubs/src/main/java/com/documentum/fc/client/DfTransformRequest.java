// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.services.dam.df.transform.IProfileParameter;
import com.documentum.services.dam.df.transform.ITransformRequest;

import java.util.Locale;

/** A request to the transformation server: each setter keeps its value in an attribute of that name. */
public class DfTransformRequest extends DfPersistentObject implements ITransformRequest {

	IProfileParameter[]	parameters	= null;

	DfTransformRequest (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, attrSpecs);
	}

	public void setSourceObjectId (String id) throws DfException {
		setString("source_object_id", id);
	}

	public void setMediaProfileId (String id) throws DfException {
		setString("media_profile_id", id);
	}

	public void setSourceFormat (String format) throws DfException {
		setString("source_format", format);
	}

	public void setTargetFormat (String format) throws DfException {
		setString("target_format", format);
	}

	public void setRelatedObjectId (String id) throws DfException {
		setString("related_object_id", id);
	}

	public void setLocale (Locale locale) throws DfException {
		setString("locale", locale.toString());
	}

	public void setParameters (IProfileParameter[] parameters) {
		this.parameters = parameters;
	}

	public void setMediaProfileName (String name) throws DfException {
		setString("media_profile_name", name);
	}

	public void setMediaProfileLabel (String label) throws DfException {
		setString("media_profile_label", label);
	}

	public void setNotifyResult (boolean notifyResult) throws DfException {
		setString("notify_result", String.valueOf(notifyResult));
	}

	public void setDefaultProxy (boolean defaultProxy) throws DfException {
		setString("default_proxy", String.valueOf(defaultProxy));
	}

	public void setPriority (int priority) throws DfException {
		setString("priority", String.valueOf(priority));
	}

	public void setSourcePage (int page) throws DfException {
		setString("source_page", String.valueOf(page));
	}

	public void setTargetPage (int page) throws DfException {
		setString("target_page", String.valueOf(page));
	}
}
