// Stand-in for the content server's client API.
package com.documentum.fc.common;

public interface IDfList {

	int getCount ();
}
