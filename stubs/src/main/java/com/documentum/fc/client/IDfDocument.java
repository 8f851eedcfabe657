// Stand-in for the content server's client API.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

import java.io.InputStream;

public interface IDfDocument extends IDfSysObject {

	InputStream getContent () throws DfException;
}
