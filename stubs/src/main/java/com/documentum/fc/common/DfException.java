// Stand-in for the content server's client API.
package com.documentum.fc.common;

public class DfException extends Exception {

	public DfException (String message) {
		super(message);
	}
}
