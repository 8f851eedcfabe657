// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DfSysObject extends DfPersistentObject implements IDfSysObject {

	byte[]	content	= null;

	DfSysObject (DfSession session, String type, String attrSpecs) throws DfException {
		super(session, type, "object_name 2,a_content_type 2,keywords 2*,r_creation_date 4" + attrSpecs);
		// The creation date is set on construction here; the DFC server sets it at the first save.
		setString("r_creation_date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
	}

	public String getObjectName () {
		return getString("object_name");
	}

	public void setObjectName (String name) throws DfException {
		setString("object_name", name);
	}

	public String getContentType () {
		return getString("a_content_type");
	}

	public void setContentType (String contentType) throws DfException {
		setString("a_content_type", contentType);
	}

	public void setContent (ByteArrayOutputStream content) {
		this.content = content.toByteArray();
	}
}
